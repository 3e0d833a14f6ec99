// Part of the backend stand-in: hotel comments (labels, writing, appending, deleting, a hotel's list, the hotels
// waiting for the member's comment, comment titles), reviews of the shops around a hotel, and the friends circle
// (posts with photos, topics, likes, remarks, the unread likes and remarks, nickname and signature). Comments and
// reviews join those of the data file; the to-comment list is the hotels the member stayed in (State.stays). The
// friends circle answers in its own lowerCamel keys, next to result/message. Uploads are zips of photos (multipart
// "file"); each photo is kept and served back as the bytes at Moments/Picture?id=....
package backend;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class FriendRoutes {

	/** A hotel comment written through the app. */
	public static final class Comment {
		public String id, hotelId, userId, content, score, labelIds, roomName, roomTypeId, accountNo, time;
		public String append = "", appendTime = "";
		long millis, appendMillis;
	}

	/** A friends-circle post; likes are the card numbers of who liked it, latest first. */
	public static final class Post {
		public String id, userId, content, hotelName, hotelCode, longitude, latitude, time;
		public final List<String> pictures = new ArrayList<String>();
		public final List<Map<String, Object>> topics = new ArrayList<Map<String, Object>>();
		public final LinkedHashSet<String> likes = new LinkedHashSet<String>();
		public final List<Remark> remarks = new ArrayList<Remark>();
		long millis;
	}

	/** A remark on a post, maybe answering another (toUserId). */
	public static final class Remark {
		public String id, userId, toUserId, content, time;
	}

	/** A review of a shop near a hotel; userId is empty for a guest. */
	public static final class Review {
		public String id, merchantId, userId, score, content, time;
		public final List<String> pictures = new ArrayList<String>();
	}

	/** A like ("1") or remark ("2") on a member's post that the member has not seen yet. */
	static final class Notice {
		String type, fromUserId, content, momentsId, time;
	}

	public static final List<Comment> comments = new ArrayList<Comment>();
	public static final List<Post> posts = new ArrayList<Post>();
	public static final List<Review> reviews = new ArrayList<Review>();
	public static final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
	/** Card number to the friends-circle nickname and signature the member set. */
	public static final Map<String, String[]> profiles = new HashMap<String, String[]>();
	private static final Map<String, List<Notice>> notices = new HashMap<String, List<Notice>>();
	private static final String[][] TITLES = { { "0", "点评新手" }, { "5", "点评达人" }, { "20", "点评专家" } };
	private static int serial;

	private FriendRoutes() {
	}

	public static synchronized void reset() {
		comments.clear();
		posts.clear();
		reviews.clear();
		pictures.clear();
		profiles.clear();
		notices.clear();
	}

	static void register(final Backend b) throws IOException {
		reset();
		b.on("Topic/GetALLCommentLabel", r -> {
			List<Object> groups = new ArrayList<Object>();
			for (int star = 1; star <= 5; star++) {
				List<Object> labels = new ArrayList<Object>();
				for (JsonElement e : b.data.getAsJsonArray("commentLabels")) {
					JsonObject l = e.getAsJsonObject();
					if (Routes.s(l, "stars").contains(String.valueOf(star))) {
						labels.add(Routes.map("LabelId", Routes.s(l, "id"), "StarsLevel", String.valueOf(star), "LabelName",
								Routes.s(l, "name"), "LabelType", Routes.s(l, "type")));
					}
				}
				groups.add(Routes.map("Stars", String.valueOf(star), "GetLabellist", labels));
			}
			return Backend.ok(Routes.map("labelList", groups));
		});
		b.on("Topic/addHotelComment_v1", r -> {
			if (State.session(r.get("userId"), header(r)) == null) {
				return ContentRoutes.relogin();
			}
			JsonObject h = HotelRoutes.hotel(b, r.get("hotelId"));
			int score = ContentRoutes.count(r.get("score"), 0);
			String refused = h == null ? "酒店不存在" : score < 1 || score > 5 ? "请选择点评分数！"
					: r.get("content").trim().length() < 5 ? "点评内容不能少于5个字符！" : null;
			if (refused != null) {
				return Backend.reply("1", refused, null);
			}
			synchronized (FriendRoutes.class) {
				Comment c = new Comment();
				c.id = "C" + (++serial);
				c.hotelId = r.get("hotelId");
				c.userId = r.get("userId");
				c.content = r.get("content").trim();
				c.score = String.valueOf(score);
				c.labelIds = r.get("labelId");
				c.roomName = r.get("roomName");
				c.roomTypeId = r.get("roomTypeID");
				c.accountNo = r.get("accountNo");
				c.millis = System.currentTimeMillis();
				c.time = ContentRoutes.now();
				comments.add(0, c);
			}
			ContentRoutes.inform(r.get("userId"), "点评", "您对" + Routes.s(h, "name") + "的点评已发表，感谢您的分享！");
			return Backend.reply("0", "点评成功，感谢您的分享！", null);
		});
		b.on("Topic/getHotelCommentsNew_v1", r -> {
			JsonObject h = HotelRoutes.hotel(b, r.get("hotelId"));
			if (h == null) {
				return Backend.reply("1", "酒店不存在", null);
			}
			List<Object> all = new ArrayList<Object>();
			List<Object> labels = new ArrayList<Object>();
			double sum = 0;
			synchronized (FriendRoutes.class) {
				for (Comment c : comments) {
					if (c.hotelId.equals(r.get("hotelId"))) {
						sum += Routes.num(c.score);
						List<Object> append = new ArrayList<Object>();
						if (!c.append.isEmpty()) {
							append.add(appended(c));
						}
						all.add(Routes.map("UserName", nickname(c.userId), "UserTitle", title(c.userId)[1], "Score", c.score,
								"Content", c.content, "Date", c.time, "ReplyContent", "", "ReplyDate", "", "ListAppend", append));
						for (String id : c.labelIds.split(",")) {
							for (JsonElement e : b.data.getAsJsonArray("commentLabels")) {
								Map<String, Object> label = Routes.map("LabelName", Routes.s(e.getAsJsonObject(), "name"));
								if (Routes.s(e.getAsJsonObject(), "id").equals(id) && !labels.contains(label)) {
									labels.add(label);
								}
							}
						}
					}
				}
			}
			for (JsonElement e : b.data.getAsJsonArray("comments")) {
				JsonObject c = e.getAsJsonObject();
				if (Routes.s(c, "hotelId").equals(r.get("hotelId"))) {
					sum += Routes.num(Routes.s(c, "score"));
					all.add(Routes.map("UserName", Routes.s(c, "user"), "UserTitle", "", "Score", Routes.s(c, "score"),
							"Content", Routes.s(c, "content"), "Date", Routes.s(c, "date"), "ReplyContent", "", "ReplyDate", "",
							"ListAppend", new ArrayList<Object>()));
				}
			}
			int size = ContentRoutes.count(r.get("pagesize"), 10);
			return Backend.ok(Routes.map("Comments", ContentRoutes.page(all, size, ContentRoutes.count(r.get("pageindex"), 1)),
					"Score", Routes.map("AvgPoint", all.isEmpty() ? Routes.s(h, "score") : String.format("%.1f", sum / all.size()),
							"LabelInfo", labels), "TotalPage", String.valueOf(ContentRoutes.pages(all.size(), size))));
		});
		b.on("Deal/MyHistoryComment", r -> {
			if (State.session(r.get("userId"), header(r)) == null) {
				return ContentRoutes.relogin();
			}
			List<Object> mine = new ArrayList<Object>();
			synchronized (FriendRoutes.class) {
				for (Comment c : comments) {
					if (c.userId.equals(r.get("userId"))) {
						JsonObject h = HotelRoutes.hotel(b, c.hotelId);
						mine.add(Routes.map("Id", c.id, "Title", Routes.s(h, "name"), "Address", Routes.s(h, "address"),
								"ImageUrl", "", "RoomName", c.roomName, "Comment", c.content, "Point", c.score, "CreateTime",
								c.time, "IsAudit", "1", "State", c.append.isEmpty() ? "0" : "1", "ReplyContent", "",
								"ReplyDate", "", "AppendList", c.append.isEmpty() ? new ArrayList<Object>()
										: Collections.singletonList(appended(c))));
					}
				}
			}
			if (mine.isEmpty()) {
				return Backend.reply("1103", "暂无点评", null);
			}
			int size = ContentRoutes.count(r.get("pageSize"), 10);
			return Backend.ok(Routes.map("CommentList", ContentRoutes.page(mine, size,
					ContentRoutes.count(r.get("pageIndex"), 1)), "TotalPage", String.valueOf(ContentRoutes.pages(mine.size(), size))));
		});
		b.on("Topic/AddCommentAppend", r -> {
			if (State.session(r.get("cardNo"), header(r)) == null) {
				return ContentRoutes.relogin();
			}
			if (r.get("CommentContent").trim().isEmpty()) {
				return Backend.reply("1", "追评内容不能为空！", null);
			}
			synchronized (FriendRoutes.class) {
				Comment c = comment(r.get("CommentId"), r.get("cardNo"));
				if (c == null || !c.append.isEmpty()) {
					return Backend.reply("1", c == null ? "点评不存在" : "您已追评过了", null);
				}
				c.append = r.get("CommentContent").trim();
				c.appendMillis = System.currentTimeMillis();
				c.appendTime = ContentRoutes.now();
			}
			return Backend.reply("0", "追评成功", null);
		});
		b.on("Topic/DeleteHotelComment", r -> {
			if (State.session(r.get("cardNo"), header(r)) == null) {
				return ContentRoutes.relogin();
			}
			synchronized (FriendRoutes.class) {
				Comment c = comment(r.get("id"), r.get("cardNo"));
				if (c == null) {
					return Backend.reply("1", "点评不存在", null);
				}
				comments.remove(c);
			}
			return Backend.reply("0", "删除成功", null);
		});
		b.on("Topic/GetRegistCommentList", r -> {
			if (State.session(r.get("cardNo"), header(r)) == null) {
				return ContentRoutes.relogin();
			}
			List<Object> waiting = new ArrayList<Object>();
			for (String id : waiting(r.get("cardNo"))) {
				JsonObject h = HotelRoutes.hotel(b, id);
				waiting.add(Routes.map("AccountNo", id, "HotelCode", id, "HotelName", Routes.s(h, "name"), "Address",
						Routes.s(h, "address"), "ImageUrl", "", "RoomName", "", "RoomTypeID", ""));
			}
			int size = ContentRoutes.count(r.get("pagesize"), 10), index = ContentRoutes.count(r.get("pageindex"), 1);
			return Backend.ok(Routes.map("RegistComments", ContentRoutes.page(waiting, size, index), "CurrentPage",
					String.valueOf(index), "TotalItems", String.valueOf(waiting.size()), "TotalPage",
					String.valueOf(ContentRoutes.pages(waiting.size(), size))));
		});
		b.on("Topic/GetRegistCommentCount", r -> State.session(r.get("cardNo"), header(r)) == null ? ContentRoutes.relogin()
				: Backend.ok(Routes.map("Count", String.valueOf(waiting(r.get("cardNo")).size()), "Total",
						String.valueOf(written(r.get("cardNo"))))));
		b.on("Topic/GetUserTitle", r -> {
			if (State.session(r.get("cardNo"), header(r)) == null) {
				return ContentRoutes.relogin();
			}
			String[] t = title(r.get("cardNo"));
			return Backend.ok(Routes.map("Title", t[1], "SuperiorTitle", t[2], "Count", t[0]));
		});
		b.on("Merchant/GetSurroundingDetail", r -> {
			JsonObject m = ContentRoutes.find(b, "merchants", r.get("merchantID"));
			if (m == null) {
				return Backend.reply("1", "商户不存在", null);
			}
			List<Object> list = shopReviews(m);
			return Backend.ok(Routes.map("MerchantID", Routes.s(m, "id"), "MerchantCode", Routes.s(m, "id"), "MerchantType",
					Routes.s(m, "type"), "City", "", "MerchantLong", Routes.s(m, "lng"), "MerchantLat", Routes.s(m, "lat"),
					"Discount", "", "BusinessPhoneNum", Routes.s(m, "phone"), "BusinessPhoneNum2", "", "MerchantName",
					Routes.s(m, "name"), "MerchantDesc", Routes.s(m, "description"), "MerchantAddress", Routes.s(m, "address"),
					"BusinessTimeDescription", Routes.s(m, "hours"), "IsVoucher", "0", "Distance", "", "Score", shopScore(m),
					"CommentCount", String.valueOf(list.size()), "ImageLogo", "", "ImageList", new ArrayList<Object>(),
					"CommentList", list.subList(0, Math.min(3, list.size()))));
		});
		b.on("Merchant/GetCommentList", r -> {
			JsonObject m = ContentRoutes.find(b, "merchants", r.get("merchantID"));
			if (m == null) {
				return Backend.reply("1", "商户不存在", null);
			}
			List<Object> list = shopReviews(m);
			int size = ContentRoutes.count(r.get("pagesize"), 10);
			return Backend.ok(Routes.map("Items", ContentRoutes.page(list, size, ContentRoutes.count(r.get("pageindex"), 1)),
					"TotalItems", String.valueOf(list.size()), "TotalPage", String.valueOf(ContentRoutes.pages(list.size(), size))));
		});
		ContentRoutes.raw(b, "Merchant/addMerchantComment", (r, files) -> {
			int score = ContentRoutes.count(r.get("score"), 0);
			String refused = ContentRoutes.find(b, "merchants", r.get("merchantID")) == null ? "商户不存在"
					: score < 1 || score > 5 ? "请选择评分" : r.get("content").trim().isEmpty() ? "请输入点评内容" : null;
			if (refused != null) {
				return Backend.reply("1", refused, null);
			}
			synchronized (FriendRoutes.class) {
				Review v = new Review();
				v.id = "V" + (++serial);
				v.merchantId = r.get("merchantID");
				v.userId = State.member(r.get("userId")) == null ? "" : r.get("userId");
				v.score = String.valueOf(score);
				v.content = r.get("content").trim();
				v.time = ContentRoutes.now();
				v.pictures.addAll(keep(b, files.get("file")));
				reviews.add(0, v);
			}
			return Backend.reply("0", "点评成功", null);
		});
		b.on("Moments/GetMomentsMessageList", r -> {
			String author = r.get("queryCardNo"), topic = r.get("topicId"), hot = r.get("hotType");
			long since = "day".equals(hot) ? 86400000L : "week".equals(hot) ? 7 * 86400000L : Long.MAX_VALUE;
			List<Object> items = new ArrayList<Object>();
			synchronized (FriendRoutes.class) {
				List<Post> list = new ArrayList<Post>();
				for (Post p : posts) {
					boolean inTopic = topic.isEmpty();
					for (Map<String, Object> t : p.topics) {
						inTopic |= topic.equals(String.valueOf(t.get("topicId")));
					}
					if (inTopic && (author.isEmpty() || "null".equals(author) || author.equals(p.userId))
							&& System.currentTimeMillis() - p.millis <= since) {
						list.add(p);
					}
				}
				if (!hot.isEmpty()) {
					list.sort((x, y) -> y.likes.size() - x.likes.size());
				}
				for (Post p : ContentRoutes.page(list, ContentRoutes.count(r.get("pageSize"), 10),
						ContentRoutes.count(r.get("pageIndex"), 1))) {
					items.add(item(p, r.get("userId")));
				}
			}
			return friends(Routes.map("messageData", items));
		});
		b.on("Moments/GetHotMomentsMessageList", r -> {
			List<Object> hot = new ArrayList<Object>();
			synchronized (FriendRoutes.class) {
				List<Post> list = new ArrayList<Post>(posts);
				list.sort((x, y) -> y.likes.size() - x.likes.size());
				for (Post p : list) {
					if (!p.pictures.isEmpty() && hot.size() < 5) {
						hot.add(Routes.map("likeCount", String.valueOf(p.likes.size()), "url", p.pictures.get(0)));
					}
				}
			}
			return friends(Routes.map("hotData", hot));
		});
		b.on("Moments/GetMemberIsCheckInHotel", r -> {
			if (State.session(r.get("userId"), header(r)) == null) {
				return ContentRoutes.relogin();
			}
			return State.stays(r.get("userId")).isEmpty() ? Backend.reply("1", "入住过酒店的会员才能发表动态哦", null)
					: Backend.ok(null);
		});
		ContentRoutes.raw(b, "Moments/PostMomentsMessage", (r, files) -> {
			if (State.session(r.get("userId"), header(r)) == null) {
				return ContentRoutes.relogin();
			}
			String refused = r.get("content").trim().length() > 100 ? "字数太多啦，不要超过100字哦"
					: r.get("hotelName").isEmpty() ? "请选择地址，告诉大家你在哪里拍的照片" : null;
			if (refused != null) {
				return Backend.reply("1", refused, null);
			}
			synchronized (FriendRoutes.class) {
				Post p = new Post();
				p.id = "M" + (++serial);
				p.userId = r.get("userId");
				p.content = r.get("content").trim();
				p.hotelName = r.get("hotelName");
				p.hotelCode = r.get("hotelCode");
				p.longitude = r.get("longitude");
				p.latitude = r.get("latitude");
				p.millis = System.currentTimeMillis();
				p.time = ContentRoutes.now();
				p.pictures.addAll(keep(b, files.get("file")));
				if (!r.get("topics").isEmpty()) {
					for (Object t : new Gson().fromJson(r.get("topics"), List.class)) {
						@SuppressWarnings("unchecked")
						Map<String, Object> topic = (Map<String, Object>) t;
						p.topics.add(topic);
					}
				}
				posts.add(0, p);
				return Backend.reply("0", "发表成功", Routes.map("momentsId", p.id));
			}
		});
		b.on("Moments/CancelMomentsMessage", r -> {
			if (State.session(r.get("userId"), header(r)) == null) {
				return ContentRoutes.relogin();
			}
			synchronized (FriendRoutes.class) {
				Post p = post(r.get("momentsId"));
				if (p == null || !p.userId.equals(r.get("userId"))) {
					return friends(Routes.map(), "1", "动态不存在");
				}
				posts.remove(p);
			}
			return friends(Routes.map(), "0", "删除成功");
		});
		b.on("Moments/CancelMomentsRemark", r -> {
			if (State.session(r.get("userId"), header(r)) == null) {
				return ContentRoutes.relogin();
			}
			synchronized (FriendRoutes.class) {
				Post p = post(r.get("momentsId"));
				Remark k = p == null ? null : remark(p, r.get("remarkId"));
				if (k == null || !(k.userId.equals(r.get("userId")) || p.userId.equals(r.get("userId")))) {
					return friends(Routes.map(), "1", "评论不存在");
				}
				p.remarks.remove(k);
			}
			return friends(Routes.map(), "0", "删除成功");
		});
		b.on("Moments/GetMomentsMessageDetail", r -> {
			synchronized (FriendRoutes.class) {
				Post p = post(r.get("momentsId"));
				return p == null ? friends(Routes.map("messageData", new ArrayList<Object>()), "1", "该动态已删除")
						: friends(Routes.map("messageData", Collections.singletonList(item(p, r.get("userId")))));
			}
		});
		b.on("Moments/PostMomentsRemark", r -> {
			if (State.session(r.get("userId"), header(r)) == null) {
				return ContentRoutes.relogin();
			}
			String content = r.get("content").trim();
			synchronized (FriendRoutes.class) {
				Post p = post(r.get("momentsId"));
				Remark to = p == null ? null : remark(p, r.get("toRemarkId"));
				if (p == null || content.isEmpty() || content.length() > 100) {
					return friends(Routes.map(), "1", p == null ? "该动态已删除" : "评论内容为空或超过100字");
				}
				Remark k = new Remark();
				k.id = "K" + (++serial);
				k.userId = r.get("userId");
				k.toUserId = to == null ? "" : to.userId;
				k.content = content;
				k.time = ContentRoutes.now();
				p.remarks.add(0, k);
				notice(p.userId, "2", k.userId, content, p);
				if (!k.toUserId.equals(p.userId)) {
					notice(k.toUserId, "2", k.userId, content, p);
				}
				return friends(Routes.map("remark", remarkItem(k)));
			}
		});
		b.on("Moments/GetMomentsRemarkList", r -> {
			List<Object> list = new ArrayList<Object>();
			synchronized (FriendRoutes.class) {
				Post p = post(r.get("momentsId"));
				for (Remark k : p == null ? new ArrayList<Remark>() : ContentRoutes.page(p.remarks,
						ContentRoutes.count(r.get("pageSize"), 10), ContentRoutes.count(r.get("pageIndex"), 1))) {
					list.add(remarkItem(k));
				}
				return friends(Routes.map("remarkData", list), p == null ? "1" : "0", p == null ? "该动态已删除" : "成功");
			}
		});
		b.on("Moments/GetMomentsLikeUserList", r -> {
			List<Object> list = new ArrayList<Object>();
			synchronized (FriendRoutes.class) {
				Post p = post(r.get("momentsId"));
				for (String id : p == null ? new ArrayList<String>() : ContentRoutes.page(likes(p),
						ContentRoutes.count(r.get("pageSize"), 10), ContentRoutes.count(r.get("pageIndex"), 1))) {
					list.add(Routes.map("likeUser", user(id)));
				}
				return friends(Routes.map("likeUserData", list), p == null ? "1" : "0", p == null ? "该动态已删除" : "成功");
			}
		});
		b.on("Moments/PostMomentsLike", r -> {
			if (State.session(r.get("userId"), header(r)) == null) {
				return ContentRoutes.relogin();
			}
			synchronized (FriendRoutes.class) {
				Post p = post(r.get("momentsId"));
				if (p == null) {
					return friends(Routes.map(), "1", "该动态已删除");
				}
				if ("1".equals(r.get("type"))) {
					if (p.likes.add(r.get("userId"))) {
						notice(p.userId, "1", r.get("userId"), "", p);
					}
				} else {
					p.likes.remove(r.get("userId"));
				}
				return friends(Routes.map("likeUser", Routes.map("likeUser", user(r.get("userId")))));
			}
		});
		b.on("Moments/GetMomentsTopicList", r -> {
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			synchronized (FriendRoutes.class) {
				for (JsonElement e : b.data.getAsJsonArray("topics")) {
					Map<String, Object> t = topic(b, e.getAsJsonObject());
					if (String.valueOf(t.get("topicName")).contains(r.get("topicName"))) {
						all.add(t);
					}
				}
			}
			if (!"1".equals(r.get("showTopicSquare"))) {
				all.sort((x, y) -> Integer.parseInt((String) y.get("likeCount")) - Integer.parseInt((String) x.get("likeCount")));
				all = all.subList(0, Math.min(6, all.size()));
			} else {
				all = ContentRoutes.page(all, ContentRoutes.count(r.get("pageSize"), 10), ContentRoutes.count(r.get("pageIndex"), 1));
			}
			return friends(Routes.map("topicData", all));
		});
		b.on("Moments/GetMomentsUnreadMessageList", r -> {
			if (State.session(r.get("userId"), header(r)) == null) {
				return ContentRoutes.relogin();
			}
			List<Object> list = new ArrayList<Object>();
			synchronized (FriendRoutes.class) {
				List<Notice> unread = notices.remove(r.get("userId"));
				for (Notice n : unread == null ? new ArrayList<Notice>() : unread) {
					Post p = post(n.momentsId);
					list.add(Routes.map("Type", n.type, "Content", n.content, "CreateTime", n.time, "MomentsId", n.momentsId,
							"Url", p == null || p.pictures.isEmpty() ? "" : p.pictures.get(0), "User", Routes.map("Nickname",
									nickname(n.fromUserId), "HeaderImgUrl", headerImg(n.fromUserId))));
				}
			}
			return friends(Routes.map("UserMessageData", list));
		});
		b.on("Moments/ModifyMemberExtendInfo", r -> {
			if (State.session(r.get("userId"), header(r)) == null) {
				return ContentRoutes.relogin();
			}
			String nick = r.params.get("nickname"), sign = r.params.get("signature");
			if ((nick != null && nick.trim().isEmpty()) || (sign != null && sign.trim().isEmpty())) {
				return friends(Routes.map(), "1", nick != null ? "昵称不能为空" : "签名不能为空");
			}
			synchronized (FriendRoutes.class) {
				String[] profile = profile(r.get("userId"));
				profile[0] = nick == null ? profile[0] : nick.trim();
				profile[1] = sign == null ? profile[1] : sign.trim();
			}
			return friends(Routes.map(), "0", "修改成功");
		});
		b.on("Moments/GetMemberExtendInfo", r -> {
			String id = r.get("queryCardNo").isEmpty() ? r.get("userId") : r.get("queryCardNo");
			synchronized (FriendRoutes.class) {
				return friends(Routes.map("headerImgPath", headerImg(id), "nickname", nickname(id), "signature",
						profile(id)[1]));
			}
		});
		ContentRoutes.raw(b, "Moments/Picture", (r, files) -> {
			synchronized (FriendRoutes.class) {
				byte[] bytes = pictures.get(r.get("id"));
				return bytes == null ? Backend.reply("1", "图片不存在", null) : bytes;
			}
		});
	}

	/** The unread likes and remarks on a member's posts. */
	public static synchronized int unread(String userId) {
		List<Notice> list = notices.get(userId);
		return list == null ? 0 : list.size();
	}

	/** The friends-circle envelope: result and message beside the keys. */
	private static Map<String, Object> friends(Map<String, Object> keys) {
		return friends(keys, "0", "成功");
	}

	private static Map<String, Object> friends(Map<String, Object> keys, String result, String message) {
		Map<String, Object> m = Backend.reply(result, message, null);
		m.putAll(keys);
		return m;
	}

	private static String header(Backend.Request r) {
		String v = r.headers.get("osversion");
		return v == null ? "" : v;
	}

	private static Comment comment(String id, String userId) {
		for (Comment c : comments) {
			if (c.id.equals(id) && c.userId.equals(userId)) {
				return c;
			}
		}
		return null;
	}

	private static Map<String, Object> appended(Comment c) {
		return Routes.map("Appendcontent", c.append, "AppendreplyContent", "", "AppendreplyDate", "", "Days",
				String.valueOf((c.appendMillis - c.millis) / 86400000L));
	}

	/** The hotels a member stayed in and has not commented on yet. */
	private static synchronized List<String> waiting(String userId) {
		List<String> list = State.stays(userId);
		for (Comment c : comments) {
			if (c.userId.equals(userId)) {
				list.remove(c.hotelId);
			}
		}
		return list;
	}

	private static synchronized int written(String userId) {
		int n = 0;
		for (Comment c : comments) {
			n += c.userId.equals(userId) ? 1 : 0;
		}
		return n;
	}

	/** {comments still needed for the next title, the title, the next title ("" at the top)}. */
	private static String[] title(String userId) {
		int n = written(userId), level = 0;
		while (level + 1 < TITLES.length && n >= Integer.parseInt(TITLES[level + 1][0])) {
			level++;
		}
		boolean top = level + 1 == TITLES.length;
		return new String[] { top ? "0" : String.valueOf(Integer.parseInt(TITLES[level + 1][0]) - n), TITLES[level][1],
				top ? "" : TITLES[level + 1][1] };
	}

	private static synchronized List<Object> shopReviews(JsonObject m) {
		List<Object> list = new ArrayList<Object>();
		for (Review v : reviews) {
			if (v.merchantId.equals(Routes.s(m, "id"))) {
				list.add(Routes.map("ID", v.id, "MerchantID", v.merchantId, "CommentScore", v.score, "Comment", v.content,
						"CommentBy", v.userId.isEmpty() ? "匿名用户" : nickname(v.userId), "CreatedDate", v.time,
						"RespondContent", "", "RespondBy", "", "RespondCreatedDate", "", "CommentImage", v.pictures));
			}
		}
		return list;
	}

	/** The shop's score: its reviews' average, or the data file's before any review. */
	private static synchronized String shopScore(JsonObject m) {
		double sum = 0;
		int n = 0;
		for (Review v : reviews) {
			if (v.merchantId.equals(Routes.s(m, "id"))) {
				sum += Routes.num(v.score);
				n++;
			}
		}
		return n == 0 ? Routes.s(m, "score") : String.format("%.1f", sum / n);
	}

	/** Keeps the photos of an uploaded zip (or the one picture sent as is); their URLs. */
	private static List<String> keep(Backend b, byte[] file) throws IOException {
		List<byte[]> found = new ArrayList<byte[]>();
		if (file != null && file.length > 0) {
			try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(file))) {
				for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[8192];
					for (int n; (n = zip.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					if (!e.isDirectory()) {
						found.add(out.toByteArray());
					}
				}
			} catch (IOException notZip) {
				found.clear();
			}
			if (found.isEmpty()) {
				found.add(file);
			}
		}
		List<String> urls = new ArrayList<String>();
		synchronized (FriendRoutes.class) {
			for (byte[] bytes : found) {
				String id = "P" + (++serial);
				pictures.put(id, bytes);
				urls.add(b.url() + "Moments/Picture?id=" + id);
			}
		}
		return urls;
	}

	private static Post post(String id) {
		for (Post p : posts) {
			if (p.id.equals(id)) {
				return p;
			}
		}
		return null;
	}

	private static Remark remark(Post p, String id) {
		for (Remark k : p.remarks) {
			if (k.id.equals(id)) {
				return k;
			}
		}
		return null;
	}

	private static List<String> likes(Post p) {
		List<String> list = new ArrayList<String>(p.likes);
		Collections.reverse(list);
		return list;
	}

	/** A post as CircleItem reads it, for the member who asks (viewer). */
	private static Map<String, Object> item(Post p, String viewer) {
		List<Object> photos = new ArrayList<Object>(), liked = new ArrayList<Object>(), remarks = new ArrayList<Object>();
		for (String url : p.pictures) {
			photos.add(Routes.map("url", url, "width", 0, "height", 0));
		}
		for (String id : likes(p)) {
			liked.add(Routes.map("likeUser", user(id)));
		}
		for (Remark k : p.remarks) {
			remarks.add(remarkItem(k));
		}
		return Routes.map("momentsId", p.id, "momentsUser", user(p.userId), "content", p.content, "type",
				p.pictures.isEmpty() ? "1" : "2", "hotelCode", p.hotelCode, "hotelName", p.hotelName, "videoUrl", "",
				"videoImgUrl", "", "longitude", p.longitude, "latitude", p.latitude, "auditState", "0", "createTime", p.time,
				"pictureData", photos, "likeUserData", liked, "remarkData", remarks, "topicData", p.topics,
				"likeUserTotalCount", p.likes.size(), "remarkTotalCount", p.remarks.size(), "pictureTotalCount",
				p.pictures.size(), "likeUserCount", p.likes.size(), "remarkCount", p.remarks.size(), "isLike",
				p.likes.contains(viewer) ? 1 : 0, "isExpand", false);
	}

	private static Map<String, Object> remarkItem(Remark k) {
		return Routes.map("remarkId", k.id, "content", k.content, "createTime", k.time, "auditState", "0", "fromUser",
				user(k.userId), "toUser", k.toUserId.isEmpty() ? null : user(k.toUserId));
	}

	/** A topic with the number of posts in it as its likeCount. */
	private static Map<String, Object> topic(Backend b, JsonObject t) {
		int n = 0;
		for (Post p : posts) {
			for (Map<String, Object> pt : p.topics) {
				n += Routes.s(t, "id").equals(String.valueOf(pt.get("topicId"))) ? 1 : 0;
			}
		}
		return Routes.map("topicId", Routes.s(t, "id"), "topicName", Routes.s(t, "name"), "imgPath", "", "likeCount",
				String.valueOf(n));
	}

	private static void notice(String to, String type, String from, String content, Post p) {
		if (to.isEmpty() || to.equals(from)) {
			return;
		}
		Notice n = new Notice();
		n.type = type;
		n.fromUserId = from;
		n.content = content;
		n.momentsId = p.id;
		n.time = ContentRoutes.now();
		List<Notice> list = notices.get(to);
		if (list == null) {
			list = new ArrayList<Notice>();
			notices.put(to, list);
		}
		list.add(0, n);
	}

	/** A member as the friends circle shows it; the card number goes out DES-encrypted. */
	private static Map<String, Object> user(String userId) {
		return Routes.map("cardNo", Backend.enc(userId), "nickname", nickname(userId), "headerImgUrl", headerImg(userId));
	}

	private static String[] profile(String userId) {
		String[] p = profiles.get(userId);
		if (p == null) {
			p = new String[] { "", "" };
			profiles.put(userId, p);
		}
		return p;
	}

	/** The nickname set, else the member's name, else the phone with its middle hidden. */
	private static String nickname(String userId) {
		String[] p = profiles.get(userId);
		State.Member m = State.member(userId);
		if (p != null && !p[0].isEmpty()) {
			return p[0];
		}
		if (m == null || !m.name.isEmpty()) {
			return m == null ? userId : m.name;
		}
		return m.phone.length() == 11 ? m.phone.substring(0, 3) + "****" + m.phone.substring(7) : m.userId;
	}

	private static String headerImg(String userId) {
		State.Member m = State.member(userId);
		return m == null ? "" : m.imgUrl;
	}
}
