package com.symetro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.symetro.stub.StubServer.Request;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static com.symetro.stub.Routes.array;
import static com.symetro.stub.Routes.page;
import static com.symetro.stub.Routes.text;
import static com.symetro.stub.Routes.user;
import static com.symetro.stub.Routes.where;
import static com.symetro.stub.StubServer.map;

/**
 * The stand-in's answers for the shop (data file shop.json): categories, find drug by symptom, subjects,
 * search (suggestions, history, results, filters), product detail and the cart.
 * <p>
 * Goods: section "shopGoods", one object per product ("id" as in stubdata's "products"; "name", "img",
 * "payPrice" and "price" in fen, "stockNum", "company" = the seller, "category" = a third-level name of
 * "shopCategoryTree", filter values "pbrand", "pjx", "ptype", "pzxs").
 * <p>
 * Cart: section "cart", a JSON array of items {"id": cart item id, "userId", "productId", "num"}; the
 * product's name, price, stock and seller are those of the "shopGoods" entry whose "id" is productId.
 * mycart/add adds to an item (or makes one), mycart/updateAll sets the nums and drops an item set to 0,
 * mycart/myCartSize counts the user's pieces.
 * Settling a cart (the order routes) reads and removes these items.
 */
class ShopRoutes {

	static void register(Map<String, Function<Request, Object>> routes) {
		// 分类、找药、专题
		routes.put("/j/myshop/symptom/getTestCategoryTree",
				r -> map("status", "0", "data", map("tree", array("shopCategoryTree"), "hotSearchWordsList", array("shopHotWords"))));
		routes.put("/j/myshop/symptom/getSymptomCategory", r -> map("status", "0", "data", array("shopSymptomCategories")));
		routes.put("/j/myshop/home/subject", ShopRoutes::subjects);
		routes.put("/j/myshop/subject/getSubjectById", ShopRoutes::subject);
		// 搜索：热词与历史、联想、结果
		routes.put("/j/myshop/searchwords/getHistoryAndHotSearchWords",
				r -> map("status", "0", "data", map("hotwords", array("shopHotWords"), "history", history(r.get("userId")))));
		routes.put("/j/myshop/searchwords/clearHistorySearchWords", ShopRoutes::clearHistory);
		routes.put("/j/myshop/search/home/searchProductTips4Test", ShopRoutes::tips);
		routes.put("/j/myshop/search/home/newSearchbykeyword", ShopRoutes::search);
		// 商品详情、购物车
		routes.put("/j/myshop/product/getProduct", ShopRoutes::product);
		routes.put("/j/myshop/mycart/add", ShopRoutes::addToCart);
		routes.put("/j/myshop/mycart/get", ShopRoutes::cart);
		routes.put("/j/myshop/mycart/updateAll", ShopRoutes::updateCart);
		routes.put("/j/myshop/mycart/myCartSize", r -> map("status", "0", "data", cartSize(r.get("userId"))));
	}

	static JsonObject goods(String id) {
		JsonArray found = where(array("shopGoods"), "id", id);
		return found.size() == 0 ? null : found.get(0).getAsJsonObject();
	}

	/** A third-level category's place in the tree: { the top level's remark, the second level's name }. */
	static String[] categoryPath(String name) {
		for (JsonElement top : array("shopCategoryTree")) {
			for (JsonElement second : top.getAsJsonObject().getAsJsonArray("categoryList")) {
				for (JsonElement third : second.getAsJsonObject().getAsJsonArray("categoryList")) {
					if (text(third.getAsJsonObject(), "name").equals(name)) {
						return new String[] { text(top.getAsJsonObject(), "remark"), text(second.getAsJsonObject(), "name") };
					}
				}
			}
		}
		return new String[] { "", "" };
	}

	/** The number of pieces in the user's cart; null (no badge) when it is empty. */
	static String cartSize(String userId) {
		int n = 0;
		for (JsonElement e : where(array("cart"), "userId", userId)) {
			n += e.getAsJsonObject().get("num").getAsInt();
		}
		return n == 0 || userId.isEmpty() ? null : String.valueOf(n);
	}

