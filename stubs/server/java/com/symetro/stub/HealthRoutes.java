package com.symetro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.symetro.stub.StubServer.Request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static com.symetro.stub.Routes.array;
import static com.symetro.stub.Routes.page;
import static com.symetro.stub.Routes.save;
import static com.symetro.stub.Routes.text;
import static com.symetro.stub.Routes.where;
import static com.symetro.stub.StubServer.data;
import static com.symetro.stub.StubServer.map;
import static com.symetro.stub.StubServer.section;

/**
 * The stand-in's answers (data file health.json): health self-tests, the TCM
 * constitution report, the vitamin assessment (disease 746 of the disease-survey service), health
 * products by population group and the supplement guide.
 */
class HealthRoutes {

	static final String VITAMIN = "746";

	static void register(Map<String, Function<Request, Object>> routes) {
		// 健康自测：分类列表（testType）、一套题、结果（tree 按分数，map 按最后的答案）
		Function<Request, Object> list = routes.get("/m/surveytest/surveyTestForApp/list");
		routes.put("/m/surveytest/surveyTestForApp/list", r -> r.get("testType").isEmpty() ? list.apply(r) : byType(r));
		routes.put("/m/surveytest/surveyTestForApp/getOne", HealthRoutes::surveyOne);
		routes.put("/m/surveytest/surveyTestForApp/treeResult", HealthRoutes::treeResult);
		routes.put("/m/surveytest/surveyTestForApp/mapResult", HealthRoutes::mapResult);
		// 中医体质测评结果上报
		routes.put("/ghjh/wdcp/healthQuestion.html", r -> save("healthQuestions", r));
		// 保健品首页、更多文章（ListBaojian）、按功能选用
		routes.put("/bjcs/shouYe.html", r -> map("status", "SUCCESS", "data", section("baojianHome")));
		routes.put("/ghjh/bjcs/articles.html", r -> map("data", data.getAsJsonObject("baojianHome").get("articles")));
		routes.put("/hdzt/wsufunction.aspx", r -> map("status", 0, "data", map("list", array("vitaminFunctions"))));
		// 维生素自测：疾病自测服务中的 746 号，其它疾病（与个人信息）由 AdviceRoutes 回答
		vitamin(routes, "/app/disease/diseaseSurveyInit", HealthRoutes::vitaminInit);
		vitamin(routes, "/app/disease/diseaseSurvey", HealthRoutes::vitaminAnswers);
		vitamin(routes, "/app/disease/diseaseSurveyFinish", HealthRoutes::vitaminFinish);
		vitamin(routes, "/app/disease/diseaseSurveyReport", HealthRoutes::vitaminReport);
		// 按人群查找保健品、我的保健品
		routes.put("/j/app/productRecommend/list", r -> map("status", "0", "data", where(array("productRecommends"), "personType", r.get("personType"))));
		routes.put("/j/app/productRecommend/test", HealthRoutes::productTest);
		// 保健品指南：分类、分类下的种类、分类下的热门产品
		routes.put("/healthjson!getCategory.action", r -> array("healthCategories"));
		routes.put("/healthjson!getCategoryByCategoryId.action", r -> map("categoryList", where(array("healthTypes"), "cid", r.get("cid"))));
		routes.put("/healthjson!getMedicineByCategoryId.action", HealthRoutes::healthProducts);
	}

	// ---- 健康自测 ----

	static JsonObject detail(String id) {
		JsonArray found = where(array("surveyDetails"), "id", id);
		return found.size() == 0 ? null : found.get(0).getAsJsonObject();
	}

	/** The tests of one category (xinli, jiankang), paged. */
	static Object byType(Request r) {
		JsonArray tests = new JsonArray();
		for (JsonElement e : array("surveyTests")) {
			JsonObject d = detail(text(e.getAsJsonObject(), "id"));
			if (d != null && text(d, "testType").equals(r.get("testType"))) {
				tests.add(e);
			}
		}
		JsonObject into = new JsonObject();
		into.add("surveyTest", page(tests, r.getInt("pageNo", 1), r.getInt("pageSize", 10)));
		return map("status", "0", "data", into);
	}

	static Object surveyOne(Request r) {
		JsonObject d = detail(r.get("id"));
		if (d == null) {
			return map("status", "1");
		}
		return map("status", "0", "data", map("shareProblem", text(d, "shareProblem"), "surveyTest", d.get("surveyTest")));
	}

