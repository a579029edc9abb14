package com.symetro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.symetro.stub.StubServer.Request;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static com.symetro.stub.Routes.array;
import static com.symetro.stub.Routes.page;
import static com.symetro.stub.Routes.save;
import static com.symetro.stub.Routes.text;
import static com.symetro.stub.Routes.where;
import static com.symetro.stub.StubServer.map;

/**
 * The stand-in's answers (data file advice.json): the disease self-test (questionnaire,
 * answers, personal info, report computed from the answers), self-test records, favourite medicines, the
 * family kit pages and medicine ratings.
 */
class AdviceRoutes {

	static void register(Map<String, Function<Request, Object>> routes) {
		// 疾病自测：问卷、提交答案、个人信息、完成、报告（报告第 11 项是报告页）
		routes.put("/app/disease/diseaseSurveyInit", AdviceRoutes::surveyInit);
		routes.put("/app/disease/diseaseSurvey", AdviceRoutes::survey);
		routes.put("/app/disease/personalEssentialInfoUpdateForDisease", AdviceRoutes::person);
		routes.put("/app/disease/diseaseSurveyFinish", AdviceRoutes::finish);
		routes.put("/app/disease/diseaseSurveyReport", AdviceRoutes::report);
		routes.put("/app/disease/reportPage.html", AdviceRoutes::reportPage);
		routes.put("/cpjl/save.html", r -> save("adviceStats", r));
		// 自测记录
		routes.put("/ghjh/zcls/saveZcls.html", AdviceRoutes::saveRecord);
		routes.put("/zcls/saveZcls.html", AdviceRoutes::saveRecord);
		routes.put("/app/zcls/zclses.html", AdviceRoutes::records);
		routes.put("/ghjh/zcls/symptomAndMedicines.html", AdviceRoutes::record);
		routes.put("/app/deleteTest.html", AdviceRoutes::deleteRecord);
		// 家庭小药箱：四个药箱页面
		for (String kit : new String[] { "baby", "old", "family", "travel" }) {
			routes.put("/jtyx/jtyx202/" + kit + ".html", AdviceRoutes::kitPage);
		}
		// 药品收藏（药箱）
		for (String prefix : new String[] { "", "/app", "/ghjh", "/svc", "/plan", "/api" }) {
			routes.put(prefix + "/ypsc/favoriteMedicine.html", AdviceRoutes::favorite);
			routes.put(prefix + "/ypsc/medicineExist.html", AdviceRoutes::favoriteExists);
			routes.put(prefix + "/ypsc/deleteMedicine.html", AdviceRoutes::deleteFavorite);
		}
		routes.put("/ypsc/medicines.html", AdviceRoutes::favorites);
		// 药品评价
		routes.put("/j/app/medicineTopic/list", AdviceRoutes::topic);
		routes.put("/j/app/medicineTopic/add", AdviceRoutes::addTopic);
	}

	static JsonObject first(JsonArray items) {
		return items.size() == 0 ? null : items.get(0).getAsJsonObject();
	}

