package com.symetro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.symetro.stub.StubServer.Request;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static com.symetro.stub.Routes.array;
import static com.symetro.stub.Routes.page;
import static com.symetro.stub.Routes.text;
import static com.symetro.stub.Routes.user;
import static com.symetro.stub.Routes.where;
import static com.symetro.stub.StubServer.map;
import static com.symetro.stub.StubServer.section;

/**
 * The stand-in's answers for the forum, the 热帖/文章 share data and "my forum" (data file forum.json).
 * Topics are those of stubdata.json ("topics") and those posted here ("forumTopics"); replies, likes,
 * reply messages and collections are kept in forum.json's sections.
 */
class ForumRoutes {

	/** The last id given to a post, reply or message. */
	private static int lastId = 1000;

	static void register(Map<String, Function<Request, Object>> routes) {
		// 论坛：版块分类、帖子列表、帖子详情、点赞、发帖、回帖
		routes.put("/j/app/bigCatalog/list", r -> map("result", "0", "status", "0", "data", page(section("forumBoards").getAsJsonArray(), 1, 100)));
		routes.put("/j/app/topic/list", ForumRoutes::topicList);
		routes.put("/j/app/topic/myReply", ForumRoutes::myReplies);
		routes.put("/j/app/topic/one", ForumRoutes::topicOne);
		routes.put("/j/app/praise/add", ForumRoutes::praise);
		routes.put("/j/app/topic/add", ForumRoutes::addTopic);
		routes.put("/j/app/reply/add", ForumRoutes::addReply);
		// 收藏：文章（zixun）与话题（topic）
		routes.put("/j/app/collection/add", ForumRoutes::collect);
		routes.put("/j/app/collection/delete", r -> {
			collections(r.get("userId"), r.get("type"), r.get("url"), r.get("dataId")).forEach(array("forumCollections")::remove);
			return map("status", "0");
		});
		routes.put("/j/app/collection/list", ForumRoutes::collectedTopics);
		routes.put("/j/app/collection/list/list", ForumRoutes::collectedArticles);
		// 我的消息：回复我的帖子；未读系统消息数
		routes.put("/j/app/message/list", ForumRoutes::messages);
		routes.put("/j/app/message/update", r -> {
			where(array("forumMessages"), "id", r.get("id")).forEach(m -> m.getAsJsonObject().addProperty("isSee", "1"));
			return map("status", "0");
		});
		routes.put("/j/app/message/delete", r -> {
			where(array("forumMessages"), "id", r.get("id")).forEach(array("forumMessages")::remove);
			return map("status", "0");
		});
		routes.put("/j/app/systemmessage/noSeeCount",
				r -> map("status", "0", "data", map("count", String.valueOf(where(array("systemMessages"), "isSee", "2").size()))));
		// 文章详情（商城首页的文章入口，articleId）：标题、正文、头图和分享信息
		routes.put("/j/myshop/articleinfo/getArticleInfoById", r -> {
			JsonArray found = where(array("articles"), "id", r.get("articleId"));
			if (found.size() == 0) {
				return map("status", "1");
			}
			JsonObject a = found.get(0).getAsJsonObject();
			return map("status", "0", "data", map("article", map("title", text(a, "title"), "headImage", text(a, "img"),
					"articleData", map("content", text(a, "content")), "share", map("title", text(a, "title"), "url", text(a, "url"), "img", text(a, "img")))));
		});
		// 文章分享信息：ShareTemplateActivity 取 cms 文章地址最后一段，请求 /share/<段>.aspx
		for (JsonElement e : array("articles")) {
			JsonObject a = e.getAsJsonObject();
			String url = text(a, "url");
			routes.put("/share/" + url.substring(url.lastIndexOf('/'), url.lastIndexOf('.')) + ".aspx", r -> map("share_title", text(a, "title"),
					"share_intro", text(a, "intro"), "share_img", text(a, "img").replaceFirst("^http://[^/]*", "")));
		}
	}

	/** The seeded topics and those posted. */
	static JsonArray topics() {
		JsonArray all = new JsonArray();
		all.addAll(array("topics"));
		all.addAll(array("forumTopics"));
		return all;
	}

