/*
 * Registers handlers for illness-based medicine lookup, disease and symptom search, medication
 * reminders, nearby pharmacies and barcodes into the shared routes map. Each handler answers from
 * JSON arrays fetched by name through Routes.array, narrowed with where and split into pages with
 * Routes.page. Of that data, only the reminder save and delete handlers make changes: they edit
 * the lookupReminders array in place, so later requests see the result.
 */
package com.symetro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.symetro.stub.StubServer.Request;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

import static com.symetro.stub.Routes.array;
import static com.symetro.stub.Routes.text;
import static com.symetro.stub.Routes.where;
import static com.symetro.stub.StubServer.map;

/**
 * The stand-in's answers (data file lookup.json): find medicines by illness,
 * disease and symptom lookup, medication reminders, nearby pharmacies and barcodes.
 */
class LookupRoutes {

	static void register(Map<String, Function<Request, Object>> routes) {
		// 按病找药：按人群、按字母、全部分类（客户端按关键字筛选）、分类详情与药品、子分类
		routes.put("/json!getParentCategory.action", r -> byGroup());
		routes.put("/json!getCategoryByChinesePY.action", r -> byLetter());
		routes.put("/json!getCategory.action", r -> categories());
		routes.put("/json!getCategoryByCategoryIdAndParam.action", LookupRoutes::categoryDetail);
		routes.put("/json!getSubCategoryByCategoryId.action",
				r -> category(r.get("cid")) == null ? new JsonArray() : category(r.get("cid")).get("subCategories"));
		// 疾病查询：人群、科室、部位，搜索，疾病与症状详情
		routes.put("/GetList_RenQun.ashx", r -> map("List_RenQun", names(distinct(array("lookupDiseases"), "RenQun"), "MingCheng")));
		routes.put("/SearchJiBingByRenQun.ashx", r -> {
			List<Object> out = new ArrayList<Object>();
			for (JsonElement e : where(array("lookupDiseases"), "RenQun", r.get("RenQun"))) {
				out.add(map("ID", e.getAsJsonObject().get("ID").getAsInt(), "MingCheng", text(e.getAsJsonObject(), "MingCheng")));
			}
			return out;
		});
		routes.put("/GetList_KeShi.ashx", r -> map("List_KeShi", names(distinct(array("lookupDiseases"), "KeShi"), "KeShi")));
		routes.put("/GetList_ZiKeShi.ashx", r -> {
			List<Object> out = new ArrayList<Object>();
			for (String z : distinct(where(array("lookupDiseases"), "KeShi", r.get("Keshi")), "ZiKeShi")) {
				out.add(map("KeShi", r.get("Keshi"), "ZiKeShi", z));
			}
			return map("List_ZiKeShi", out);
		});
		routes.put("/GetList_ShenTiBuWei.ashx", r -> map("List_ShenTiBuWei", names(distinct(both(), "ShenTiBuWei"), "ShenTiBuWei")));
		routes.put("/GetList_JuTiBuWei.ashx", r -> {
			List<Object> out = new ArrayList<Object>();
			for (String j : distinct(where(both(), "ShenTiBuWei", r.get("buwei")), "JuTiBuWei")) {
				out.add(map("ShenTiBuWei", r.get("buwei"), "JuTiBuWei", j));
			}
			return map("List_JuTiBuWei", out);
		});
		routes.put("/SearchByName.ashx", r -> search(r, "MingCheng", "s", null, null));
		routes.put("/SearchByKeShi.ashx", r -> search(r, "KeShi", "Keshi", "ZiKeShi", "ZiKeshi"));
		routes.put("/SearchByBuWei.ashx", r -> search(r, "ShenTiBuWei", "ShenTiBuWei", "JuTiBuWei", "JuTiBuWei"));
		routes.put("/GetJiBing.ashx", r -> {
			JsonArray found = where(array("lookupDiseases"), "ID", r.get("id"));
			return found.size() == 0 ? "" : found.get(0);
		});
		routes.put("/GetZhengZhuang.ashx", LookupRoutes::symptom);
		// 用药提醒：列表、读取、保存（新增或修改）、删除
		routes.put("/app/yytc/membersV2.html", r -> {
			r.headers.put("Status-Line", "{200, success}");
			JsonObject p = Routes.page(reminderList(), r.getInt("pageNo", 1), r.getInt("pageSize", 10));
			return map("data", map("dataList", p.get("list"), "totalPage", p.get("totalPage")));
		});
		routes.put("/app/yytc/useMedicineRemind.html", r -> {
			JsonObject reminder = reminder(Routes.json(r, "data").get("useMedicineRemindId").getAsInt());
			return reminder == null ? map("status", "FAIL", "description", "提醒不存在") : map("status", "SUCCESS", "data", reminder);
		});
		routes.put("/app/yytc/saveMemberAndMedicineRemind.html", LookupRoutes::saveReminder);
		routes.put("/app/yytc/deleteuseMedicineRemind.html", r -> {
			JsonObject reminder = reminder(r.getInt("useMedicineRemindId", 0));
			if (reminder == null) {
				return map("status", "FAIL", "description", "删除失败！");
			}
			array("lookupReminders").remove(reminder);
			return map("status", "SUCCESS", "description", "删除成功");
		});
		// 附近药房（地图检索的替身），条码查询
		routes.put("/place/nearby", LookupRoutes::nearby);
		routes.put("/GetByBarcode.ashx", r -> {
			JsonArray found = where(array("lookupBarcodes"), "barcode", r.get("code"));
			return found.size() == 0 ? "" : found.get(0);
		});
	}