	/** A product as an entry of a list (专题 items, related products). */
	static JsonObject entry(JsonObject g, String image, String price) {
		JsonObject o = new JsonObject();
		o.addProperty("referId", text(g, "id"));
		o.addProperty("referType", "product");
		o.addProperty("title", text(g, "name"));
		o.addProperty(image, text(g, "img"));
		if (price != null) {
			o.add(price, g.get("payPrice"));
		}
		return o;
	}

	// ---- 专题 ----

	static Object subjects(Request r) {
		JsonArray list = new JsonArray();
		for (JsonElement e : array("shopSubjects")) {
			JsonObject s = e.getAsJsonObject(), h = new JsonObject();
			JsonArray items = new JsonArray();
			for (JsonElement id : s.getAsJsonArray("items")) {
				items.add(entry(goods(id.getAsString()), "image", null));
			}
			h.addProperty("referId", text(s, "id"));
			h.addProperty("title", text(s, "title"));
			h.addProperty("image", text(s, "image"));
			h.addProperty("recommend", text(s, "recommend"));
			h.add("itemList", items);
			list.add(h);
		}
		return map("status", "0", "data", page(list, r.getInt("pageNo", 1), r.getInt("pageSize", 10)));
	}

	static Object subject(Request r) {
		JsonArray found = where(array("shopSubjects"), "id", r.get("subjectId"));
		if (found.size() == 0) {
			return map("status", "1");
		}
		JsonObject s = found.get(0).getAsJsonObject(), subject = new JsonObject();
		JsonArray items = new JsonArray();
		for (JsonElement id : s.getAsJsonArray("items")) {
			JsonObject g = goods(id.getAsString()), item = entry(g, "image", "payPrice");
			item.addProperty("efficacy", text(g, "effect"));
			item.addProperty("description", text(g, "description"));
			// 收藏 (collection/add type myshop_product): the data's count and the collects stored; isCollect 0 for the user's own
			item.addProperty("collectNum", g.get("collectNum").getAsInt()
					+ where(where(array("forumCollections"), "type", "myshop_product"), "dataId", text(g, "id")).size());
			item.addProperty("isCollect", ForumRoutes.collections(r.get("userId"), "myshop_product", "", text(g, "id")).size() > 0 ? 0 : 1);
			item.add("isOtcString", g.get("isOtcString"));
			item.add("typeString", g.get("typeString"));
			items.add(item);
		}
		for (String key : new String[] { "id", "title", "headImage", "description", "share" }) {
			subject.add(key, s.get(key));
		}
		subject.add("itemList", items);
		return map("status", "0", "data", map("subject", subject, "page",
				page(where(array("shopSubjectComments"), "subjectId", text(s, "id")), r.getInt("pageNo", 1), r.getInt("pageSize", 10))));
	}

	// ---- 搜索 ----

	/** The user's searched words, the latest first. */
	static List<String> history(String userId) {
		List<String> words = new ArrayList<String>();
		for (JsonElement e : where(array("shopSearchHistory"), "userId", userId)) {
			words.add(0, text(e.getAsJsonObject(), "word"));
		}
		return words;
	}

	static void remember(String userId, String word) {
		removeHistory(userId, word);
		JsonObject o = new JsonObject();
		o.addProperty("userId", userId);
		o.addProperty("word", word);
		array("shopSearchHistory").add(o);
	}

	/** Removes the user's words (word null: all of them). */
	static void removeHistory(String userId, String word) {
		for (Iterator<JsonElement> it = array("shopSearchHistory").iterator(); it.hasNext();) {
			JsonObject o = it.next().getAsJsonObject();
			if (text(o, "userId").equals(userId) && (word == null || text(o, "word").equals(word))) {
				it.remove();
			}
		}
	}

	static Object clearHistory(Request r) {
		removeHistory(r.get("userId"), null);
		return map("status", "0");
	}