	/** All topics, newest first. */
	static List<JsonObject> allTopics() {
		List<JsonObject> all = new ArrayList<JsonObject>();
		topics().forEach(e -> all.add(e.getAsJsonObject()));
		all.sort(Comparator.comparingLong((JsonObject t) -> t.get("createTime").getAsLong()).reversed());
		return all;
	}

	static JsonObject topic(String id) {
		for (JsonObject t : allTopics()) {
			if (text(t, "id").equals(id)) {
				return t;
			}
		}
		return null;
	}

	/** The user whose token the login issued ("token-" + userId). */
	static String tokenUser(String token) {
		return token.startsWith("token-") && user(token.substring(6)) != null ? token.substring(6) : "";
	}

	static boolean praised(String userId, String type, String id) {
		for (JsonElement p : where(where(array("forumPraises"), "userId", userId), "type", type)) {
			if (text(p.getAsJsonObject(), "dateId").equals(id)) {
				return true;
			}
		}
		return false;
	}

	static int praiseNum(JsonObject item, String type) {
		return item.get("praiseNum").getAsInt() + where(where(array("forumPraises"), "type", type), "dateId", text(item, "id")).size();
	}

	/** A topic as the app's Topic entity (only its fields: the collection list is read by Jackson). */
	static JsonObject topicView(JsonObject t, String userId) {
		JsonObject v = new JsonObject();
		for (String key : new String[] { "id", "title", "content", "headImg", "createUserName" }) {
			v.addProperty(key, text(t, key));
		}
		v.addProperty("disease", text(t, "bigCatalogId"));
		v.addProperty("createTime", t.get("createTime").getAsLong());
		v.addProperty("count", where(array("forumReplies"), "topicId", text(t, "id")).size());
		v.addProperty("praiseNum", praiseNum(t, "topic"));
		v.addProperty("canPriase", praised(userId, "topic", text(t, "id")) ? 0 : 1);
		v.addProperty("canCollect", collections(userId, "topic", "", text(t, "id")).size() > 0 ? 0 : 1);
		v.add("uploadImgBig", t.get("uploadImg"));
		return v;
	}

	static JsonObject pageOf(List<JsonObject> items, int pageNo, int pageSize) {
		JsonArray all = new JsonArray();
		items.forEach(all::add);
		JsonObject p = page(all, pageNo, pageSize);
		JsonObject out = new JsonObject();
		out.add("list", p.get("list"));
		out.add("totalPage", p.get("totalPage"));
		out.addProperty("baseUrl", "http://images.example/bbs");
		return out;
	}