	/** tree: the first result band whose max is not below the score sent. */
	static Object treeResult(Request r) {
		JsonObject d = detail(r.get("id"));
		int score = r.getInt("score", -1);
		if (d == null || score < 0) {
			return map("status", "1");
		}
		for (JsonElement e : d.getAsJsonArray("results")) {
			if (score <= e.getAsJsonObject().get("max").getAsInt()) {
				return result(d, text(e.getAsJsonObject(), "content"));
			}
		}
		return map("status", "1");
	}

	/** map: the result of the last answer sent, "question_option". */
	static Object mapResult(Request r) {
		JsonObject d = detail(r.get("id"));
		if (d == null || !d.getAsJsonObject("results").has(r.get("result"))) {
			return map("status", "1");
		}
		return result(d, text(d.getAsJsonObject("results"), r.get("result")));
	}

	/** The result with the test's subjects (shop.json), topics (forum) and products (shop goods) that health.json names. */
	static Object result(JsonObject d, String content) {
		JsonArray subjects = new JsonArray(), topics = new JsonArray(), products = new JsonArray();
		for (JsonElement id : d.getAsJsonArray("subjects")) {
			JsonObject s = where(array("shopSubjects"), "id", id.getAsString()).get(0).getAsJsonObject(), v = new JsonObject();
			for (String key : new String[] { "id", "title", "headImage", "description", "share" }) {
				v.add(key, s.get(key));
			}
			subjects.add(v);
		}
		for (JsonElement id : d.getAsJsonArray("topics")) {
			topics.add(ForumRoutes.topicView(ForumRoutes.topic(id.getAsString()), ""));
		}
		for (JsonElement id : d.getAsJsonArray("products")) {
			JsonObject g = ShopRoutes.goods(id.getAsString()), v = new JsonObject();
			for (String key : new String[] { "id", "name", "payPrice", "collectNum" }) {
				v.add(key, g.get(key));
			}
			v.add("danPinImg", g.get("img"));
			products.add(v);
		}
		return map("status", "0", "data", map("content", content, "shareResult", text(d, "shareProblem"),
				"subject", subjects, "topic", topics, "product", products, "baseurl", "http://images.example/bbs"));
	}

	// ---- 维生素自测（疾病 746） ----

	/** Puts route for diseaseId 746 (query diseaseId or DiseaseId) before the route already there. */
	static void vitamin(Map<String, Function<Request, Object>> routes, String path, Function<Request, Object> route) {
		Function<Request, Object> other = routes.get(path);
		routes.put(path, r -> VITAMIN.equals(r.get("diseaseId")) || VITAMIN.equals(r.get("DiseaseId")) ? route.apply(r)
				: other == null ? null : other.apply(r));
	}

	static JsonObject vitaminData() {
		return data.getAsJsonObject("vitaminSurvey");
	}

	static JsonObject latestVitaminSurvey(String uuid) {
		JsonArray found = where(array("vitaminSurveys"), "uuid", uuid);
		return found.size() == 0 ? null : found.get(found.size() - 1).getAsJsonObject();
	}

	static Object vitaminInit(Request r) {
		return map("status", "0", "data", map("diseaseId", Integer.parseInt(VITAMIN), "questionList", vitaminData().get("questionList")));
	}

	/** Keeps the answers (diseaseAnswers[id] = 0 or 5) under a new survey result id. */
	static Object vitaminAnswers(Request r) {
		JsonObject survey = new JsonObject();
		String id = "v" + (array("vitaminSurveys").size() + 1);
		survey.addProperty("surveyResultId", id);
		survey.addProperty("uuid", r.get("uuid"));
		for (JsonElement q : vitaminData().getAsJsonArray("questionList")) {
			String qid = text(q.getAsJsonObject(), "id");
			survey.addProperty(qid, r.getInt("diseaseAnswers[" + qid + "]", 0));
		}
		array("vitaminSurveys").add(survey);
		return map("status", "0", "data", map("isPersonalInfoComplete", false, "surveyResultId", id, "diseaseId", VITAMIN));
	}

	static Object vitaminFinish(Request r) {
		JsonObject survey = latestVitaminSurvey(r.get("uuid"));
		if (survey == null || !text(survey, "surveyResultId").equals(r.get("surveyResultId"))) {
			return map("status", "1");
		}
		survey.addProperty("finished", true);
		return map("status", "0", "data", map("diseaseId", VITAMIN));
	}

