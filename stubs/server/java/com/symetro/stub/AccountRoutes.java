package com.symetro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.symetro.stub.StubServer.Request;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.symetro.stub.Routes.array;
import static com.symetro.stub.Routes.json;
import static com.symetro.stub.Routes.page;
import static com.symetro.stub.Routes.save;
import static com.symetro.stub.Routes.text;
import static com.symetro.stub.Routes.user;
import static com.symetro.stub.Routes.where;
import static com.symetro.stub.StubServer.map;

/**
 * The stand-in's answers for account, profile, settings and push (data file account.json): a plain
 * sign-in service. The SMS code it issues for a phone is kept here and printed in its log
 * ("[stub] SMS code for PHONE: CODE"); register, find password and bind phone check it.
 */
public class AccountRoutes {

	private static final Map<String, String> CODES = new HashMap<String, String>();
	private static final Random RANDOM = new Random();

	/** The SMS code last issued for a phone (null if none). */
	public static String smsCode(String mobile) {
		synchronized (Routes.class) {
			return CODES.get(mobile);
		}
	}

	static void register(Map<String, Function<Request, Object>> routes) {
		// 账号：验证码（use 1 注册、2 找回密码、3 绑定手机）、注册、找回密码、绑定手机
		routes.put("/portal/sms/sendCode.html", AccountRoutes::sendCode);
		routes.put("/portal/user/register.html", AccountRoutes::register);
		routes.put("/portal/user/findPassword.html", AccountRoutes::findPassword);
		routes.put("/portal/user/bindingMobile.html", AccountRoutes::bindingMobile);
		// 个人资料
		routes.put("/portal/user/userInfo.html", AccountRoutes::userInfo);
		routes.put("/portal/user/updateUserInfo.html", AccountRoutes::updateUserInfo);
		routes.put("/portal/user/uploadImg.html", AccountRoutes::uploadImg);
		// 设置：意见反馈、检查更新
		routes.put("/j/app/userfeedback", r -> save("feedbacks", r));
		routes.put("/svc/version/appUpdateStatus.html", AccountRoutes::appUpdateStatus);
		// 系统消息：isSee "2" 未读，"1" 已读
		routes.put("/j/app/systemmessage/list", r -> map("status", "0", "data", page(array("systemMessages"), r.getInt("PageIndex", 1), 10)));
		routes.put("/j/app/systemmessage/update", r -> {
			for (JsonElement m : where(array("systemMessages"), "id", r.get("messageId"))) {
				m.getAsJsonObject().addProperty("isSee", "1");
			}
			return map("status", "0");
		});
		routes.put("/j/app/systemmessage/delete", r -> {
			JsonArray found = where(array("systemMessages"), "id", r.get("messageId"));
			found.forEach(array("systemMessages")::remove);
			return found.size() == 0 ? map("status", "1", "description", "消息不存在") : map("status", "0", "description", "删除成功");
		});
		routes.put("/j/app/systemmessage/deleteAll", r -> {
			JsonArray all = array("systemMessages");
			if (all.size() == 0) {
				return map("status", "1", "description", "没有可清空的消息");
			}
			while (all.size() > 0) {
				all.remove(0);
			}
			return map("status", "0");
		});
		// 推送：个推 clientid 绑定设备；关怀计划（按疾病和性别）
		routes.put("/app/disease/bind", r -> save("deviceBindings", r));
		routes.put("/ghjh/carePlan/plan/planMessage.html", AccountRoutes::planMessage);
	}

	static JsonObject byMobile(String mobile) {
		JsonArray found = where(array("users"), "mobile", mobile);
		return found.size() == 0 || mobile.isEmpty() ? null : found.get(0).getAsJsonObject();
	}

	/** Whether code is the one issued for mobile; a code is used once. */
	static boolean useCode(String mobile, String code) {
		if (code.isEmpty() || !code.equals(CODES.get(mobile))) {
			return false;
		}
		CODES.remove(mobile);
		return true;
	}