	// 帖子列表：所在版块（diseaseId）的帖；带 token 时为该用户发的帖（我的话题）；标出 userId（或 token 的用户）赞过的帖
	static Object topicList(Request r) {
		String userId = tokenUser(r.get("token")), liker = r.get("userId").isEmpty() ? userId : r.get("userId");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject t : allTopics()) {
			if (!r.get("diseaseId").isEmpty() && !text(t, "bigCatalogId").equals(r.get("diseaseId"))) {
				continue;
			}
			if (r.get("token").isEmpty() || text(t, "createUserId").equals(userId) && !userId.isEmpty()) {
				list.add(topicView(t, liker));
			}
		}
		return map("status", "0", "data", pageOf(list, r.getInt("pageNo", 1), r.getInt("limit", 10)));
	}

	// 我回复过的帖子
	static Object myReplies(Request r) {
		String userId = tokenUser(r.get("token"));
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject t : allTopics()) {
			for (JsonElement e : where(array("forumReplies"), "topicId", text(t, "id"))) {
				if (!userId.isEmpty() && text(e.getAsJsonObject(), "createUserId").equals(userId)) {
					list.add(topicView(t, userId));
					break;
				}
			}
		}
		return map("status", "0", "data", pageOf(list, r.getInt("pageNo", 1), r.getInt("limit", 10)));
	}

	/** A reply as the app's Reply entity; floors count from 1 in the topic's replies, a quoted floor comes as subRepy. */
	static JsonObject replyView(JsonObject reply, String userId) {
		JsonArray replies = where(array("forumReplies"), "topicId", text(reply, "topicId"));
		JsonObject v = new JsonObject();
		for (String key : new String[] { "id", "topicId", "toReplyId", "content", "createUserId", "createUserName", "headImg" }) {
			v.addProperty(key, text(reply, key));
		}
		v.addProperty("createTime", reply.get("createTime").getAsLong());
		v.addProperty("floorNum", replies.asList().indexOf(reply) + 1);
		v.addProperty("count", where(replies, "toReplyId", text(reply, "id")).size());
		JsonArray quoted = where(replies, "id", text(reply, "toReplyId"));
		if (quoted.size() > 0) {
			v.add("subRepy", replyView(quoted.get(0).getAsJsonObject(), userId));
		}
		v.addProperty("praiseNum", praiseNum(reply, "reply"));
		v.addProperty("canPriase", praised(userId, "reply", text(reply, "id")) ? 0 : 1);
		v.add("uploadImgBig", reply.get("uploadImg"));
		return v;
	}

	// 帖子详情：帖子和按页的回复
	static Object topicOne(Request r) {
		JsonObject t = topic(r.get("topicId"));
		if (t == null) {
			return map("code", 1001);
		}
		String userId = r.get("userId");
		List<JsonObject> replies = new ArrayList<JsonObject>();
		for (JsonElement e : where(array("forumReplies"), "topicId", text(t, "id"))) {
			replies.add(replyView(e.getAsJsonObject(), userId));
		}
		return map("code", 111, "data", map("baseUrl", "http://images.example/bbs", "topic", topicView(t, userId),
				"list", pageOf(replies, r.getInt("pageNo", 1), 10)));
	}

	// 点赞：每人每帖（回复）一次
	static Object praise(Request r) {
		String userId = r.get("userId"), type = r.get("type"), id = r.get("dateId");
		boolean exists = type.equals("topic") ? topic(id) != null : where(array("forumReplies"), "id", id).size() > 0;
		if (user(userId) == null || !exists || praised(userId, type, id)) {
			return map("code", 1001, "status", "1");
		}
		JsonObject p = new JsonObject();
		p.addProperty("userId", userId);
		p.addProperty("type", type);
		p.addProperty("dateId", id);
		array("forumPraises").add(p);
		return map("code", 111, "status", "0");
	}

	/** The pictures sent with a post (multipart parts "file"), named name-W@H.jpg by their size as the app reads it. */
	static JsonArray pictures(Request r) {
		JsonArray names = new JsonArray();
		Matcher m = Pattern.compile("filename=\"([^\"]*)(\\.[^.\"]*)\".*?\r\n\r\n(.*?)\r\n--", Pattern.DOTALL)
				.matcher(new String(r.raw, StandardCharsets.ISO_8859_1));
		while (m.find()) {
			try {
				BufferedImage image = ImageIO.read(new ByteArrayInputStream(m.group(3).getBytes(StandardCharsets.ISO_8859_1)));
				names.add(m.group(1) + "-" + image.getWidth() + "@" + image.getHeight() + m.group(2));
			} catch (Exception e) {
				names.add(m.group(1) + m.group(2));
			}
		}
		return names;
	}

	static JsonObject authored(String kind, Request r, JsonObject u) {
		JsonObject item = new JsonObject();
		item.addProperty("id", String.valueOf(++lastId));
		item.addProperty("content", r.get("content"));
		item.addProperty("createUserId", text(u, "userId"));
		item.addProperty("createUserName", text(u, "realName"));
		item.addProperty("headImg", text(u, "photo"));
		item.addProperty("createTime", System.currentTimeMillis());
		item.addProperty("praiseNum", 0);
		item.add("uploadImg", pictures(r));
		array(kind).add(item);
		return item;
	}

	// 发帖：发到所在版块（disease）
	static Object addTopic(Request r) {
		JsonObject u = user(r.get("userId"));
		if (u == null || r.get("title").trim().isEmpty()) {
			return map("result", "1001", "status", "1");
		}
		JsonObject t = authored("forumTopics", r, u);
		t.addProperty("bigCatalogId", r.get("disease"));
		t.addProperty("title", r.get("title"));
		t.addProperty("showNum", 0);
		t.addProperty("baseUrl", "http://images.example/bbs");
		return map("result", "0", "status", "0");
	}

	// 回帖（replyId：所回复的楼）：帖子作者（不是自己时）收到一条消息
	static Object addReply(Request r) {
		JsonObject u = user(r.get("userId")), t = topic(r.get("topicId"));
		if (u == null || t == null || r.get("content").trim().isEmpty() && pictures(r).size() == 0) {
			return map("result", "1001", "status", "1");
		}
		JsonObject reply = authored("forumReplies", r, u);
		reply.addProperty("topicId", text(t, "id"));
		reply.addProperty("toReplyId", r.get("replyId"));
		if (!text(t, "createUserId").isEmpty() && !text(t, "createUserId").equals(text(u, "userId"))) {
			JsonObject m = new JsonObject();
			m.addProperty("id", String.valueOf(++lastId));
			m.addProperty("userId", text(t, "createUserId"));
			m.addProperty("topicId", text(t, "id"));
			m.addProperty("fromUserName", text(u, "realName"));
			m.addProperty("fromContent", r.get("content"));
			m.addProperty("toContent", text(t, "title"));
			m.addProperty("isSee", "0");
			m.addProperty("createTime", reply.get("createTime").getAsLong());
			array("forumMessages").add(m);
		}
		return map("result", "0", "status", "0");
	}

	/** The user's collections of a type: by url (文章) or by dataId. */
	static JsonArray collections(String userId, String type, String url, String dataId) {
		JsonArray out = new JsonArray();
		for (JsonElement e : where(where(array("forumCollections"), "userId", userId), "type", type)) {
			JsonObject c = e.getAsJsonObject();
			if (!url.isEmpty() && text(c, "url").equals(url) || !dataId.isEmpty() && text(c, "dataId").equals(dataId)) {
				out.add(c);
			}
		}
		return out;
	}

	static Object collect(Request r) {
		if (user(r.get("userId")) == null) {
			return map("status", "1");
		}
		if (collections(r.get("userId"), r.get("type"), r.get("url"), r.get("dataId")).size() == 0) {
			JsonObject c = new JsonObject();
			for (String key : new String[] { "userId", "type", "dataId", "url", "title", "content", "image" }) {
				c.addProperty(key, r.get(key));
			}
			array("forumCollections").add(c);
		}
		return map("status", "0");
	}

	/** The collections of one type, latest first. */
	static List<JsonObject> collected(String userId, String type) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : where(where(array("forumCollections"), "userId", userId), "type", type)) {
			out.add(0, e.getAsJsonObject());
		}
		return out;
	}

	// 收藏的话题（JSON 请求体：userId, page, size）
	static Object collectedTopics(Request r) {
		JsonObject q = JsonParser.parseString(r.body).getAsJsonObject();
		String userId = text(q, "userId");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject c : collected(userId, "topic")) {
			JsonObject t = topic(text(c, "dataId"));
			if (t != null) {
				list.add(topicView(t, userId));
			}
		}
		return map("data", pageOf(list, q.get("page").getAsInt(), q.get("size").getAsInt()));
	}

	// 收藏的文章（JSON 请求体：user_id, page, pagesize）
	static Object collectedArticles(Request r) {
		JsonObject q = JsonParser.parseString(r.body).getAsJsonObject();
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject c : collected(text(q, "user_id"), "zixun")) {
			JsonObject a = new JsonObject();
			a.addProperty("title", text(c, "title"));
			a.addProperty("content", text(c, "content"));
			a.addProperty("image", text(c, "image"));
			a.addProperty("url", text(c, "url"));
			list.add(a);
		}
		return map("data", pageOf(list, q.get("page").getAsInt(), q.get("pagesize").getAsInt()));
	}

	// 回复我的消息，最新在前
	static Object messages(Request r) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : where(array("forumMessages"), "userId", r.get("userId"))) {
			JsonObject m = e.getAsJsonObject(), v = new JsonObject();
			for (String key : new String[] { "id", "topicId", "fromContent", "toContent", "isSee" }) {
				v.addProperty(key, text(m, key));
			}
			v.addProperty("createTime", m.get("createTime").getAsLong());
			JsonObject from = new JsonObject();
			from.addProperty("realName", text(m, "fromUserName"));
			v.add("fromAppUser", from);
			list.add(0, v);
		}
		return map("status", "0", "data", pageOf(list, r.getInt("currentPage", 1), 10));
	}
}
