/*
 * Adds checkout, order, address, points-mall, lottery and app-install handlers to the shared
 * routes map, answering from and editing the JSON arrays returned by Routes.array. The single
 * counter nextId numbers new orders, addresses, exchanges and prizes alike, so ids keep rising
 * across all of these kinds for as long as the class is loaded. register has to run after the cart
 * handler is stored under /j/myshop/mycart/updateAll, because it wraps that handler and passes it
 * every request that names no order of the user. shown writes the user's first address into a
 * stored order that has none, so reading an order can change it.
 */
package com.symetro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.symetro.stub.StubServer.Request;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static com.symetro.stub.Routes.array;
import static com.symetro.stub.Routes.json;
import static com.symetro.stub.Routes.page;
import static com.symetro.stub.Routes.text;
import static com.symetro.stub.Routes.user;
import static com.symetro.stub.Routes.where;
import static com.symetro.stub.StubServer.data;
import static com.symetro.stub.StubServer.map;

/**
 * The stand-in's answers for checkout, my orders, addresses and the points mall (data file order.json).
 * Orders hold their items (cartList), money in cents and a status ("8" unpaid, "2" shipped, "4" done, ...).
 * Payment answers unpaid: the pay routes hand out the order's payment data, and nothing marks an order paid.
 */
class OrderRoutes {

	/** The app writes the points-mall and address paths under several prefixes. */
	private static final String[] JFSC = { "/app/jfsc", "/ghjh/jfsc", "/api/jfsc", "/jfsc" };

	private static int nextId = 100;