	static Object sendCode(Request r) {
		JsonObject m = json(r, "mobileData");
		String mobile = text(m, "mobile"), use = text(m, "use");
		if (use.equals("1") && byMobile(mobile) != null) {
			return map("status", "USER_EXIST");
		}
		if (use.equals("2") && byMobile(mobile) == null) {
			return map("status", "USER_NOT_EXIST");
		}
		if (use.equals("3") && byMobile(mobile) != null) {
			return map("status", "FAIL");
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		CODES.put(mobile, code);
		System.out.println("[stub] SMS code for " + mobile + ": " + code);
		return map("status", "SUCCESS");
	}

	static Object register(Request r) {
		JsonObject reg = json(r, "registerData");
		String mobile = text(reg, "username");
		if (byMobile(mobile) != null) {
			return map("status", "USER_EXIST");
		}
		if (!useCode(mobile, text(reg, "checkCode"))) {
			return map("status", "CODE_ERROR");
		}
		int id = 0;
		for (JsonElement e : array("users")) {
			id = Math.max(id, Integer.parseInt(text(e.getAsJsonObject(), "userId")));
		}
		JsonObject u = new JsonObject();
		u.addProperty("userId", String.valueOf(id + 1));
		u.addProperty("mobile", mobile);
		u.addProperty("password", text(reg, "password"));
		u.addProperty("realName", mobile);
		u.addProperty("photo", "");
		u.addProperty("score", 0);
		u.addProperty("scoreLevelName", "");
		u.addProperty("signDate", "");
		array("users").add(u);
		return map("status", "SUCCESS", "data", profile(u));
	}

	static Object findPassword(Request r) {
		JsonObject find = json(r, "findData");
		JsonObject u = byMobile(text(find, "username"));
		if (u == null) {
			return map("status", "USER_NOT_EXIST");
		}
		if (!useCode(text(u, "mobile"), text(find, "checkCode"))) {
			return map("status", "CODE_ERROR");
		}
		u.addProperty("password", text(find, "password"));
		return map("status", "SUCCESS");
	}

	static Object bindingMobile(Request r) {
		JsonObject bind = json(r, "bindingData");
		JsonObject u = user(text(bind, "userId"));
		String mobile = text(bind, "mobile");
		if (u == null) {
			return map("status", "FAIL");
		}
		if (byMobile(mobile) != null && byMobile(mobile) != u) {
			return map("status", "USER_EXIST");
		}
		if (!useCode(mobile, text(bind, "checkCode"))) {
			return map("status", "CODE_ERROR");
		}
		u.addProperty("mobile", mobile);
		return map("status", "SUCCESS");
	}

	/** UserEntity.data */
	static Map<String, Object> profile(JsonObject u) {
		return map("photo", text(u, "photo"), "realName", text(u, "realName"), "gender", number(u, "gender"),
				"birthYear", number(u, "birthYear"), "birthMonth", number(u, "birthMonth"), "mobile", text(u, "mobile"));
	}

	static int number(JsonObject o, String key) {
		return text(o, key).isEmpty() ? 0 : o.get(key).getAsInt();
	}

	static Object userInfo(Request r) {
		JsonObject u = user(text(json(r, "userInfoData"), "userId"));
		return u == null ? map("status", "FAIL") : map("status", "SUCCESS", "data", profile(u));
	}

	static Object updateUserInfo(Request r) {
		JsonObject info = json(r, "userInfoData");
		JsonObject u = user(text(info, "userId"));
		if (u == null) {
			return map("status", "FAIL");
		}
		for (String key : new String[] { "realName", "gender", "birthYear", "birthMonth" }) {
			if (info.has(key)) {
				u.addProperty(key, text(info, key));
			}
		}
		return map("status", "SUCCESS");
	}

	// 头像：上传的图片记为用户的 photo（图片地址，个人中心与我的资料按它显示），地址答上传的字节
	static Object uploadImg(Request r) {
		JsonObject u = user(r.get("userId"));
		Matcher file = Pattern.compile("filename=\"([^\"]*)\".*?\r\n\r\n(.*?)\r\n--", Pattern.DOTALL)
				.matcher(new String(r.raw, StandardCharsets.ISO_8859_1));
		if (u == null || !file.find()) {
			return map("status", "FAIL");
		}
		String path = "/avatar/" + text(u, "userId") + "/" + file.group(1);
		StubServer.uploads.put(path, file.group(2).getBytes(StandardCharsets.ISO_8859_1));
		u.addProperty("photo", "http://images.example" + path);
		return map("status", "SUCCESS");
	}

	// 版本比服务器的旧才返回更新信息；否则 FAIL，data 为空串（设置页解析不成实体时才提示"无需更新"）
	static Object appUpdateStatus(Request r) {
		JsonObject v = StubServer.data.getAsJsonObject("version");
		if (!Routes.newer(text(v, "versionName"), r.get("version"))) {
			return map("status", "FAIL", "data", "");
		}
		return map("status", "SUCCESS", "data", map("updateType", v.get("updateType").getAsInt(), "title", text(v, "title"),
				"content", text(v, "content"), "version", text(v, "versionName"), "updateUrl", text(v, "versionDown")));
	}

	// 关怀计划：疾病（diseaseCode）相同、性别（gender）相同或不限的第一个
	static Object planMessage(Request r) {
		for (JsonElement e : where(array("carePlans"), "diseaseCode", r.get("diseaseCode"))) {
			JsonObject plan = e.getAsJsonObject();
			if (text(plan, "gender").isEmpty() || text(plan, "gender").equals(r.get("gender"))) {
				return map("status", "0", "data", map("title", text(plan, "title"), "careplan", plan.get("careplan")));
			}
		}
		return map("status", "1", "description", "没有关怀计划");
	}
}
