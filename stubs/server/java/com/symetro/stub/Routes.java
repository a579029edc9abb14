package com.symetro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.symetro.stub.StubServer.Request;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static com.symetro.stub.StubServer.data;
import static com.symetro.stub.StubServer.map;
import static com.symetro.stub.StubServer.section;

/**
 * The stand-in's answers, by path (whatever the host). Each route reads the request and the data
 * file (StubServer.data, which also holds what the app writes); the JSON keys are those that the
 * app's entities and callers read.
 */
class Routes {

	static final Map<String, Function<Request, Object>> ROUTES = new HashMap<String, Function<Request, Object>>();

	static {
		// 启动页广告、接口切换探测、日志
		ROUTES.put("/j/app/splashScreen/list", r -> map("status", "0", "data", where(array("splash"), "appType", r.get("appType"))));
		ROUTES.put("/preview8.jsp", r -> map("status", "0"));
		ROUTES.put("/j/app/exceptionLog/save", r -> save("exceptionLogs", r));
		ROUTES.put("/LogServiceServlet", r -> save("logs", r));
		// 主界面：公告、版本、个人中心
		ROUTES.put("/notice.html", r -> section("notice"));
		ROUTES.put("/update.jsp", r -> section("version"));
		ROUTES.put("/ghjh/version/appUpdate.html", Routes::appUpdate);
		ROUTES.put("/portal/user/center.html", Routes::center);
		ROUTES.put("/portal/score/signIn.html", Routes::signIn);
		ROUTES.put("/portal/user/login.html", Routes::login);
		// 首页：轮播（list 通用，list1 按性别）、自我用药
		ROUTES.put("/ghjh/sylbt/home/apk.html", r -> map("statue", "0", "list", where(array("banners"), "gender", ""),
				"list1", where(array("banners"), "gender", r.get("gender"))));
		ROUTES.put("/hdzt/zcyyd.aspx", r -> map("status", "0", "data", map("list", array("selfDrugs"))));
		ROUTES.put("/hdzt/zcyydatacheck.aspx", r -> map("update", data.get("selfDrugsUpdate")));
		// 健康自测
		ROUTES.put("/m/surveytest/surveyTestForApp/home", r -> surveys(section("surveyHome").getAsJsonObject(), 1, 10));
		ROUTES.put("/m/surveytest/surveyTestForApp/list",
				r -> surveys(new JsonObject(), r.getInt("pageNo", 1), r.getInt("pageSize", 10)));
		// 商城首页
		ROUTES.put("/j/myshop/testShopHome/home", r -> {
			JsonObject home = section("shopHome").getAsJsonObject();
			home.add("products", array("products"));
			return map("status", "0", "data", home);
		});
		// 发现：论坛入口、文章栏目、热帖
		ROUTES.put("/j/app/bigCatalog/newCatalog", r -> map("status", "0", "data", catalogs()));
		ROUTES.put("/hdzt/find_apk.aspx", r -> section("channels"));
		ROUTES.put("/hdzt/findredian.aspx", r -> map("status", "0", "banner", array("hotBanners"), "list", hot(10)));
		ROUTES.put("/hdzt/findwenzhang.aspx", Routes::channel);
		// 各组功能
		AdviceRoutes.register(ROUTES);
		LookupRoutes.register(ROUTES);
		HealthRoutes.register(ROUTES);
		ShopRoutes.register(ROUTES);
		OrderRoutes.register(ROUTES);
		ForumRoutes.register(ROUTES);
		AccountRoutes.register(ROUTES);
	}

	static synchronized Object answer(Request r) {
		Function<Request, Object> route = ROUTES.get(r.path);
		return route == null ? null : route.apply(r);
	}

	// ---- 公用 ----

	static JsonArray array(String name) {
		return data.getAsJsonArray(name);
	}