	/**
	 * Each vitamin scores the share of its symptoms answered 5 (0..1); the vitamins come highest first,
	 * then the compound vitamin with their mean. The first advice is the top vitamin's, the second
	 * the compound one's.
	 */
	static Object vitaminReport(Request r) {
		JsonObject survey = latestVitaminSurvey(r.get("uuid"));
		if (survey == null || !survey.has("finished")) {
			return map("status", "1");
		}
		Map<String, float[]> sums = new LinkedHashMap<String, float[]>();
		for (JsonElement m : vitaminData().getAsJsonArray("medicines")) {
			sums.put(text(m.getAsJsonObject(), "name"), new float[2]);
		}
		for (JsonElement e : vitaminData().getAsJsonArray("questionList")) {
			JsonObject q = e.getAsJsonObject();
			for (JsonElement v : q.getAsJsonArray("vitamins")) {
				float[] s = sums.get(v.getAsString());
				s[0] += survey.get(text(q, "id")).getAsInt() / 5f;
				s[1] += 1;
			}
		}
		List<JsonObject> scores = new ArrayList<JsonObject>();
		float total = 0;
		for (JsonElement e : vitaminData().getAsJsonArray("medicines")) {
			float[] s = sums.get(text(e.getAsJsonObject(), "name"));
			total += s[0] / s[1];
			scores.add(score(e.getAsJsonObject(), s[0] / s[1]));
		}
		scores.sort((a, b) -> Float.compare(b.get("score").getAsFloat(), a.get("score").getAsFloat()));
		scores.add(score(vitaminData().getAsJsonObject("compound"), total / sums.size()));
		JsonObject top = where(vitaminData().getAsJsonArray("medicines"), "name",
				text(scores.get(0).getAsJsonObject("diseaseMedicine"), "name")).get(0).getAsJsonObject();
		List<Object> items = new ArrayList<Object>();
		items.add(map("recuperateItem", map("suggestion", text(top, "suggestion"))));
		items.add(map("recuperateItem", map("suggestion", text(vitaminData().getAsJsonObject("compound"), "suggestion"))));
		return map("status", "0", "data", map("diseaseId", VITAMIN, "surveyId", text(survey, "surveyResultId"),
				"medicineScores", scores, "diseaseItems", items));
	}

	static JsonObject score(JsonObject medicine, float score) {
		JsonObject m = medicine.deepCopy();
		m.remove("suggestion");
		JsonObject s = new JsonObject();
		s.addProperty("score", score);
		s.add("diseaseMedicine", m);
		return s;
	}

	// ---- 保健品 ----

	/** 我的保健品: the ruler score is the weight of the symptoms sent ("name=weight,...") out of all the product's symptoms. */
	static Object productTest(Request r) {
		JsonArray found = where(array("productRecommends"), "id", r.get("productRecommendId"));
		if (found.size() == 0) {
			return map("status", "1");
		}
		JsonObject product = found.get(0).deepCopy().getAsJsonObject();
		Map<String, Float> weights = new LinkedHashMap<String, Float>();
		float all = 0;
		for (String pair : text(product, "sysmptomTestString").replace("{", "").replace("}", "").split(",")) {
			String[] kv = pair.split("=");
			weights.put(kv[0], Float.parseFloat(kv[1]));
			all += Float.parseFloat(kv[1]);
		}
		float chosen = 0;
		for (String pair : r.get("sysmptomTestString").split(",")) {
			Float w = weights.get(pair.split("=")[0]);
			chosen += w == null ? 0 : w;
		}
		float score = Math.round(chosen / all * 100) / 100f;
		product.addProperty("rulerScore", String.valueOf(score));
		product.addProperty("status", score < 0.3 ? "健康" : score < 0.6 ? "亚健康" : "需要调理");
		return map("status", "0", "data", product);
	}

	/** The hot products of one category, one tab for each kind. */
	static Object healthProducts(Request r) {
		Map<String, JsonArray> tabs = new LinkedHashMap<String, JsonArray>();
		for (JsonElement e : where(array("healthProducts"), "cid", r.get("cid"))) {
			tabs.computeIfAbsent(text(e.getAsJsonObject(), "categoryName"), k -> new JsonArray()).add(e);
		}
		List<Object> out = new ArrayList<Object>();
		tabs.forEach((name, products) -> out.add(map("categoryName", name, "medinineList", products)));
		return out;
	}
}