	// ---- 按病找药 ----

	/** 按人群：每个人群及其下的疾病分类 */
	static Object byGroup() {
		List<Object> out = new ArrayList<Object>();
		JsonArray groups = array("lookupGroups");
		for (int i = 0; i < groups.size(); i++) {
			List<Object> list = new ArrayList<Object>();
			for (JsonElement e : array("lookupCategories")) {
				if (e.getAsJsonObject().getAsJsonArray("groups").contains(groups.get(i))) {
					list.add(child(e.getAsJsonObject()));
				}
			}
			out.add(map("title", groups.get(i).getAsString(), "result", String.valueOf(i + 1), "categoryLst", list));
		}
		return out;
	}

	/** 按拼音首字母分组，字母顺序 */
	static Object byLetter() {
		Map<String, List<Object>> letters = new TreeMap<String, List<Object>>();
		for (JsonElement e : array("lookupCategories")) {
			letters.computeIfAbsent(text(e.getAsJsonObject(), "chinesePy"), k -> new ArrayList<Object>()).add(child(e.getAsJsonObject()));
		}
		List<Object> out = new ArrayList<Object>();
		letters.forEach((letter, list) -> out.add(map("chinesePy", letter, "categoryList", list)));
		return out;
	}

	static Object categories() {
		List<Object> out = new ArrayList<Object>();
		for (JsonElement e : array("lookupCategories")) {
			out.add(map("title", text(e.getAsJsonObject(), "categoryName"), "result", text(e.getAsJsonObject(), "categoryId")));
		}
		return out;
	}

	static JsonObject category(String cid) {
		JsonArray found = where(array("lookupCategories"), "categoryId", cid);
		return found.size() == 0 ? null : found.get(0).getAsJsonObject();
	}

	static Object child(JsonObject category) {
		return map("categoryId", text(category, "categoryId"), "categoryName", text(category, "categoryName"));
	}

	/** 分类详情及其药品：ismajor 只要主要药品，mc 按药品类别、scid 按子分类筛选，pageNum/pageSize 分页（不传为全部） */
	static Object categoryDetail(Request r) {
		if (category(r.get("cid")) == null) {
			return "";
		}
		JsonObject detail = category(r.get("cid")).deepCopy();
		detail.remove("groups");
		detail.remove("subCategories");
		JsonArray medicines = where(array("lookupMedicines"), "categoryId", r.get("cid"));
		String[][] filters = { { "ismajor", "ismajor" }, { "mc", "medicineCategory" }, { "scid", "cid" } };
		for (String[] f : filters) {
			if (!r.get(f[0]).isEmpty()) {
				medicines = where(medicines, f[1], r.get(f[0]));
			}
		}
		int pageSize = r.getInt("pageSize", Math.max(1, medicines.size()));
		detail.add("meicineList", Routes.page(medicines, r.getInt("pageNum", 1), pageSize).get("list"));
		return detail;
	}

	// ---- 疾病查询 ----

	static JsonArray both() {
		JsonArray all = new JsonArray();
		all.addAll(array("lookupDiseases"));
		all.addAll(array("lookupSymptoms"));
		return all;
	}

	static Set<String> distinct(JsonArray items, String key) {
		Set<String> out = new LinkedHashSet<String>();
		for (JsonElement e : items) {
			out.add(text(e.getAsJsonObject(), key));
		}
		return out;
	}

	static List<Object> names(Set<String> values, String key) {
		List<Object> out = new ArrayList<Object>();
		for (String v : values) {
			out.add(map(key, v));
		}
		return out;
	}