	static int number(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static int nextId(String name, String key) {
		int max = 0;
		for (JsonElement e : array(name)) {
			max = Math.max(max, number(text(e.getAsJsonObject(), key)));
		}
		return max + 1;
	}

	// ---- 疾病自测 ----

	static Object surveyInit(Request r) {
		JsonObject d = first(where(array("adviceDiseases"), "diseaseId", r.get("diseaseId")));
		if (d == null) {
			return map("status", "1", "msg", "暂无该疾病的自测");
		}
		return map("status", "0", "data", map("diseaseId", text(d, "diseaseId"), "disease", map("guidelines", text(d, "guidelines")),
				"questionList", d.get("questionList")));
	}

	/** Keeps the answers (diseaseAnswers[questionId]=weight) as a new survey result of this uuid. */
	static Object survey(Request r) {
		JsonObject d = first(where(array("adviceDiseases"), "diseaseId", r.get("diseaseId")));
		JsonObject answers = new JsonObject();
		r.params.forEach((k, v) -> {
			if (k.startsWith("diseaseAnswers[")) {
				answers.addProperty(k.substring(15, k.length() - 1), number(v));
			}
		});
		if (d == null || answers.size() == 0) {
			return map("status", "1", "msg", "没有选择症状");
		}
		JsonObject s = new JsonObject();
		s.addProperty("surveyResultId", String.valueOf(nextId("adviceSurveys", "surveyResultId")));
		s.addProperty("uuid", r.get("uuid"));
		s.addProperty("diseaseId", text(d, "diseaseId"));
		s.add("answers", answers);
		s.addProperty("finished", false);
		array("adviceSurveys").add(s);
		return map("status", "0", "data", map("surveyResultId", text(s, "surveyResultId"), "diseaseId", text(d, "diseaseId"),
				"isPersonalInfoComplete", where(array("advicePersons"), "uuid", r.get("uuid")).size() > 0));
	}

	static Object person(Request r) {
		if (r.get("person.birthYear").isEmpty() || r.get("person.birthMonth").isEmpty()) {
			return map("status", "1", "msg", "请完善信息");
		}
		JsonObject p = first(where(array("advicePersons"), "uuid", r.get("uuid")));
		if (p == null) {
			p = new JsonObject();
			array("advicePersons").add(p);
		}
		p.addProperty("uuid", r.get("uuid"));
		p.addProperty("gender", r.get("person.gender"));
		p.addProperty("birthYear", r.get("person.birthYear"));
		p.addProperty("birthMonth", r.get("person.birthMonth"));
		return map("status", "0", "data", map());
	}

	/** A survey is finished once its owner has given the personal info. */
	static Object finish(Request r) {
		JsonObject s = first(where(where(array("adviceSurveys"), "surveyResultId", r.get("surveyResultId")), "uuid", r.get("uuid")));
		if (s == null || where(array("advicePersons"), "uuid", r.get("uuid")).size() == 0) {
			return map("status", "1", "msg", "无法生成报告");
		}
		s.addProperty("finished", true);
		return map("status", "0");
	}

	/** The latest finished survey of this uuid for the disease. */
	static JsonObject finished(String uuid, String diseaseId) {
		JsonObject found = null;
		for (JsonElement e : where(where(array("adviceSurveys"), "uuid", uuid), "diseaseId", diseaseId)) {
			if (e.getAsJsonObject().get("finished").getAsBoolean()) {
				found = e.getAsJsonObject();
			}
		}
		return found;
	}

	static int total(JsonObject survey) {
		int total = 0;
		for (Map.Entry<String, JsonElement> a : survey.getAsJsonObject("answers").entrySet()) {
			total += a.getValue().getAsInt();
		}
		return total;
	}

	/** The sub type whose threshold the total score reached. */
	static JsonObject subType(JsonObject disease, int total) {
		JsonObject type = null;
		for (JsonElement e : disease.getAsJsonArray("subTypes")) {
			if (total >= e.getAsJsonObject().get("min").getAsInt()) {
				type = e.getAsJsonObject();
			}
		}
		return type;
	}

	static Object report(Request r) {
		JsonObject s = finished(r.get("uuid"), r.get("diseaseId"));
		if (s == null) {
			return map("status", "1", "msg", "获取测评报告失败");
		}
		JsonObject d = first(where(array("adviceDiseases"), "diseaseId", text(s, "diseaseId")));
		JsonObject answers = s.getAsJsonObject("answers"), type = subType(d, total(s));
		// 药品得分：所选症状的权重之和 / 该药对应症状的最大权重之和
		List<JsonObject> scores = new ArrayList<JsonObject>();
		// 有方案的疾病（报告第 8 项是方案，app 打开 MescineProgramNew02Activity）：promotion 是优惠页的地址，商城有售时带商城的 productId
		boolean plan = d.getAsJsonArray("items").size() > 7;
		for (JsonElement e : d.getAsJsonArray("medicines")) {
			JsonObject medicine = e.getAsJsonObject().deepCopy();
			if (plan) {
				JsonObject sold = sold(text(medicine, "name"));
				medicine.addProperty("promotion", text(medicine, "promotionUrl") + (sold == null ? "" : "?productId=" + text(sold, "id")));
			}
			int got = 0, max = 0;
			for (JsonElement q : medicine.remove("treats").getAsJsonArray()) {
				got += answers.has(q.getAsString()) ? answers.get(q.getAsString()).getAsInt() : 0;
				max += number(text(first(where(d.getAsJsonArray("questionList"), "id", q.getAsString())), "weightSevere"));
			}
			JsonObject score = new JsonObject();
			score.addProperty("score", Math.round(100f * got / max) / 100f);
			score.add("diseaseMedicine", medicine);
			scores.add(score);
		}
		scores.sort(Comparator.comparingDouble((JsonObject o) -> o.get("score").getAsDouble()).reversed());
		List<Object> items = new ArrayList<Object>();
		for (JsonElement e : d.getAsJsonArray("items")) {
			JsonObject item = e.getAsJsonObject();
			items.add(map("recuperateItem", map("suggestion", text(item, "suggestion").replace("{surveyResultId}", text(s, "surveyResultId")),
					"recuperateCategory", map("name", text(item, "category")))));
		}
		// 没有自己用药建议模板的程度用 adviceMedicalAdvise
		String advise = type.has("medicalAdvise") ? text(type, "medicalAdvise") : StubServer.data.get("adviceMedicalAdvise").getAsString();
		return map("status", "0", "data", map("diseaseId", text(d, "diseaseId"), "surveyId", text(s, "surveyResultId"),
				"diseaseSubType", map("description", text(type, "description"), "medicalAdvise", advise,
						"disease", map("name", text(type, "name"))),
				"medicineSuggestion", text(type, "description"), "medicineScores", scores, "diseaseItems", items));
	}

	/** The shop's goods of the medicine (its name, then the pack: "维生素C泡腾片 20片"), null if the shop does not sell it. */
	static JsonObject sold(String medicine) {
		for (JsonElement e : array("shopGoods")) {
			if (text(e.getAsJsonObject(), "name").split(" ")[0].equals(medicine)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** 测评报告页：结论、得分和所选症状。 */
	static Object reportPage(Request r) {
		JsonObject s = first(where(array("adviceSurveys"), "surveyResultId", r.get("surveyResultId")));
		if (s == null) {
			return PageRoutes.html(r, "测评报告", "<p>报告不存在</p>");
		}
		JsonObject d = first(where(array("adviceDiseases"), "diseaseId", text(s, "diseaseId")));
		JsonObject type = subType(d, total(s));
		StringBuilder symptoms = new StringBuilder();
		for (JsonElement e : d.getAsJsonArray("questionList")) {
			JsonObject q = e.getAsJsonObject();
			int w = s.getAsJsonObject("answers").has(text(q, "id")) ? s.getAsJsonObject("answers").get(text(q, "id")).getAsInt() : 0;
			if (w > 0) {
				symptoms.append("<li>").append(text(q, "name")).append(w >= number(text(q, "weightSevere")) ? "（严重）" : "（有）").append("</li>");
			}
		}
		return PageRoutes.html(r, text(d, "name") + "自测报告", "<p>测评结果：" + text(type, "name") + "（得分 " + total(s) + "）</p><ul>"
				+ symptoms + "</ul>" + text(type, "description"));
	}

	// ---- 自测记录 ----

	/** testData is the app's JSON written with '#' for '"' (ZCLSTest.toString). */
	static Object saveRecord(Request r) {
		JsonObject test = JsonParser.parseString(r.get("testData").replace('#', '"')).getAsJsonObject();
		int testId = nextId("adviceRecords", "testId");
		test.addProperty("testId", testId);
		test.addProperty("createDate", LocalDate.now().toString());
		int medicineId = 1;
		for (JsonElement m : test.getAsJsonArray("zclsMedicines")) {
			m.getAsJsonObject().addProperty("medicineId", medicineId++);
			m.getAsJsonObject().addProperty("testId", testId);
		}
		JsonArray records = new JsonArray();
		records.add(test);
		records.addAll(array("adviceRecords"));
		StubServer.data.add("adviceRecords", records);
		return map("status", "0");
	}

	static Object records(Request r) {
		JsonObject p = page(where(array("adviceRecords"), "testType", r.get("testType")), r.getInt("pageNo", 1), r.getInt("pageSize", 10));
		return map("state", "00000", "data", map("totalPage", p.get("totalPage"), "dataList", p.get("list")));
	}

	static Object record(Request r) {
		JsonObject t = first(where(array("adviceRecords"), "testId", r.get("id")));
		if (t == null) {
			return map("status", "1", "description", "该自测记录不存在");
		}
		return map("status", "0", "data", map("zclsMedicines", t.get("zclsMedicines"), "zclsSymptoms", t.get("zclsSymptoms"),
				"diseaseData", text(t, "diseaseData"), "personalData", text(t, "personalData"), "diseaseCode", text(t, "diseaseCode"),
				"reportType", text(t, "reportType")));
	}

	static Object deleteRecord(Request r) {
		JsonObject t = first(where(array("adviceRecords"), "testId", r.get("testId")));
		if (t == null) {
			return map("status", "FAIL", "description", "该自测记录不存在");
		}
		array("adviceRecords").remove(t);
		return map("status", "SUCCESS", "description", "删除成功");
	}

	/** A kit's medicines, each with its collect link. */
	static Object kitPage(Request r) {
		String name = r.path.substring(r.path.lastIndexOf('/') + 1, r.path.length() - 5);
		JsonObject kit = StubServer.data.getAsJsonObject("adviceKits").getAsJsonObject(name);
		return PageRoutes.html(r, text(kit, "title"), PageRoutes.medicines(r, kit, "&"));
	}

	// ---- 药品收藏 ----

	static JsonArray favoritesOf(String userId) {
		return where(array("adviceFavorites"), "userId", userId);
	}

	/** The first of the keys that was sent; a value that the caller URL-encoded before sending (HealthDetailProAdapter) is decoded. */
	static String sent(JsonObject sent, String... keys) {
		for (String key : keys) {
			String v = text(sent, key);
			if (!v.isEmpty()) {
				return v.matches(".*%[0-9A-Fa-f]{2}.*") ? URLDecoder.decode(v, StandardCharsets.UTF_8) : v;
			}
		}
		return "";
	}

	/**
	 * Callers send a form or a JSON body under their own keys, each with the userId whose favourite it is. The vitamin page (type=drugCollect) reads code and status "0", the others status SUCCESS.
	 */
	static Object favorite(Request r) {
		JsonObject in = r.body.trim().startsWith("{") ? JsonParser.parseString(r.body).getAsJsonObject() : new JsonObject();
		r.params.forEach(in::addProperty);
		String userId = text(in, "userId"), name = sent(in, "medicineName", "name", "title");
		boolean vitamin = text(in, "type").equals("drugCollect");
		String fail = Routes.user(userId) == null ? "请先登录" : where(favoritesOf(userId), "medicineName", name).size() > 0 ? "已收藏过该药品" : null;
		if (fail != null) {
			return vitamin ? map("code", "1", "status", "1", "description", fail) : map("status", "FAIL", "description", fail);
		}
		JsonObject f = new JsonObject();
		f.addProperty("favoriteId", nextId("adviceFavorites", "favoriteId"));
		f.addProperty("userId", number(userId));
		f.addProperty("medicineName", name);
		f.addProperty("diseaseCode", sent(in, "diseaseCode"));
		f.addProperty("diseaseIntro", sent(in, "diseaseIntro", "description", "principle"));
		f.addProperty("medicinePriceString", sent(in, "medicinePriceString", "price"));
		f.addProperty("medicinePhotoUrl", sent(in, "medicinePhotoUrl", "pictureLink", "imagePath"));
		f.addProperty("medicinePayUrl", sent(in, "medicinePayUrl", "detailLink", "link"));
		f.addProperty("medicineChannel", number(text(in, "medicineChannel")));
		f.addProperty("medicineChennalName", text(StubServer.data.getAsJsonObject("adviceChannels"), String.valueOf(number(text(in, "medicineChannel")))));
		f.addProperty("createDate", LocalDate.now().toString());
		array("adviceFavorites").add(f);
		return vitamin ? map("code", "0", "status", "0", "description", "收藏成功") : map("status", "SUCCESS", "description", "收藏成功");
	}

	/** SUCCESS: not yet collected; FAIL: collected. */
	static Object favoriteExists(Request r) {
		boolean has = where(where(favoritesOf(r.get("userId")), "medicineName", r.get("medicineName")), "diseaseCode", r.get("diseaseCode")).size() > 0;
		return map("status", has ? "FAIL" : "SUCCESS");
	}

	static Object deleteFavorite(Request r) {
		JsonObject f = first(where(favoritesOf(r.get("userId")), "favoriteId", r.get("favoriteMedicineId")));
		if (f == null) {
			return map("status", "FAIL", "description", "删除失败");
		}
		array("adviceFavorites").remove(f);
		return map("status", "SUCCESS", "description", "删除成功");
	}

	static Object favorites(Request r) {
		JsonArray mine = new JsonArray();
		favoritesOf(r.get("userId")).forEach(e -> mine.add(e));
		JsonObject p = page(mine, r.getInt("pageNo", 1), r.getInt("pageSize", 25));
		return map("code", "10000", "data", map("totalPage", p.get("totalPage"), "dataList", p.get("list")));
	}

	// ---- 药品评价 ----

	static String userOf(Request r) {
		return r.get("optUserId").isEmpty() ? r.get("userId") : r.get("optUserId");
	}

	/** The medicine's counts (shown ones include the ratings given), this user's rating and the comments, 10 a page. */
	static Object topic(Request r) {
		String name = r.get("name"), userId = userOf(r);
		JsonObject t = first(where(array("adviceTopics"), "name", name));
		int[] counts = t == null ? new int[3]
				: new int[] { t.get("effectiveNumShow").getAsInt(), t.get("ordinaryNumShow").getAsInt(), t.get("invalidityNumShow").getAsInt() };
		String[] types = { "effective", "ordinary", "invalidity" };
		JsonObject mine = null;
		boolean commented = false;
		JsonArray comments = new JsonArray();
		for (JsonElement e : where(array("adviceTopicLogs"), "name", name)) {
			JsonObject log = e.getAsJsonObject();
			for (int i = 0; i < 3; i++) {
				counts[i] += text(log, "type").equals(types[i]) ? 1 : 0;
			}
			boolean own = !userId.equals("0") && text(log, "userId").equals(userId);
			if (own && !text(log, "type").isEmpty()) {
				mine = log;
			}
			if (!text(log, "content").isEmpty()) {
				commented |= own;
				comments.add(log);
			}
		}
		JsonArray newestFirst = new JsonArray();
		for (int i = comments.size() - 1; i >= 0; i--) {
			newestFirst.add(comments.get(i));
		}
		return map("status", "0", "data", map("medicineTopic", map("name", name, "disease", r.get("disease"), "effectiveNumShow", counts[0],
				"ordinaryNumShow", counts[1], "invalidityNumShow", counts[2], "canTopic", commented ? 0 : 1),
				"medicineTopicLog", mine, "page", page(newestFirst, r.getInt("pageNo", 1), 10)));
	}

	/** A rating (scoreType or type) or a comment (evaluate or content), once each per signed-in user; the answer as its caller reads it. */
	static Object addTopic(Request r) {
		JsonObject u = Routes.user(userOf(r));
		String type = r.get("scoreType").isEmpty() ? r.get("type") : r.get("scoreType");
		String content = r.get("evaluate").isEmpty() ? r.get("content") : r.get("evaluate");
		if (u == null || type.isEmpty() && content.isEmpty()) {
			return map("status", "1", "msg", "请先登录");
		}
		for (JsonElement e : where(where(array("adviceTopicLogs"), "name", r.get("name")), "userId", text(u, "userId"))) {
			if (!type.isEmpty() && !text(e.getAsJsonObject(), "type").isEmpty() || !content.isEmpty() && !text(e.getAsJsonObject(), "content").isEmpty()) {
				return map("status", "1", "msg", "已评价过");
			}
		}
		JsonObject log = new JsonObject();
		log.addProperty("name", r.get("name"));
		log.addProperty("disease", r.get("disease"));
		log.addProperty("userId", text(u, "userId"));
		log.addProperty("type", type);
		log.addProperty("content", content);
		log.addProperty("createTime", System.currentTimeMillis());
		JsonObject appUser = new JsonObject();
		appUser.addProperty("realName", text(u, "realName"));
		appUser.addProperty("photo", text(u, "photo"));
		log.add("appUser", appUser);
		array("adviceTopicLogs").add(log);
		// ResultActivity (it sends funcName) reads message and the medicine's comments (data.page); Result02Activity reads data as text
		Map<String, Object> answer = map("status", "0", "message", content.isEmpty() ? "评价成功" : "评论成功");
		if (!r.get("funcName").isEmpty()) {
			answer.put("data", ((Map<?, ?>) topic(r)).get("data"));
		}
		return answer;
	}
}