	/** 联想词: the names of the goods that hold what was typed. */
	static Object tips(Request r) {
		List<String> names = new ArrayList<String>();
		for (JsonElement e : array("shopGoods")) {
			if (text(e.getAsJsonObject(), "name").contains(r.get("input"))) {
				names.add(text(e.getAsJsonObject(), "name"));
			}
		}
		return map("status", "0", "data", names);
	}

	static final String[] FILTERS = { "pbrand", "pjx", "ptype", "pzxs", "company" };

	/**
	 * Goods whose name, effect or category holds the keyword, in the category searched (third or second
	 * level) and under the top level from2Category; the choices of the filters and categories are those
	 * of these goods; then the filters chosen (companys: a list) and the sort by price; one page.
	 */
	static Object search(Request r) {
		String keyword = r.get("keyword"), category = r.get("searchCategory"), top = r.get("from2Category"), userId = r.get("userId");
		if (!keyword.isEmpty() && !userId.isEmpty()) {
			remember(userId, keyword);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		Map<String, Set<String>> categories = new LinkedHashMap<String, Set<String>>();
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : array("shopGoods")) {
			JsonObject g = e.getAsJsonObject();
			String[] path = categoryPath(text(g, "category"));
			if ((text(g, "name") + text(g, "effect") + text(g, "category")).contains(keyword)
					&& (category.isEmpty() || category.equals(text(g, "category")) || category.equals(path[1]))
					&& (top.isEmpty() || top.equals(path[0]))) {
				categories.computeIfAbsent(path[1], k -> new LinkedHashSet<String>()).add(text(g, "category"));
				for (String f : FILTERS) {
					((Set<String>) data.computeIfAbsent(f, k -> new LinkedHashSet<String>())).add(text(g, f));
				}
				if (chosen(g, r)) {
					found.add(g);
				}
			}
		}
		if (r.get("sortField").equals("price")) {
			Comparator<JsonObject> byPrice = Comparator.comparingInt(g -> g.get("payPrice").getAsInt());
			found.sort(r.get("sortType").equals("down") ? byPrice.reversed() : byPrice);
		}
		JsonArray list = new JsonArray();
		for (JsonObject g : found) {
			JsonObject o = new JsonObject();
			for (String key : new String[] { "id", "name", "img", "company", "guige", "effect", "pbrand", "pjx", "ptype", "pzxs", "stockNum" }) {
				o.add(key, g.get(key));
			}
			o.addProperty("fimg", text(g, "img"));
			o.add("price", g.get("payPrice"));
			list.add(o);
		}
		List<Object> searchCategory = new ArrayList<Object>();
		categories.forEach((c2, c3) -> searchCategory.add(map("c2Name", c2, "c3NameList", c3)));
		if (!searchCategory.isEmpty()) {
			data.put("searchCategory", searchCategory);
		}
		JsonObject page = page(list, r.getInt("pageNo", 1), r.getInt("pageSize", 10));
		if (list.size() == 0) {
			// 没有商品：不带list，结果页显示“没有找到”
			page.remove("list");
		}
		data.put("page", page);
		data.put("myCartSize", cartSize(userId));
		return map("status", "0", "data", data);
	}

	/** Whether the product has the filter values sent. */
	static boolean chosen(JsonObject g, Request r) {
		for (String f : new String[] { "pbrand", "pjx", "ptype", "pzxs" }) {
			if (!r.get(f).isEmpty() && !r.get(f).equals(text(g, f))) {
				return false;
			}
		}
		return r.get("companys").isEmpty() || List.of(r.get("companys").split("[,，]")).contains(text(g, "company"));
	}

	// ---- 商品详情、购物车 ----