	/**
	 * 疾病（datatype JB）或症状（ZZ）的搜索：key 含 param 的值（按名称）或等于它（科室、部位），
	 * 再按 key2 等于 param2 的值；page/pagesize 分页。
	 */
	static Object search(Request r, String key, String param, String key2, String param2) {
		JsonArray items = array(r.get("datatype").equals("ZZ") ? "lookupSymptoms" : "lookupDiseases");
		JsonArray found = new JsonArray();
		for (JsonElement e : items) {
			JsonObject o = e.getAsJsonObject();
			boolean match = key2 == null ? text(o, key).contains(r.get(param))
					: text(o, key).equals(r.get(param)) && text(o, key2).equals(r.get(param2));
			if (match) {
				JsonObject entity = o.deepCopy();
				entity.remove("XiangGuanJiBing");
				// 列表项是纯文本（详情才带 HTML）
				for (String k : o.keySet()) {
					if (o.get(k).isJsonPrimitive()) {
						entity.addProperty(k, text(o, k).replaceAll("<[^>]*>", ""));
					}
				}
				JsonObject item = new JsonObject();
				item.addProperty("Pinyin", text(o, "Pinyin"));
				item.addProperty("DataType", r.get("datatype"));
				item.add("Entity", entity);
				found.add(item);
			}
		}
		JsonObject p = Routes.page(found, r.getInt("page", 1), r.getInt("pagesize", 10));
		return map("dataCollection", p.get("list"), "pageCount", p.get("totalPage"));
	}

	/** 症状详情及其相关疾病 */
	static Object symptom(Request r) {
		JsonArray found = where(array("lookupSymptoms"), "ID", r.get("id"));
		if (found.size() == 0) {
			return "";
		}
		JsonObject symptom = found.get(0).deepCopy().getAsJsonObject();
		List<Object> diseases = new ArrayList<Object>();
		for (JsonElement id : symptom.getAsJsonArray("XiangGuanJiBing")) {
			JsonObject d = where(array("lookupDiseases"), "ID", id.getAsString()).get(0).getAsJsonObject();
			diseases.add(map("JiBingID", text(d, "ID"), "MingCheng", text(d, "MingCheng"), "JiuZhenKeShi", text(d, "ZiKeShi")));
		}
		symptom.remove("XiangGuanJiBing");
		return map("ZhengZhuang", symptom, "XiangGuanJiBing", diseases);
	}

	// ---- 用药提醒 ----

	/** 登录用户的提醒（列表、读取、删除都不带 userId：按最后登录的用户，同家庭药箱的收藏） */
	static JsonArray reminders() {
		return where(array("lookupReminders"), "userId", Routes.lastUserId);
	}

	static JsonObject reminder(int id) {
		for (JsonElement e : reminders()) {
			if (e.getAsJsonObject().get("useMedicineRemindId").getAsInt() == id) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** 列表项：用药人与提醒内容（药名、每次用量、提醒时间） */
	static JsonArray reminderList() {
		JsonArray out = new JsonArray();
		for (JsonElement e : reminders()) {
			JsonObject m = e.getAsJsonObject();
			List<String> times = new ArrayList<String>();
			for (JsonElement t : m.getAsJsonArray("remindTimes")) {
				times.add(text(t.getAsJsonObject(), "time"));
			}
			JsonObject item = new JsonObject();
			item.add("userId", m.get("userId"));
			item.add("memberId", m.get("memberId"));
			item.add("useMedicineRemindId", m.get("useMedicineRemindId"));
			item.addProperty("memberData", text(m, "memberName"));
			item.addProperty("useMedicineRemindData", text(m, "medicamentName") + " " + String.join(",", times));
			out.add(item);
		}
		return out;
	}

	/** 保存：useMedicineRemindId 为 0 时新增，否则修改；remindTimes 以 # 代引号 */
	static Object saveReminder(Request r) {
		JsonObject saved = Routes.json(r, "saveData");
		saved.add("remindTimes", JsonParser.parseString(text(saved, "remindTimes").replace('#', '"')));
		JsonObject old = reminder(saved.get("useMedicineRemindId").getAsInt());
		if (old == null) {
			int next = 1;
			for (JsonElement e : array("lookupReminders")) {
				next = Math.max(next, e.getAsJsonObject().get("useMedicineRemindId").getAsInt() + 1);
			}
			saved.addProperty("useMedicineRemindId", next);
			saved.addProperty("memberId", next);
			array("lookupReminders").add(saved);
		} else {
			saved.add("memberId", old.get("memberId"));
			array("lookupReminders").set(indexOf(old), saved);
		}
		return map("status", "SUCCESS", "description", "保存成功");
	}

	static int indexOf(JsonObject reminder) {
		JsonArray all = array("lookupReminders");
		for (int i = 0; i < all.size(); i++) {
			if (all.get(i) == reminder) {
				return i;
			}
		}
		return -1;
	}

	// ---- 附近药房 ----

	/** 名称含 query 且在 radius 米以内的地点（给地图检索的替身） */
	static Object nearby(Request r) {
		double lat = Double.parseDouble(r.get("lat")), lng = Double.parseDouble(r.get("lng"));
		List<Object> pois = new ArrayList<Object>();
		for (JsonElement e : array("lookupPharmacies")) {
			JsonObject p = e.getAsJsonObject();
			if (text(p, "name").contains(r.get("query"))
					&& distance(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble()) <= r.getInt("radius", 0)
					&& pois.size() < r.getInt("pageCapacity", 10)) {
				pois.add(p);
			}
		}
		return map("pois", pois);
	}

	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}
}
