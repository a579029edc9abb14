package com.symetro.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.symetro.stub.StubServer.Request;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.symetro.stub.Routes.text;
import static com.symetro.stub.StubServer.data;
import static com.symetro.stub.StubServer.map;

/**
 * The stand-in's web pages (data file pages.json, and the entries of every data file): a path that no route
 * and no file answers is a page made from the entry of pages.json keyed by its path ("*" stands for one path
 * segment), else from the data entry that names its address (any host): its title, its text and the medicines
 * that it lists, each with the collect link that the app's web views read. /share//ID.aspx answers the share
 * data (ShareEntity) of the article page ID; /prosearch-KEYWORD-n-n-n-...html lists the shop's goods whose name
 * holds the keyword.
 */
class PageRoutes {

	static final String[] TITLES = { "title", "name", "medicineName", "productInfo", "commodityName", "lbtTitle" };
	/** The keys of an entry's text, the fullest first (an entry named by the page that has a fuller text wins). */
	static final String[] TEXTS = { "content", "intoContent", "introduce", "advantage", "description", "effect", "diseaseIntro", "intro", "desc" };
	static final Pattern ADDRESS = Pattern.compile("https?://[^/\"]+(/[^?#\"]*).*");
	static final Pattern SHARE = Pattern.compile("/share//?(\\w+)\\.aspx");
	static final Pattern SEARCH = Pattern.compile("/prosearch-(.*?)-n-n-n-.*\\.html");

	static Object answer(Request r) {
		synchronized (Routes.class) {
			Matcher share = SHARE.matcher(r.path);
			if (share.matches()) {
				JsonObject a = named(p -> p.startsWith("/wap/") && p.endsWith("/" + share.group(1) + ".html"));
				return a == null ? null : map("share_title", first(a, TITLES), "share_intro", first(a, TEXTS), "share_img", path(first(a, "img", "photoUrl")));
			}
			Matcher search = SEARCH.matcher(r.path);
			if (search.matches()) {
				String keyword = URLDecoder.decode(search.group(1), StandardCharsets.UTF_8);
				return html(r, "搜索：" + keyword, goods(keyword));
			}
			JsonObject page = null;
			for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("pages").entrySet()) {
				if (page == null && r.path.matches(Pattern.quote(e.getKey()).replace("*", "\\E[^/]+\\Q"))) {
					page = e.getValue().getAsJsonObject();
				}
			}
			page = page != null ? page : named(p -> p.equals(r.path));
			if (page == null) {
				return null;
			}
			String body = first(page, TEXTS) + (page.has("medicines") ? medicines(r, page, "&&") : "");
			return html(r, first(page, TITLES), body);
		}
	}

	/** A page: the title and the body given, as text/html. */
	static String html(Request r, String title, String body) {
		r.headers.put("Content-Type", "text/html;charset=UTF-8");
		return "<html><head><meta charset=\"utf-8\"/><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body
				+ "</body></html>";
	}

	/**
	 * The medicines of an entry, each linked type=drugCollect{and}medicineName=..{and}medicinePhotoUrl=..{and}medicinePayUrl=..{and}diseaseIntro=..
	 * (the family kit screen looks for "&", the vitamin page's splits at "&&").
	 */
	static String medicines(Request r, JsonObject entry, String and) {
		StringBuilder list = new StringBuilder("<ul>");
		for (JsonElement e : entry.getAsJsonArray("medicines")) {
			JsonObject m = e.getAsJsonObject();
			list.append("<li>").append(text(m, "medicineName")).append("：").append(text(m, "diseaseIntro")).append(" <a href=\"http://")
					.append(r.host).append(r.path).append("?type=drugCollect");
			for (String key : new String[] { "medicineName", "medicinePhotoUrl", "medicinePayUrl", "diseaseIntro" }) {
				list.append(and).append(key).append('=').append(URLEncoder.encode(text(m, key), StandardCharsets.UTF_8));
			}
			list.append("\">收藏</a></li>");
		}
		return list.append("</ul>").toString();
	}

	/** The shop's goods whose name holds the keyword, with their prices. */
	static String goods(String keyword) {
		StringBuilder list = new StringBuilder("<ul>");
		for (JsonElement e : Routes.array("shopGoods")) {
			JsonObject g = e.getAsJsonObject();
			if (text(g, "name").contains(keyword)) {
				list.append("<li>").append(text(g, "name")).append(String.format(" ￥%.2f", g.get("payPrice").getAsInt() / 100.0)).append("</li>");
			}
		}
		return list.length() > 4 ? list.append("</ul>").toString() : "<p>没有找到相关的商品</p>";
	}

	/** Of the data entries that hold an address whose path passes, the one with the fullest text. */
	static JsonObject named(Predicate<String> path) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		collect(data, path, found);
		return found.stream().min(Comparator.comparingInt(PageRoutes::rank)).orElse(null);
	}

	static void collect(JsonElement e, Predicate<String> path, List<JsonObject> into) {
		if (e.isJsonArray()) {
			e.getAsJsonArray().forEach(c -> collect(c, path, into));
		} else if (e.isJsonObject()) {
			for (JsonElement v : e.getAsJsonObject().asMap().values()) {
				if (v.isJsonPrimitive() && ADDRESS.matcher(v.getAsString()).matches() && path.test(path(v.getAsString()))) {
					into.add(e.getAsJsonObject());
				} else {
					collect(v, path, into);
				}
			}
		}
	}

	static int rank(JsonObject entry) {
		for (int i = 0; i < TEXTS.length; i++) {
			if (!text(entry, TEXTS[i]).isEmpty()) {
				return i;
			}
		}
		return TEXTS.length;
	}

	/** The path of an address ("" for none). */
	static String path(String address) {
		Matcher m = ADDRESS.matcher(address);
		return m.matches() ? m.group(1) : "";
	}

	static String first(JsonObject entry, String... keys) {
		for (String key : keys) {
			if (!text(entry, key).isEmpty()) {
				return text(entry, key);
			}
		}
		return "";
	}
}