	static void register(Map<String, Function<Request, Object>> routes) {
		// 下单、确认订单、提交订单
		routes.put("/j/myshop/productOrder/createOrderByProduct", OrderRoutes::createByProduct);
		routes.put("/j/myshop/productOrder/createOrderByMyCart", OrderRoutes::createByCart);
		routes.put("/j/myshop/productOrder/getProductOrderById", r -> {
			JsonObject o = order(r);
			return o == null ? map("status", "1", "description", "订单不存在") : map("status", "0", "data", shown(o));
		});
		routes.put("/j/myshop/productOrder/commitOrder", OrderRoutes::commit);
		// 确认订单页改数量（带订单 id）；其余的是购物车的
		Function<Request, Object> cart = routes.get("/j/myshop/mycart/updateAll");
		routes.put("/j/myshop/mycart/updateAll", r -> order(r) != null ? updateOrder(r) : cart.apply(r));
		// 发票抬头
		routes.put("/j/myshop/invoiceHeadMsg/list", r -> map("status", "0", "data", where(array("invoiceTitles"), "userId", r.get("userId"))));
		routes.put("/j/myshop/invoiceHeadMsg/save", r -> {
			array("invoiceTitles").add(obj("userId", r.get("userId"), "content", r.get("content")));
			return map("status", "0");
		});
		// 支付：只给出订单的支付数据，订单仍为未支付
		routes.put("/j/myshop/alipay/appPay", r -> {
			JsonObject o = order(r);
			return o == null ? map("status", "1") : map("status", "0", "data", "out_trade_no=\"" + text(o, "orderNo")
					+ "\"&subject=\"订单" + text(o, "orderNo") + "\"&total_fee=\"" + o.get("totalMoney").getAsInt() / 100.0 + "\"");
		});
		routes.put("/j/myshop/weiXinPay/appPay", r -> {
			JsonObject o = order(r);
			return o == null ? map("status", "1") : map("status", "0", "data", map("appid", "stand-in", "partnerid", "stand-in",
					"prepayid", "prepay-" + text(o, "orderNo"), "noncestr", text(o, "orderNo"), "timestamp",
					String.valueOf(System.currentTimeMillis() / 1000), "package1", "Sign=WXPay", "sign", ""));
		});
		routes.put("/j/myshop/alipay/haoYaoShiPay", r -> {
			JsonObject o = order(r);
			return PageRoutes.html(r, "订单支付", o == null ? "<p>订单不存在</p>"
					: "<p>订单号：" + text(o, "orderNo") + "</p><p>" + text(shown(o), "statusString") + "：未支付</p>"
					+ "<p><a href=\"http://client/show/productOrder?productOrderId=" + text(o, "id") + "\">查看订单</a> <a href=\"http://client/show/home\">返回首页</a></p>");
		});
		// 我的订单
		routes.put("/j/myshop/productOrder/getOrderList", r -> {
			JsonArray mine = new JsonArray();
			for (JsonElement e : where(array("orders"), "userId", r.get("userId"))) {
				if (e.getAsJsonObject().get("committed").getAsBoolean()) {
					mine.add(shown(e.getAsJsonObject()));
				}
			}
			JsonArray newestFirst = new JsonArray();
			for (int i = mine.size() - 1; i >= 0; i--) {
				newestFirst.add(mine.get(i));
			}
			return map("status", "0", "data", page(newestFirst, r.getInt("pageNo", 1), r.getInt("pageSize", 10)));
		});
		routes.put("/j/myshop/productOrder/deleteOrder", r -> {
			JsonObject o = order(r);
			if (o == null || !Arrays.asList("4", "5", "8").contains(text(o, "status"))) {
				return map("status", "1");
			}
			array("orders").remove(o);
			return map("status", "0");
		});
		routes.put("/j/myshop/productOrder/receivingOK", r -> {
			JsonObject o = order(r);
			if (o == null || !text(o, "status").equals("2")) {
				return map("status", "1");
			}
			o.addProperty("status", "4");
			return map("status", "0");
		});
		routes.put("/j/myshop/productOrder/postQuery", r -> {
			JsonObject o = order(r);
			if (o == null || text(o, "postNo").isEmpty()) {
				return map("status", "1");
			}
			return map("status", "0", "data", map("orderNo", text(o, "orderNo"), "postCompany", text(o, "postCompany"),
					"postNo", text(o, "postNo"), "list", o.get("postTrace")));
		});
		// 收货地址与地区（积分商城与商城共用）
		for (String p : JFSC) {
			routes.put(p + "/address/getAddressesByUserId.html", r -> {
				JsonArray list = addresses(text(json(r, "userId"), "userId"));
				return list.size() == 0 ? map("status", "EMPTY") : map("status", "SUCCESS", "data", list);
			});
			routes.put(p + "/address/getAddressByAddressId.html", r -> {
				JsonArray found = where(array("addresses"), "addressId", r.get("addressId"));
				return found.size() == 0 ? map("status", "FAIL") : map("status", "SUCCESS", "data", named(found.get(0).getAsJsonObject()));
			});
			routes.put(p + "/address/saveOrUpdate.html", OrderRoutes::saveAddress);
			routes.put(p + "/address/delete.html", r -> {
				JsonObject req = json(r, "addressData");
				JsonArray found = where(where(array("addresses"), "userId", text(req, "userId")), "addressId", text(req, "addressId"));
				if (found.size() == 0) {
					return map("status", "FAIL");
				}
				array("addresses").remove(found.get(0));
				return map("status", addresses(text(req, "userId")).size() == 0 ? "EMPTY" : "SUCCESS");
			});
			routes.put(p + "/area/getProvinces.html", r -> map("status", "SUCCESS", "data", array("provinces")));
			routes.put(p + "/area/getCitiesByProvinceId.html", r -> area("cities", "provinceId", text(json(r, "provinceData"), "provinceId")));
			routes.put(p + "/area/getCountriesByCityId.html", r -> area("countries", "cityId", r.get("cityId")));
			// 积分商城
			routes.put(p + "/category/getCommoditiesByCategoryV2.html", OrderRoutes::mall);
			routes.put(p + "/commodity/getCommodityById.html", OrderRoutes::commodity);
			routes.put(p + "/commodity/exchange.html", OrderRoutes::exchange);
			routes.put(p + "/order/scoreExchangeRecoreds.html", r -> {
				JsonArray list = where(array("exchanges"), "userId", text(json(r, "userData"), "userId"));
				return list.size() == 0 ? map("status", "EMPTY", "description", "您还没有兑换记录") : map("status", "SUCCESS", "data", list);
			});
			routes.put(p + "/order/scoreExchangeRecoredDetails.html", r -> {
				JsonArray found = where(array("exchanges"), "orderId", text(json(r, "orderData"), "orderId"));
				return found.size() == 0 ? map("status", "FAIL", "description", "记录不存在") : map("status", "SUCCESS", "data", found.get(0));
			});
		}
		// 抽奖页（网页）与中奖领取
		routes.put("/index.php", OrderRoutes::lottery);
		routes.put("/ghjh/choujiang/order.html", r -> {
			JsonArray found = where(array("prizes"), "zhongJiangId", r.get("zhongJiangId"));
			JsonArray address = where(array("addresses"), "addressId", r.get("addressId"));
			if (found.size() == 0 || address.size() == 0 || !text(found.get(0).getAsJsonObject(), "addressId").isEmpty()) {
				return map("status", "FAIL");
			}
			found.get(0).getAsJsonObject().addProperty("addressId", r.get("addressId"));
			return map("status", "SUCCESS");
		});
		// 积分记录、推荐应用与安装送积分
		routes.put("/portal/score/scoreRecoredLogs.html", r -> {
			JsonObject req = json(r, "scoreRecoredLogsData");
			JsonArray logs = where(array("scoreLogs"), "userId", text(req, "userId"));
			if (logs.size() == 0) {
				return map("status", "EMPTY");
			}
			JsonArray newestFirst = new JsonArray();
			for (int i = logs.size() - 1; i >= 0; i--) {
				newestFirst.add(logs.get(i));
			}
			JsonObject p = page(newestFirst, Integer.parseInt(text(req, "curretlyPage")), 10);
			return map("status", "SUCCESS", "data", map("dataList", p.get("list"), "totalPage", p.get("totalPage")));
		});
		routes.put("/app/application/applications.html", r -> {
			JsonObject p = page(array("applications"), r.getInt("currentlyPage", 1), 10);
			return map("status", "SUCCESS", "data", map("dataList", p.get("list"), "totalPage", p.get("totalPage")));
		});
		routes.put("/portal/jsxz/downLoadAddScore.html", OrderRoutes::installed);
	}