	static Object product(Request r) {
		JsonObject g = goods(r.get("productId"));
		if (g == null) {
			return map("status", "1", "description", "该商品已下架");
		}
		JsonObject p = new JsonObject();
		for (String key : new String[] { "name", "stockNum", "payPrice", "price", "guige", "isOtcString", "typeString", "manufacturer", "description" }) {
			p.add(key, g.get(key));
		}
		JsonArray images = new JsonArray();
		images.add(text(g, "img"));
		p.add("imgUrlList", images);
		p.addProperty("title", text(g, "name"));
		p.addProperty("efficacy", text(g, "effect"));
		p.addProperty("fromMsgString", "本品由" + text(g, "company") + "提供");
		p.addProperty("domIntroduce", "<p>" + text(g, "effect") + "</p><p>生产企业：" + text(g, "manufacturer") + "</p>");
		p.addProperty("jump", "0");
		p.addProperty("isZuHe", "N");
		// 相关推荐：同一二级分类的其他商品
		JsonArray related = new JsonArray();
		String second = categoryPath(text(g, "category"))[1];
		for (JsonElement e : array("shopGoods")) {
			JsonObject o = e.getAsJsonObject();
			if (o != g && categoryPath(text(o, "category"))[1].equals(second)) {
				related.add(entry(o, "image", "payPrice"));
			}
		}
		p.add("itemList", related);
		return map("status", "0", "data", map("product", p, "myCartSize", cartSize(r.get("userId"))));
	}

	static Object addToCart(Request r) {
		String userId = r.get("userId");
		JsonObject g = goods(r.get("productId"));
		if (g == null || user(userId) == null) {
			return map("status", "1", "description", "添加失败！");
		}
		JsonObject item = null;
		int last = 0;
		for (JsonElement e : array("cart")) {
			JsonObject c = e.getAsJsonObject();
			last = Math.max(last, c.get("id").getAsInt());
			if (text(c, "userId").equals(userId) && text(c, "productId").equals(text(g, "id"))) {
				item = c;
			}
		}
		int num = (item == null ? 0 : item.get("num").getAsInt()) + r.getInt("num", 1);
		if (num > g.get("stockNum").getAsInt()) {
			return map("status", "1", "description", "库存不足！");
		}
		if (item == null) {
			item = new JsonObject();
			item.addProperty("id", String.valueOf(last + 1));
			item.addProperty("userId", userId);
			item.addProperty("productId", text(g, "id"));
			array("cart").add(item);
		}
		item.addProperty("num", num);
		return map("status", "0", "data", cartSize(userId));
	}

	/** The user's cart, in groups by seller. */
	static Object cart(Request r) {
		Map<String, JsonArray> groups = new LinkedHashMap<String, JsonArray>();
		for (JsonElement e : where(array("cart"), "userId", r.get("userId"))) {
			JsonObject c = e.getAsJsonObject(), g = goods(text(c, "productId")), item = new JsonObject();
			item.add("id", c.get("id"));
			item.add("productId", c.get("productId"));
			item.add("num", c.get("num"));
			item.addProperty("productName", text(g, "name"));
			item.addProperty("img", text(g, "img"));
			item.add("onePrice", g.get("payPrice"));
			item.add("stockNum", g.get("stockNum"));
			item.addProperty("isZuHe", "N");
			item.addProperty("selected", true);
			groups.computeIfAbsent(text(g, "company"), k -> new JsonArray()).add(item);
		}
		List<Object> groupList = new ArrayList<Object>();
		groups.forEach((company, list) -> groupList.add(map("company", company, "list", list)));
		return map("status", "0", "data", map("groupList", groupList));
	}

	/** mapString: id=num,id=num (num 0: out of the cart). */
	static Object updateCart(Request r) {
		for (String pair : r.get("mapString").split(",")) {
			String[] kv = pair.split("=");
			for (Iterator<JsonElement> it = array("cart").iterator(); kv.length == 2 && it.hasNext();) {
				JsonObject c = it.next().getAsJsonObject();
				if (text(c, "id").equals(kv[0]) && text(c, "userId").equals(r.get("userId"))) {
					if (Integer.parseInt(kv[1]) > 0) {
						c.addProperty("num", Integer.parseInt(kv[1]));
					} else {
						it.remove();
					}
				}
			}
		}
		return map("status", "0");
	}
}