	static String text(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** The items whose key equals value (a missing key counts as ""). */
	static JsonArray where(JsonArray items, String key, String value) {
		JsonArray out = new JsonArray();
		for (JsonElement e : items) {
			if (text(e.getAsJsonObject(), key).equals(value)) {
				out.add(e);
			}
		}
		return out;
	}

	/** One page of items: pageNo from 1. */
	static JsonObject page(JsonArray items, int pageNo, int pageSize) {
		JsonArray list = new JsonArray();
		for (int i = (pageNo - 1) * pageSize; i >= 0 && i < items.size() && i < pageNo * pageSize; i++) {
			list.add(items.get(i));
		}
		JsonObject p = new JsonObject();
		p.addProperty("pageNo", pageNo);
		p.addProperty("pageSize", pageSize);
		p.addProperty("totalCount", items.size());
		p.addProperty("totalPage", Math.max(1, (items.size() + pageSize - 1) / pageSize));
		p.add("list", list);
		return p;
	}

	/** A JSON parameter such as userCenter={"userId":..}. */
	static JsonObject json(Request r, String key) {
		return r.get(key).isEmpty() ? new JsonObject() : JsonParser.parseString(r.get(key)).getAsJsonObject();
	}

	static JsonObject user(String userId) {
		JsonArray found = where(array("users"), "userId", userId);
		return found.size() == 0 || userId.isEmpty() ? null : found.get(0).getAsJsonObject();
	}

	static Object save(String name, Request r) {
		JsonObject item = new JsonObject();
		r.params.forEach(item::addProperty);
		array(name).add(item);
		return map("status", "0");
	}

	/** Whether dotted version a is later than b ("1.1" > "1.0"). */
	static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
			if (p != q) {
				return p > q;
			}
		}
		return false;
	}

	// ---- 路由 ----

	static Object appUpdate(Request r) {
		JsonObject v = data.getAsJsonObject("version");
		if (!newer(text(v, "versionName"), r.get("version"))) {
			return map("status", "FAIL");
		}
		return map("status", "SUCCESS", "data", map("updateType", v.get("updateType").getAsInt(), "title", text(v, "title"),
				"content", text(v, "content"), "version", text(v, "versionName"), "updateUrl", text(v, "versionDown")));
	}

	static Object center(Request r) {
		JsonObject u = user(text(json(r, "userCenter"), "userId"));
		if (u == null) {
			return map("status", "FAIL");
		}
		// 未读：回复我的论坛消息（isSee 不是 "1"）与系统消息（isSee "2"）
		int unread = where(array("systemMessages"), "isSee", "2").size();
		for (JsonElement m : where(array("forumMessages"), "userId", text(u, "userId"))) {
			unread += text(m.getAsJsonObject(), "isSee").equals("1") ? 0 : 1;
		}
		return map("status", "SUCCESS", "data", map("photo", text(u, "photo"), "realName", text(u, "realName"),
				"score", text(u, "score"), "scoreLevelName", text(u, "scoreLevelName"),
				"signIn", text(u, "signDate").equals(LocalDate.now().toString()) ? "YES" : "NO", "notReadMessageCount", unread));
	}

	/** The user signed in last (the family kit page collects without a userId). */
	static String lastUserId = "";

	// 手机号（或用户名）与密码都对才登录成功
	static Object login(Request r) {
		JsonObject login = json(r, "loginData");
		for (JsonElement e : array("users")) {
			JsonObject u = e.getAsJsonObject();
			if (text(login, "username").equals(text(u, "mobile")) && text(login, "password").equals(text(u, "password"))) {
				lastUserId = text(u, "userId");
				return map("status", "SUCCESS", "data", map("userId", text(u, "userId"), "email", text(u, "email"),
						"access_token", "token-" + text(u, "userId"), "gender", text(u, "gender")));
			}
		}
		return map("status", "FAIL");
	}

	// 每天一次，加 signInScore 积分
	static Object signIn(Request r) {
		JsonObject u = user(text(json(r, "singInData"), "userId"));
		String today = LocalDate.now().toString();
		if (u == null || text(u, "signDate").equals(today)) {
			return map("status", "FAIL");
		}
		u.addProperty("signDate", today);
		u.addProperty("score", u.get("score").getAsInt() + data.get("signInScore").getAsInt());
		return map("status", "SUCCESS", "data", map("totalScore", text(u, "score"), "scoreLevel", text(u, "scoreLevelName")));
	}

	static Object surveys(JsonObject into, int pageNo, int pageSize) {
		into.add("surveyTest", page(array("surveyTests"), pageNo, pageSize));
		return map("status", "0", "data", into);
	}

	/** Forum entries; topic and view counts include the topics posted in each. */
	static JsonArray catalogs() {
		JsonArray out = section("catalogs").getAsJsonArray();
		for (JsonElement e : out) {
			JsonObject c = e.getAsJsonObject();
			int topics = Integer.parseInt(text(c, "initTopicNum")), shows = Integer.parseInt(text(c, "initShowNum"));
			for (JsonElement t : where(ForumRoutes.topics(), "bigCatalogId", text(c, "id"))) {
				topics++;
				shows += t.getAsJsonObject().get("showNum").getAsInt();
			}
			c.addProperty("topicNum", String.valueOf(topics));
			c.addProperty("showNum", String.valueOf(shows));
		}
		return out;
	}

	/** 热帖: forum topics (bbsdetail, with their replies and likes) and articles (zixundetail), most praised first. */
	static JsonArray hot(int count) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonElement e : ForumRoutes.topics()) {
			JsonObject t = e.deepCopy().getAsJsonObject();
			t.addProperty("type", "bbsdetail");
			t.addProperty("count", where(array("forumReplies"), "topicId", text(t, "id")).size());
			t.addProperty("praiseNum", ForumRoutes.praiseNum(e.getAsJsonObject(), "topic"));
			t.addProperty("intro", text(where(array("catalogs"), "id", text(t, "bigCatalogId")).get(0).getAsJsonObject(), "name"));
			all.add(t);
		}
		for (JsonElement e : articles(array("articles"))) {
			all.add(e.getAsJsonObject());
		}
		all.sort(Comparator.comparingInt((JsonObject o) -> o.get("praiseNum").getAsInt()).reversed());
		JsonArray out = new JsonArray();
		all.stream().limit(count).forEach(out::add);
		return out;
	}

	/** Articles as list items of the 热帖 shape (type zixundetail). */
	static JsonArray articles(JsonArray items) {
		JsonArray out = new JsonArray();
		for (JsonElement e : items) {
			JsonObject a = e.deepCopy().getAsJsonObject();
			a.addProperty("type", "zixundetail");
			out.add(a);
		}
		return out;
	}

	/** 文章栏目 (NewsFragment): the channel's articles, the same shape as 热帖; they are also its banners. */
	static Object channel(Request r) {
		JsonArray list = articles(where(array("articles"), "channelId", r.get("channelId")));
		List<Object> banner = new ArrayList<Object>();
		for (JsonElement e : list) {
			JsonObject a = e.getAsJsonObject();
			banner.add(map("bigImg", text(a, "img"), "type", "zixundetail", "url", text(a, "url"), "intro", text(a, "title")));
		}
		return map("status", "0", "banner", banner, "list", list);
	}
}