	// ---- 订单 ----

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] instanceof Number) {
				o.addProperty((String) kv[i], (Number) kv[i + 1]);
			} else if (kv[i + 1] instanceof JsonElement) {
				o.add((String) kv[i], (JsonElement) kv[i + 1]);
			} else {
				o.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
			}
		}
		return o;
	}

	/** The user's order named by productOrderId. */
	static JsonObject order(Request r) {
		JsonArray found = where(where(array("orders"), "userId", r.get("userId")), "id", r.get("productOrderId"));
		return found.size() == 0 ? null : found.get(0).getAsJsonObject();
	}

	/** An order line of a product (the shop's goods, prices in cents). */
	static JsonObject line(String id, String productId, int num) {
		JsonArray found = where(array("shopGoods"), "id", productId);
		if (found.size() == 0) {
			return null;
		}
		JsonObject p = found.get(0).getAsJsonObject();
		return obj("id", id, "productId", productId, "productName", text(p, "name"), "img", text(p, "img"), "num", num,
				"onePrice", p.get("payPrice").getAsInt(), "stockNum", p.get("stockNum").getAsInt());
	}

	static Object created(String userId, JsonArray lines) {
		if (user(userId) == null) {
			return map("status", "1", "description", "请先登录");
		}
		if (lines.size() == 0) {
			return map("status", "1", "description", "商品不存在");
		}
		String id = String.valueOf(nextId++);
		JsonObject o = obj("id", id, "userId", userId, "orderNo", new SimpleDateFormat("yyyyMMdd").format(new Date()) + "0" + id,
				"status", "8", "committed", false, "shopId", "", "createDate", System.currentTimeMillis(), "cartList", lines);
		totals(o);
		array("orders").add(o);
		return map("status", "0", "data", shown(o));
	}

	static Object createByProduct(Request r) {
		JsonArray lines = new JsonArray();
		String cartId = r.get("myCartId").isEmpty() ? "p" + r.get("productId") : r.get("myCartId");
		JsonObject l = line(cartId, r.get("productId"), 1);
		if (l != null) {
			lines.add(l);
		}
		return created(r.get("userId"), lines);
	}

	/** The cart's items (data section "cart" of the shop's routes: id, userId, productId, num) named in myCartIdList. */
	static Object createByCart(Request r) {
		JsonArray lines = new JsonArray();
		List<String> ids = Arrays.asList(r.get("myCartIdList").split(","));
		for (JsonElement e : where(array("cart"), "userId", r.get("userId"))) {
			JsonObject c = e.getAsJsonObject();
			JsonObject l = ids.contains(text(c, "id")) ? line(text(c, "id"), text(c, "productId"), c.get("num").getAsInt()) : null;
			if (l != null) {
				lines.add(l);
			}
		}
		return created(r.get("userId"), lines);
	}

	/** Product money, postage (free from freePostFrom), total and the points given (one a yuan). */
	static void totals(JsonObject o) {
		JsonObject rules = data.getAsJsonObject("orderRules");
		int money = 0;
		for (JsonElement e : o.getAsJsonArray("cartList")) {
			money += e.getAsJsonObject().get("num").getAsInt() * e.getAsJsonObject().get("onePrice").getAsInt();
		}
		int post = money >= rules.get("freePostFrom").getAsInt() ? 0 : rules.get("postMoney").getAsInt();
		o.addProperty("productMoney", money);
		o.addProperty("postMoney", post);
		o.addProperty("totalMoney", money + post);
		o.addProperty("giveScoreNum", money / 100);
	}

	/** The order as the app reads it: status text, service phone, and the user's first address while it has none. */
	static JsonObject shown(JsonObject o) {
		if (text(o, "addressId").isEmpty()) {
			JsonArray list = addresses(text(o, "userId"));
			if (list.size() > 0) {
				address(o, list.get(0).getAsJsonObject());
			}
		}
		JsonObject out = o.deepCopy();
		out.addProperty("statusString", text(data.getAsJsonObject("orderStatus"), text(o, "status")));
		out.addProperty("kfphone", text(data.getAsJsonObject("orderRules"), "kfphone"));
		return out;
	}

	static void address(JsonObject o, JsonObject a) {
		o.addProperty("addressId", text(a, "addressId"));
		o.addProperty("recever", text(a, "consigneeName"));
		o.addProperty("receverPhone", text(a, "consigneeMobile"));
		JsonObject n = named(a);
		String city = text(n, "cityName").equals("区") || text(n, "cityName").equals("县") ? "" : text(n, "cityName");
		o.addProperty("addres", text(n, "provinceName") + city + text(n, "countryName") + text(a, "consigneeAdress"));
	}

	/** 提交订单：收货地址、备注、发票；结算过的商品离开购物车。订单待付款。 */
	static Object commit(Request r) {
		JsonObject o = order(r);
		JsonArray a = where(where(array("addresses"), "userId", r.get("userId")), "addressId", r.get("addressId"));
		if (o == null || !text(o, "status").equals("8")) {
			return map("status", "1", "errorMessage", "订单不存在");
		}
		if (a.size() == 0) {
			return map("status", "1", "errorMessage", "请选择收货地址");
		}
		address(o, a.get(0).getAsJsonObject());
		o.addProperty("remark", r.get("remark"));
		o.addProperty("invoiceContent", r.get("invoiceContent"));
		o.addProperty("committed", true);
		List<String> ids = Arrays.asList(r.get("myCartIdList").split(","));
		for (JsonElement e : where(array("cart"), "userId", r.get("userId"))) {
			if (ids.contains(text(e.getAsJsonObject(), "id"))) {
				array("cart").remove(e);
			}
		}
		JsonObject out = shown(o);
		out.addProperty("autoDeleteTime", text(data.getAsJsonObject("orderRules"), "autoDeleteTime"));
		return map("status", "0", "data", out);
	}

	/** 确认订单页的编辑：mapString 为 行id=数量,... */
	static Object updateOrder(Request r) {
		JsonObject o = order(r);
		if (o == null) {
			return map("status", "1", "description", "订单不存在");
		}
		for (String pair : r.get("mapString").split(",")) {
			String[] kv = pair.split("=");
			for (JsonElement e : where(o.getAsJsonArray("cartList"), "id", kv[0])) {
				int num = Integer.parseInt(kv[1]);
				if (num < 1) {
					return map("status", "1", "description", "数量至少为1");
				}
				if (num > e.getAsJsonObject().get("stockNum").getAsInt()) {
					return map("status", "1", "description", "库存不足！");
				}
				e.getAsJsonObject().addProperty("num", num);
			}
		}
		totals(o);
		return map("status", "0");
	}

	// ---- 地址 ----

	/** The user's addresses, the default one (defaultAddress 2) first. */
	static JsonArray addresses(String userId) {
		JsonArray out = new JsonArray();
		JsonArray mine = where(array("addresses"), "userId", userId);
		for (JsonElement e : mine) {
			if (e.getAsJsonObject().get("defaultAddress").getAsInt() == 2) {
				out.add(named(e.getAsJsonObject()));
			}
		}
		for (JsonElement e : mine) {
			if (e.getAsJsonObject().get("defaultAddress").getAsInt() != 2) {
				out.add(named(e.getAsJsonObject()));
			}
		}
		return out;
	}

	/** An address with the names of its province, city and county. */
	static JsonObject named(JsonObject a) {
		JsonObject out = a.deepCopy();
		out.addProperty("provinceName", areaName("provinces", "provinceId", text(a, "provinceId"), "provinceName"));
		out.addProperty("cityName", areaName("cities", "cityId", text(a, "cityId"), "cityName"));
		out.addProperty("countryName", areaName("countries", "countryId", text(a, "countryId"), "countryName"));
		return out;
	}

	static String areaName(String section, String key, String id, String name) {
		JsonArray found = where(array(section), key, id);
		return found.size() == 0 ? "" : text(found.get(0).getAsJsonObject(), name);
	}

	static Object area(String section, String key, String id) {
		JsonArray found = where(array(section), key, id);
		return found.size() == 0 ? map("status", "EMPTY") : map("status", "SUCCESS", "data", found);
	}

	/** addressId 0 (or none) adds an address; the user's first address, or one marked default (2), is the default. */
	static Object saveAddress(Request r) {
		JsonObject req = json(r, "addressData");
		String userId = text(req, "userId");
		if (user(userId) == null || text(req, "consigneeName").isEmpty() || text(req, "consigneeAdress").isEmpty()) {
			return map("status", "ERROR");
		}
		JsonArray mine = where(array("addresses"), "userId", userId);
		JsonArray found = where(mine, "addressId", text(req, "addressId"));
		JsonObject a;
		if (found.size() == 0) {
			a = obj("addressId", String.valueOf(nextId++), "userId", userId, "defaultAddress", mine.size() == 0 ? 2 : 1);
			array("addresses").add(a);
		} else {
			a = found.get(0).getAsJsonObject();
		}
		for (String key : new String[] { "consigneeName", "consigneeMobile", "consigneeAdress" }) {
			a.addProperty(key, text(req, key));
		}
		for (String key : new String[] { "provinceId", "cityId", "countryId" }) {
			if (req.has(key)) {
				a.addProperty(key, req.get(key).getAsInt());
			}
		}
		if (text(req, "defaultAddress").equals("2")) {
			for (JsonElement e : mine) {
				e.getAsJsonObject().addProperty("defaultAddress", 1);
			}
			a.addProperty("defaultAddress", 2);
		}
		return map("status", "SUCCESS");
	}

	// ---- 积分商城 ----

	static int score(JsonObject u) {
		return u == null ? 0 : u.get("score").getAsInt();
	}

	static void addScore(JsonObject u, int score, String type) {
		u.addProperty("score", score(u) + score);
		array("scoreLogs").add(obj("userId", text(u, "userId"), "score", score, "scoreDate",
				new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "scoreType", type));
	}

	static JsonObject commodity(String id) {
		JsonArray found = where(array("commodities"), "commodityId", id);
		return found.size() == 0 ? null : found.get(0).getAsJsonObject();
	}

	static JsonArray commodities(JsonArray ids) {
		JsonArray out = new JsonArray();
		for (JsonElement id : ids) {
			out.add(listed(commodity(id.getAsString())));
		}
		return out;
	}

	static JsonObject listed(JsonObject c) {
		return obj("commodityId", text(c, "commodityId"), "commodityName", text(c, "commodityName"), "commodityPhoto",
				c.getAsJsonArray("commodityPhotos").get(0).getAsString(), "commodityScore", c.get("commodityScore").getAsInt(),
				"lottery", text(c, "lottery"));
	}

	/** 积分商城首页与分类：分类 categoryId 的商品、用户积分、轮播和推荐。 */
	static Object mall(Request r) {
		JsonObject req = json(r, "categoryId");
		JsonArray list = new JsonArray();
		for (JsonElement e : array("commodities")) {
			JsonObject c = e.getAsJsonObject();
			for (JsonElement category : c.getAsJsonArray("categoryIds")) {
				if (category.getAsString().equals(text(req, "categoryId"))) {
					list.add(listed(c));
				}
			}
		}
		return map("status", "SUCCESS", "data", map("score", String.valueOf(score(user(text(req, "userId")))),
				"carrouselCommodities", commodities(array("mallCarousel")), "innerCommodities", commodities(array("mallInner")),
				"categories", array("mallCategories"), "commodities", list));
	}

	static Object commodity(Request r) {
		JsonObject req = json(r, "commodityId");
		JsonObject c = commodity(text(req, "commodityId"));
		if (c == null) {
			return map("status", "FAIL");
		}
		JsonArray infos = new JsonArray();
		infos.add(obj("intoContent", text(c, "intoContent")));
		return map("status", "SUCCESS", "data", map("commodityName", text(c, "commodityName"),
				"score", text(c, "commodityScore") + "积分", "price", text(c, "price"), "repertoryCount", text(c, "repertoryCount") + "件",
				"commodityRepertoryCount", c.get("repertoryCount").getAsInt(), "commodityScore", c.get("commodityScore").getAsInt(),
				"userScore", score(user(text(req, "userId"))), "commodityPayUrl", text(c, "commodityPayUrl"),
				"commodityPhotos", c.get("commodityPhotos"), "commodityInfos", infos));
	}

	/** 兑换：积分与库存都够才扣除，记下兑换记录和积分记录。 */
	static Object exchange(Request r) {
		JsonObject req = json(r, "exchangeData");
		JsonObject u = user(text(req, "userId"));
		JsonObject c = commodity(text(req, "commodityId"));
		JsonArray a = where(where(array("addresses"), "userId", text(req, "userId")), "addressId", text(req, "addressId"));
		int count = req.has("exchangeCount") ? req.get("exchangeCount").getAsInt() : 1;
		if (u == null || c == null || a.size() == 0 || count < 1) {
			return map("status", "FAIL");
		}
		int cost = c.get("commodityScore").getAsInt() * count;
		if (cost > score(u) || count > c.get("repertoryCount").getAsInt()) {
			return map("status", "FAIL");
		}
		c.addProperty("repertoryCount", c.get("repertoryCount").getAsInt() - count);
		addScore(u, -cost, "兑换" + text(c, "commodityName"));
		JsonObject to = new JsonObject();
		address(to, a.get(0).getAsJsonObject());
		array("exchanges").add(obj("orderId", String.valueOf(nextId++), "userId", text(u, "userId"), "commodityId", text(c, "commodityId"),
				"commodityName", text(c, "commodityName") + " x" + count, "commodityUrl", c.getAsJsonArray("commodityPhotos").get(0).getAsString(),
				"commodityScore", String.valueOf(cost), "duijiangTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()),
				"duijiangStatus", "待发货", "connectName", text(to, "recever"), "connectPhone", text(to, "receverPhone"),
				"address", text(to, "addres")));
		return map("status", "SUCCESS");
	}

	/**
	 * 抽奖网页：抽奖是一个表单 post（WebView 不把表单交给 shouldOverrideUrlLoading），a=draw 花 lotteryCost 积分抽一次
	 * （按次序轮流中奖品），中奖链接带中奖 id。
	 */
	static Object lottery(Request r) {
		JsonObject u = user(r.get("wecha_id"));
		if (u == null) {
			return PageRoutes.html(r, "积分抽奖", "<p>请先登录</p>");
		}
		StringBuilder page = new StringBuilder();
		int cost = data.get("lotteryCost").getAsInt();
		if (r.get("a").equals("draw")) {
			if (score(u) < cost) {
				page.append("<p>您的积分不够</p>");
			} else {
				JsonArray pool = array("lotteryPrizes");
				JsonObject prize = pool.get(array("prizes").size() % pool.size()).getAsJsonObject();
				addScore(u, -cost, "积分抽奖");
				String id = String.valueOf(nextId++);
				array("prizes").add(obj("zhongJiangId", id, "userId", text(u, "userId"), "prizeId", text(prize, "prizeId"), "addressId", ""));
				page.append("<p>恭喜您抽中：").append(text(prize, "name")).append("</p><a href=\"http://lottery.example/#").append(id)
						.append("\">填写收货地址</a>");
			}
		}
		return PageRoutes.html(r, "积分抽奖", page.append("<p>每次消耗").append(cost).append("积分，您有").append(score(u)).append("积分</p>")
				.append("<form method=\"post\" action=\"/index.php?g=Wap&m=Lottery&a=draw&wecha_id=").append(text(u, "userId"))
				.append("\"><input type=\"submit\" value=\"抽奖\"/></form>").toString());
	}

	/** 安装推荐应用送积分：每个用户每个应用一次。 */
	static Object installed(Request r) {
		JsonObject u = user(r.get("userId"));
		JsonArray app = where(array("applications"), "appId", r.get("appId"));
		if (u == null || app.size() == 0) {
			return map("status", "FAIL", "description", "应用不存在", "data", "");
		}
		for (JsonElement e : where(array("appInstalls"), "userId", r.get("userId"))) {
			if (text(e.getAsJsonObject(), "appId").equals(r.get("appId"))) {
				return map("status", "FAIL", "description", "已经领取过积分：", "data", "0");
			}
		}
		JsonObject a = app.get(0).getAsJsonObject();
		array("appInstalls").add(obj("userId", r.get("userId"), "appId", r.get("appId")));
		addScore(u, a.get("score").getAsInt(), "安装" + text(a, "name"));
		return map("status", "SUCCESS", "description", "安装成功，获得积分：", "data", text(a, "score"));
	}
}
