/*
 * Stand-in news server for the tests and the start (test scope, stubs/server): it plays the app's
 * backend at http://api.newsportal.example:94/ (stubs/hosts maps that name to 127.0.0.1).
 * 测试和启动用的新闻服务器替身: 表单 POST 进, {"status":"2002","data":...} 出, 数据在 news-data.json。
 */
package net.dravator.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class NewsServer implements HttpHandler {

	public static final int PORT = 94;
	/** 应用请求的地址前缀, 图片地址也指回这里 **/
	public static final String BASE = "http://api.newsportal.example:94/";
	/** 数据文件, 相对于工作目录(Maven 跑测试时是项目根目录) **/
	public static final String DATA_FILE = "stubs/server/news-data.json";
	/** FTP 的根目录, 上传的照片落在这里 **/
	public static final String FTP_HOME = "target/ftp";

	private static NewsServer instance;

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
	private final Random random = new Random();
	private HttpServer http;
	private StubFtp ftp;

	/** 数据: 加载自 news-data.json, 注册、评论、上传等直接改在这里 **/
	private JsonObject data;
	/** 手机号 -> 最近一次发出的验证码 **/
	private final Map<String, String> codes = new HashMap<String, String>();
	private final List<JsonObject> feedbacks = new ArrayList<JsonObject>();
	private final List<JsonObject> uploads = new ArrayList<JsonObject>();
	/** 答过的请求: 路径(小写)和按名排好的表单, 按先后 **/
	private final List<String> asked = new ArrayList<String>();
	private int nextId = 100000;

	/**
	 * 每个 JVM 只启动一次, 以后返回同一个实例。Robolectric 的每个沙箱用自己的类加载器再装一次这个类,
	 * 那时端口已被先起的那份占着: 这份就只当客户端, 下面给测试用的方法都经 /stub/ 控制路径问那份服务器。
	 */
	public static synchronized NewsServer start() {
		if (instance == null) {
			NewsServer server = new NewsServer();
			try {
				server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
			} catch (java.net.BindException e) {
				if (!"ok".equals(server.call("ping").getAsString())) {
					throw new IllegalStateException("port " + PORT + " is taken by something else", e);
				}
				server.http = null;
			} catch (IOException e) {
				throw new IllegalStateException("stub news server did not start", e);
			}
			if (server.http != null) {
				try {
					server.load();
					server.ftp = new StubFtp(new File(FTP_HOME));
				} catch (Exception e) {
					server.http.stop(0);
					throw new IllegalStateException("stub news server did not start", e);
				}
				server.http.createContext("/", server);
				server.http.setExecutor(Executors.newCachedThreadPool());
				server.http.start();
			}
			instance = server;
		}
		return instance;
	}

	// ---------- 给测试用的(都走 /stub/ 控制路径) ----------

	/** 重新读数据文件, 清空用户新增的一切(注册、评论、验证码、反馈、上传) **/
	public void reset() {
		call("reset");
	}

	/** user/getcode 给这个号码发的最后一个验证码, 没有则 null **/
	public String lastCode(String phone) {
		JsonElement code = call("lastcode", phone);
		return code.isJsonNull() ? null : code.getAsString();
	}

	/** 账号(用户名、手机或邮箱)对应的用户记录(含 userId、pwd、level), 没有则 null **/
	public JsonObject user(String account) {
		JsonElement user = call("user", account);
		return user.isJsonNull() ? null : user.getAsJsonObject();
	}

	/** 让这个账号成为 VIP(level 2) **/
	public void makeVip(String account) {
		call("makevip", account);
	}

	/** 收到的反馈内容, 按先后 **/
	public List<String> feedbacks() {
		return texts(call("feedbacks"));
	}

	/** 新闻或图集(按 id)下的评论内容, 新的在前 **/
	public List<String> comments(String id) {
		return texts(call("comments", id));
	}

	/** 上传(atlas/SaveAtlas 拍客, news/SaveNews 爆料)解码后的 ShootUploadinfo, 按先后; 另带 action、mid 和新条目的 id **/
	public List<JsonObject> uploads() {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : call("uploads").getAsJsonArray()) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	/** 自上次 reset 起答过的请求, 按先后, 如 "subject/getsubjectdetaillist {mid=104, pageNo=1, pageSize=15}" **/
	public List<String> asked() {
		return texts(call("asked"));
	}

	/** 数据里一张表的副本: news, videos, albums, hotlines, opinions, comments, users, weather ... **/
	public JsonArray list(String name) {
		return call("list", name).getAsJsonArray();
	}

	/** 清空一张表(或 shows 里的一个栏目表, 如 Jiugongge), 用来测空状态 **/
	public void clear(String name) {
		call("clear", name);
	}

	/** 换掉 general/GetVerInfo 答的版本信息(UpdateApkVerinfo 的 json), 用来测升级提示 **/
	public void version(String json) {
		call("version", json);
	}

	/** 向(可能在另一个类加载器里的)服务器发控制请求, 返回 data **/
	private JsonElement call(String op, String... arg) {
		try {
			java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + PORT
					+ "/stub/" + op).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write((arg.length == 0 ? "" : "a=" + java.net.URLEncoder.encode(arg[0], "UTF-8")).getBytes(StandardCharsets.UTF_8));
			out.close();
			InputStream in = conn.getInputStream();
			JsonObject answer = JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
			in.close();
			return answer.get("data");
		} catch (IOException e) {
			throw new IllegalStateException("stub server call " + op + " failed", e);
		}
	}

	private static List<String> texts(JsonElement array) {
		List<String> texts = new ArrayList<String>();
		for (JsonElement e : array.getAsJsonArray()) {
			texts.add(e.getAsString());
		}
		return texts;
	}

	/** 控制路径 /stub/<op> 的服务端, 参数 a **/
	private JsonElement control(String op, String a) {
		JsonArray array = new JsonArray();
		if (op.equals("ping")) {
			return gson.toJsonTree("ok");
		} else if (op.equals("reset")) {
			load();
		} else if (op.equals("lastcode")) {
			return gson.toJsonTree(codes.get(a));
		} else if (op.equals("user")) {
			return findUser(a) == null ? JsonNull.INSTANCE : findUser(a);
		} else if (op.equals("makevip")) {
			findUser(a).addProperty("level", 2);
		} else if (op.equals("feedbacks")) {
			for (JsonObject f : feedbacks) {
				array.add(str(f, "content"));
			}
			return array;
		} else if (op.equals("comments")) {
			for (JsonElement c : commentsOf(a)) {
				array.add(str(c.getAsJsonObject(), "content"));
			}
			return array;
		} else if (op.equals("uploads")) {
			for (JsonObject u : uploads) {
				array.add(u);
			}
			return array;
		} else if (op.equals("asked")) {
			for (String request : asked) {
				array.add(request);
			}
			return array;
		} else if (op.equals("list")) {
			return table(a);
		} else if (op.equals("clear")) {
			(data.getAsJsonObject("shows").has(a) ? data.getAsJsonObject("shows") : data).add(a, new JsonArray());
		} else if (op.equals("version")) {
			data.getAsJsonObject("version").add("data", JsonParser.parseString(a));
		} else {
			return null;
		}
		return JsonNull.INSTANCE;
	}

	/** 读数据文件, 清空运行中新增的状态 **/
	private void load() {
		try {
			Reader reader = new InputStreamReader(new java.io.FileInputStream(DATA_FILE), StandardCharsets.UTF_8);
			try {
				data = JsonParser.parseReader(reader).getAsJsonObject();
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + new File(DATA_FILE).getAbsolutePath(), e);
		}
		codes.clear();
		feedbacks.clear();
		uploads.clear();
		asked.clear();
	}

	/** 数据里的一张表(活的, 可改) **/
	private JsonArray table(String name) {
		JsonArray array = data.getAsJsonArray(name);
		if (array == null) {
			array = new JsonArray();
			data.add(name, array);
		}
		return array;
	}

	/** 账号 = 用户名、手机或邮箱 **/
	private JsonObject findUser(String account) {
		for (JsonElement e : table("users")) {
			JsonObject u = e.getAsJsonObject();
			if (!empty(account) && (account.equals(str(u, "userName")) || account.equals(str(u, "phone"))
					|| account.equals(str(u, "email")))) {
				return u;
			}
		}
		return null;
	}

	/** 新闻或图集下的评论, 新的在前 **/
	private JsonArray commentsOf(String id) {
		return where(table("comments"), "targetId", id);
	}

	// ---------- HTTP ----------

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/img/")) {
				send(exchange, 200, "image/png", placeholderPng(path.substring(5)));
				return;
			}
			if (path.startsWith("/ftp/")) {
				File file = ftp.file(path.substring(5));
				if (file == null) {
					send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
				}
				return;
			}
			Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
			form.putAll(parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
			JsonObject answer;
			synchronized (this) {
				if (path.startsWith("/stub/")) {
					JsonElement value = control(path.substring(6).toLowerCase(Locale.ROOT), form.get("a"));
					answer = value == null ? null : ok(value);
				} else {
					asked.add(path.substring(1).toLowerCase(Locale.ROOT) + " " + new TreeMap<String, String>(form));
					answer = answer(path.substring(1).toLowerCase(Locale.ROOT), form);
				}
			}
			int code = answer == null ? 404 : 200;
			if (answer == null) {
				answer = result("4040", "unknown path " + path);
			}
			send(exchange, code, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** 按路径(小写)作答; 不认识的路径返回 null **/
	private JsonObject answer(String path, Map<String, String> f) {
		// 先问 zssm 的路径(book/getcommentlist 不是下面的评论列表)
		JsonObject zssm = zssmAnswer(path, f);
		if (zssm != null) {
			return zssm;
		}
		// ---- 栏目、专题 ----
		if (path.equals("general/getshowbykey")) {
			return ok(showList(f.get("key")));
		} else if (path.equals("general/getshowbyid")) {
			return ok(page(showList(f.get("id")), f));
		} else if (path.equals("modilar/getchildmodilar")) {
			return ok(group(f.get("mid")));
		} else if (path.equals("modilar/getchildmodilarwithimg")) {
			return listPage(group(f.get("mid")), f);
		} else if (path.equals("news/getnewszgwsmodilar")) {
			return ok(group(f.containsKey("mid") ? f.get("mid") : "site" + f.get("siteId")));
		} else if (path.equals("general/getindexlist")) {
			return ok(indexList());
		}
		// ---- 新闻 ----
		else if (path.equals("news/getnewszgwslist") && !f.containsKey("mid")) {
			// 新闻现场: 不给 mid 时列出站点(siteId)各栏目的新闻
			JsonArray all = new JsonArray();
			for (JsonElement column : group("site" + f.get("siteId"))) {
				all.addAll(where(table("news"), "mid", str(column.getAsJsonObject(), "id")));
			}
			return listPage(all, f);
		} else if (path.equals("news/getnewslist") || path.equals("news/getnewszgwslist")) {
			return listPage(where(table("news"), "mid", f.get("mid")), f);
		} else if (path.equals("news/getmynewslist")) {
			// 我的爆料: 这个栏目里这个用户爆的料
			return listPage(where(where(table("news"), "mid", f.get("mid")), "userId", f.get("userId")), f);
		} else if (path.equals("news/gethotnewslist")) {
			return ok(page(where(table("news"), "hot", "true"), f));
		} else if (path.equals("news/getnewsdetail") || path.equals("news/getnewszgwsdetail")) {
			JsonObject news = byId(table("news"), f.get("id"));
			if (news == null) {
				return result("4004", null);
			}
			JsonObject detail = news.deepCopy();
			detail.addProperty("commentCount", commentsOf(f.get("id")).size());
			return ok(detail);
		} else if (path.contains("search")) {
			String key = f.get("key") == null ? "" : f.get("key");
			JsonArray found = new JsonArray();
			for (JsonElement e : table("news")) {
				if (str(e.getAsJsonObject(), "title").contains(key)) {
					found.add(e);
				}
			}
			return listPage(found, f);
		}
		// ---- 视频 ----
		else if (path.equals("video/getvideolist")) {
			return listPage(where(table("videos"), "mid", f.get("mid")), f);
		} else if (path.equals("video/gethotvideolist")) {
			return ok(page(where(table("videos"), "hot", "true"), f));
		}
		// ---- 图集(拍客) ----
		else if (path.equals("atlas/getatlaslist")) {
			return ok(page(where(table("albums"), "mid", f.get("mid")), f));
		} else if (path.equals("atlas/getatlasdetail")) {
			JsonObject album = byId(table("albums"), f.get("atlasid"));
			if (album == null) {
				return result("4004", null);
			}
			JsonObject detail = album.deepCopy();
			detail.remove("pics");
			detail.addProperty("count", commentsOf(f.get("atlasid")).size());
			JsonArray one = new JsonArray();
			one.add(detail);
			return ok(one);
		} else if (path.equals("atlas/getpiclist")) {
			JsonObject album = byId(table("albums"), f.get("atlasId"));
			if (album == null) {
				return result("4004", null);
			}
			JsonArray pics = new JsonArray();
			for (JsonElement e : album.getAsJsonArray("pics")) {
				JsonObject pic = e.getAsJsonObject().deepCopy();
				pic.addProperty("count", commentsOf(f.get("atlasId")).size());
				pics.add(pic);
			}
			return ok(pics);
		} else if (path.endsWith("commentlist")) {
			String id = f.containsKey("atlasid") ? f.get("atlasid") : f.get("newsId");
			return ok(page(commentsOf(id), f));
		} else if (path.contains("insertcomm")) {
			return insertComment(f);
		} else if (path.equals("atlas/saveatlas") || path.equals("news/savenews")) {
			return saveUpload(path, f);
		} else if (path.equals("atlas/getftpinfo") || path.equals("general/getpicserver")) {
			return ok(ftp.info());
		}
		// ---- 热线、问政 ----
		else if (path.equals("hotline/getlist")) {
			return ok(page(table("hotlines"), f));
		} else if (path.equals("answer/getlist")) {
			String key = f.get("key");
			JsonArray found = new JsonArray();
			for (JsonElement e : table("opinions")) {
				JsonObject o = e.getAsJsonObject();
				if (key == null || str(o, "title").contains(key) || str(o, "content").contains(key)) {
					found.add(summary(o));
				}
			}
			return ok(page(found, f));
		} else if (path.equals("answer/getdetail")) {
			JsonObject o = byId(table("opinions"), f.get("id"));
			return o == null ? result("4004", null) : ok(o);
		} else if (path.equals("answer/saveanswer")) {
			JsonObject o = new JsonObject();
			o.addProperty("id", nextId++);
			o.addProperty("title", cut(f.get("content"), 20));
			o.addProperty("content", f.get("content"));
			o.addProperty("nickName", nameOf(f.get("userId")));
			o.add("userId", num(f.get("userId")));
			o.addProperty("datetime", now());
			o.add("replyList", new JsonArray());
			table("opinions").asList().add(0, o);
			return ok("提交成功");
		}
		// ---- 杂项 ----
		else if (path.equals("general/getweather")) {
			// 一周天气, 第一天是今天: 星期几按今天算
			String[] weeks = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
			java.util.Calendar day = java.util.Calendar.getInstance();
			JsonArray week = table("weather").deepCopy();
			for (JsonElement e : week) {
				e.getAsJsonObject().addProperty("week", weeks[day.get(java.util.Calendar.DAY_OF_WEEK) - 1]);
				day.add(java.util.Calendar.DATE, 1);
			}
			return ok(week);
		} else if (path.equals("general/getsplash")) {
			return ok(data.get("splash"));
		} else if (path.equals("general/getverinfo")) {
			JsonObject version = data.getAsJsonObject("version");
			return result(str(version, "status"), version.get("data"));
		} else if (path.equals("user/feedback")) {
			JsonObject fb = new JsonObject();
			fb.add("userId", num(f.get("userId")));
			fb.addProperty("content", f.get("content"));
			fb.addProperty("linkMethod", f.get("linkMethod"));
			fb.addProperty("date", now());
			feedbacks.add(fb);
			return ok("感谢您的反馈");
		} else if (path.startsWith("user/")) {
			return userAnswer(path.substring(5), f);
		}
		return null;
	}

	/** zssm 的页面(影院、专题、图书、美食、政务、自行车): 回大写的 STATUS/DATA; 不是这些路径返回 null **/
	private JsonObject zssmAnswer(String path, Map<String, String> f) {
		if (data.getAsJsonObject("zssmNews").has(path)) {
			return upper("2002", page(data.getAsJsonObject("zssmNews").getAsJsonArray(path), f));
		} else if (path.equals("smactivity/getlist") || path.equals("subject/getsubjectlist")) {
			boolean activity = path.startsWith("smactivity");
			JsonArray list = new JsonArray();
			for (JsonElement e : table("subjects")) {
				JsonObject s = e.getAsJsonObject();
				JsonObject item = new JsonObject();
				if (activity) {
					item.addProperty("NEWS_ID", str(s, "id"));
					item.addProperty("NEWS_TITLE", str(s, "title"));
					item.addProperty("HTTPFULLNAME", str(s, "imgUrl"));
					item.addProperty("NEWS_SUBTITLE", str(s, "subtitle"));
					item.addProperty("NEWS_MEMO", str(s, "memo"));
				} else {
					item.addProperty("SUBJECT_ID", str(s, "id"));
					item.addProperty("SUBJECT_TITLE", str(s, "title"));
					item.addProperty("HTTPFULLNAME", str(s, "imgUrl"));
				}
				list.add(item);
			}
			return upper("2002", page(list, f));
		} else if (path.equals("subject/getsubjectdetaillist")) {
			// 专题 id 是图集栏目号: 每个图集一行, 标题加最多三张图
			JsonArray rows = new JsonArray();
			for (JsonElement e : where(table("albums"), "mid", f.get("mid"))) {
				JsonObject album = e.getAsJsonObject();
				JsonObject row = new JsonObject();
				row.add("id", album.get("id"));
				row.add("title", album.get("title"));
				JsonArray pics = new JsonArray();
				for (JsonElement pic : album.getAsJsonArray("pics")) {
					if (pics.size() < 3) {
						pics.add(pic);
					}
				}
				row.add("pics", pics);
				rows.add(row);
			}
			return upper("2002", page(rows, f));
		} else if (path.equals("theatre/gettheatrelist")) {
			JsonArray list = new JsonArray();
			for (JsonElement e : table("theatres")) {
				list.add(listItem(e.getAsJsonObject(), false));
			}
			return upper("2002", page(list, f));
		} else if (path.equals("theatre/getmovielistbytheatreid")) {
			JsonObject theatre = byId(table("theatres"), f.get("mid"));
			if (theatre == null) {
				return upper("4004", null);
			}
			JsonObject movieData = new JsonObject();
			movieData.add("content", theatre.get("content"));
			movieData.add("mobile", theatre.get("mobile"));
			JsonArray movies = new JsonArray();
			for (JsonElement id : theatre.getAsJsonArray("movies")) {
				JsonObject movie = byId(table("movies"), id.getAsString());
				if (movie != null) {
					movies.add(listItem(movie, true));
				}
			}
			movieData.add("list", movies);
			JsonArray one = new JsonArray();
			one.add(movieData);
			return upper("2002", one);
		} else if (path.equals("theatre/getmoviedetail")) {
			// 影片详情, bill 是今天起三天的节目单
			JsonObject movie = byId(table("movies"), f.get("mid"));
			if (movie == null) {
				return upper("4004", null);
			}
			JsonArray one = new JsonArray();
			one.add(movie);
			return upper("2002", one);
		}
		return null;
	}

	/** 影院或影片的列表项: id、title、imgUrl, 影片再带 star **/
	private static JsonObject listItem(JsonObject o, boolean star) {
		JsonObject item = new JsonObject();
		item.add("id", o.get("id"));
		item.add("title", o.get("title"));
		item.add("imgUrl", o.get("imgUrl"));
		if (star) {
			item.add("star", o.get("star"));
		}
		return item;
	}

	/** zssm 的实体读大写的 {"STATUS":status,"DATA":value} **/
	private static JsonObject upper(String status, JsonElement value) {
		JsonObject o = new JsonObject();
		o.addProperty("STATUS", status);
		o.add("DATA", value == null ? JsonNull.INSTANCE : value);
		return o;
	}

	/** 用户: 注册、登录、验证码、改密码、改昵称 **/
	private JsonObject userAnswer(String path, Map<String, String> f) {
		if (path.equals("getcode")) {
			String phone = f.get("phone");
			if (phone == null || !phone.matches("1\\d{10}")) {
				return result("4008", "手机号码格式不正确");
			}
			boolean recover = "2".equals(f.get("type"));
			if (recover && findUser(phone) == null) {
				return result("4004", "该手机号未注册");
			}
			if (!recover && findUser(phone) != null) {
				return result("3002", "该手机号已注册");
			}
			String code = String.valueOf(100000 + random.nextInt(900000));
			codes.put(phone, code);
			return ok(code);
		} else if (path.equals("checkcode")) {
			String code = codes.get(f.get("phone"));
			return code != null && code.equals(f.get("code")) ? ok("验证成功") : result("4007", "验证码错误");
		} else if (path.equals("reg") || path.equals("regbyphone")) {
			String name = f.get("name");
			String phone = path.equals("regbyphone") ? f.get("phone") : null;
			String email = path.equals("reg") ? f.get("email") : null;
			if (empty(name) || empty(f.get("pwd")) || (phone == null && empty(email))) {
				return result("4001", "信息不完整");
			}
			if (findUser(name) != null || (phone != null && findUser(phone) != null) || (email != null && findUser(email) != null)) {
				return result("3002", "该用户已注册");
			}
			JsonObject u = new JsonObject();
			u.addProperty("userId", nextId++);
			u.addProperty("userName", name);
			u.addProperty("pwd", f.get("pwd"));
			u.addProperty("email", email == null ? "" : email);
			u.addProperty("phone", phone == null ? "" : phone);
			u.addProperty("level", 1);
			table("users").add(u);
			return ok("注册成功");
		} else if (path.equals("login")) {
			JsonObject u = findUser(f.get("account"));
			// 登录的 data 是 UserModel 对象, 出错时 data 为 null
			if (u == null) {
				return result("4004", null);
			}
			if (!str(u, "pwd").equals(f.get("pwd"))) {
				return result("4006", null);
			}
			return ok(publicUser(u));
		} else if (path.equals("resetpwd")) {
			JsonObject u = findUser(f.get("email"));
			if (u == null || empty(f.get("email"))) {
				return result("4004", "该邮箱未注册");
			}
			return ok("密码重置邮件已发送到 " + f.get("email"));
		} else if (path.equals("editpwdbyphone")) {
			JsonObject u = findUser(f.get("phone"));
			if (u == null || empty(f.get("phone"))) {
				return result("4004", "该手机号未注册");
			}
			u.addProperty("pwd", f.get("newPwd"));
			return ok("重置密码成功");
		}
		JsonObject u = userById(f.get("userId"));
		if (path.equals("editpwd")) {
			if (u == null) {
				return result("4004", "用户不存在");
			}
			if (!str(u, "pwd").equals(f.get("oldPwd"))) {
				return result("4006", "原密码错误");
			}
			u.addProperty("pwd", f.get("newPwd"));
			return ok("修改成功");
		} else if (path.equals("editnickname")) {
			if (u == null) {
				return result("4004", "用户不存在");
			}
			JsonObject other = findUser(f.get("name"));
			if (empty(f.get("name")) || (other != null && other != u)) {
				return result("3002", "该昵称已被使用");
			}
			u.addProperty("userName", f.get("name"));
			return ok("修改成功");
		}
		return null;
	}

	private JsonObject insertComment(Map<String, String> f) {
		String id = f.containsKey("atlasid") ? f.get("atlasid") : f.get("newsId");
		if (empty(id) || empty(f.get("content"))) {
			return result("4001", "评论内容为空");
		}
		JsonObject c = new JsonObject();
		c.addProperty("id", nextId++);
		c.addProperty("targetId", id);
		c.addProperty("nickName", nameOf(f.get("userId")));
		c.addProperty("content", f.get("content"));
		c.addProperty("datetime", now());
		table("comments").asList().add(0, c);
		return ok("评论成功");
	}

	/**
	 * 拍客/爆料上传: param 是 DecodeUitl.encode(ShootUploadinfo 的 json), 即 UTF-8 的 Base64;
	 * imgUrls 是已经传到 FTP 的图片地址(httpUrl + 文件名)。拍客进图集表, 爆料进新闻表, 都排在 mid 栏目最前。
	 */
	private JsonObject saveUpload(String path, Map<String, String> f) {
		JsonObject info;
		try {
			info = JsonParser.parseString(decode(f.get("param"))).getAsJsonObject();
		} catch (RuntimeException e) {
			return result("4001", "参数错误");
		}
		boolean album = path.startsWith("atlas");
		JsonArray pics = new JsonArray();
		JsonArray urls = info.has("imgUrls") && info.get("imgUrls").isJsonArray() ? info.getAsJsonArray("imgUrls") : new JsonArray();
		for (JsonElement url : urls) {
			// 指向本 FTP 的图片必须已经传上来
			String imgUrl = url.getAsString().startsWith("http") ? url.getAsString() : ftp.url(url.getAsString());
			String prefix = ftp.url("");
			try {
				if (imgUrl.startsWith(prefix) && ftp.file(imgUrl.substring(prefix.length())) == null) {
					return result("4004", "图片未上传: " + imgUrl);
				}
			} catch (IOException e) {
				return result("4004", "图片未上传: " + imgUrl);
			}
			JsonObject pic = new JsonObject();
			pic.addProperty("imgUrl", imgUrl);
			pics.add(pic);
		}
		String content = str(info, "content");
		JsonObject item = new JsonObject();
		item.addProperty("id", nextId++);
		item.add("mid", num(f.get("mid")));
		item.addProperty("title", empty(str(info, "title")) ? cut(content, 20) : str(info, "title"));
		item.addProperty("content", content);
		item.addProperty("imgUrl", pics.size() > 0 ? str(pics.get(0).getAsJsonObject(), "imgUrl") : "");
		if (album) {
			item.addProperty("nickName", nameOf(str(info, "userId")));
			item.addProperty("datetime", now());
			item.add("pics", pics);
		} else {
			item.addProperty("moduleType", 2);
			item.addProperty("videoUrl", "");
			item.addProperty("source", nameOf(str(info, "userId")));
			item.add("userId", num(str(info, "userId")));
			item.addProperty("publishDate", now());
		}
		table(album ? "albums" : "news").asList().add(0, item);
		JsonObject upload = info.deepCopy();
		upload.addProperty("action", path);
		upload.add("mid", num(f.get("mid")));
		upload.addProperty("id", str(item, "id"));
		uploads.add(upload);
		return ok("提交成功");
	}

	/** DecodeUitl.encode 的逆运算: Base64 解码成 UTF-8 文本 **/
	static String decode(String param) {
		return param == null ? "" : new String(java.util.Base64.getDecoder().decode(param.trim()), StandardCharsets.UTF_8);
	}

	// ---------- 数据小工具 ----------

	private JsonArray showList(String key) {
		JsonArray array = key == null ? null : data.getAsJsonObject("shows").getAsJsonArray(key);
		return array == null ? new JsonArray() : array;
	}

	private JsonArray group(String mid) {
		JsonArray array = mid == null ? null : data.getAsJsonObject("groups").getAsJsonArray(mid);
		return array == null ? new JsonArray() : array;
	}

	/** 首页分块: 每块 {key, data}; 50001 新闻 ids, 50002 视频 ids, 50003 广告(专题 key) **/
	private JsonArray indexList() {
		JsonArray blocks = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("index")) {
			JsonObject spec = e.getAsJsonObject();
			int key = spec.get("key").getAsInt();
			JsonArray items = new JsonArray();
			if (key == 50003) {
				items = showList(str(spec, "show"));
			} else {
				for (JsonElement id : spec.getAsJsonArray("ids")) {
					JsonObject item = byId(table(key == 50002 ? "videos" : "news"), id.getAsString());
					if (item != null) {
						items.add(item);
					}
				}
			}
			JsonObject block = new JsonObject();
			block.addProperty("key", key);
			block.add("data", items);
			blocks.add(block);
		}
		return blocks;
	}

	/** 第 pageNo 页(从 1 起), 每页 pageSize 条; 没给 pageSize 就整表 **/
	private JsonArray page(JsonArray all, Map<String, String> f) {
		int pageNo = toInt(f.get("pageNo"), 1);
		int pageSize = toInt(f.get("pageSize"), all.size());
		JsonArray page = new JsonArray();
		for (int i = Math.max(0, (pageNo - 1) * pageSize); i < all.size() && i < pageNo * pageSize; i++) {
			page.add(all.get(i));
		}
		return page;
	}

	/** 新闻、视频的列表页: 这一页没有条目时回 4004(data 为 null), 应用据此显示"暂无数据"、不再加载下一页 **/
	private JsonObject listPage(JsonArray all, Map<String, String> f) {
		JsonArray page = page(all, f);
		return page.size() == 0 ? result("4004", null) : ok(page);
	}

	private static JsonArray where(JsonArray all, String field, String value) {
		JsonArray found = new JsonArray();
		for (JsonElement e : all) {
			if (value != null && value.equals(str(e.getAsJsonObject(), field))) {
				found.add(e);
			}
		}
		return found;
	}

	private static JsonObject byId(JsonArray all, String id) {
		JsonArray found = where(all, "id", id);
		return found.size() == 0 ? null : found.get(0).getAsJsonObject();
	}

	private static JsonObject summary(JsonObject opinion) {
		JsonObject o = opinion.deepCopy();
		o.remove("replyList");
		o.addProperty("replyCount", opinion.getAsJsonArray("replyList").size());
		return o;
	}

	private static JsonObject publicUser(JsonObject u) {
		JsonObject copy = u.deepCopy();
		copy.remove("pwd");
		return copy;
	}

	private JsonObject userById(String userId) {
		JsonArray found = where(table("users"), "userId", userId);
		return found.size() == 0 ? null : found.get(0).getAsJsonObject();
	}

	private String nameOf(String userId) {
		JsonObject u = userById(userId);
		return u == null ? "网友" : str(u, "userName");
	}

	/** 数字样的表单值存成数字 **/
	private static JsonElement num(String s) {
		try {
			return new com.google.gson.JsonPrimitive(Integer.valueOf(s.trim()));
		} catch (RuntimeException e) {
			return s == null ? com.google.gson.JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(s);
		}
	}

	private static String str(JsonObject o, String field) {
		JsonElement e = o == null ? null : o.get(field);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static boolean empty(String s) {
		return s == null || s.trim().length() == 0;
	}

	private static String cut(String s, int len) {
		return s == null ? "" : s.length() > len ? s.substring(0, len) : s;
	}

	private static int toInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	private JsonObject ok(Object value) {
		return result("2002", value);
	}

	/** {"status":status,"data":value}; 状态类回答的 data 是提示文字, 对象类回答出错时 data 为 null **/
	private JsonObject result(String status, Object value) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.add("data", value instanceof JsonElement ? (JsonElement) value : gson.toJsonTree(value));
		return o;
	}

	// ---------- 表单、输出、占位图 ----------

	private static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		if (body == null || body.length() == 0) {
			return form;
		}
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			form.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/**
	 * 纯色 PNG: 颜色由名字算出; 名字里带 _宽x高 (如 splash_480x800.png) 就用这个尺寸, 否则 320x200。
	 */
	static byte[] placeholderPng(String name) throws IOException {
		int width = 320, height = 200;
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("_(\\d{1,4})x(\\d{1,4})").matcher(name);
		if (m.find()) {
			width = Math.max(1, Integer.parseInt(m.group(1)));
			height = Math.max(1, Integer.parseInt(m.group(2)));
		}
		int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
		byte[] raw = new byte[(width * 3 + 1) * height];
		for (int y = 0; y < height; y++) {
			int row = y * (width * 3 + 1);
			for (int x = 0; x < width; x++) {
				raw[row + 1 + x * 3] = (byte) (rgb >> 16);
				raw[row + 2 + x * 3] = (byte) (rgb >> 8);
				raw[row + 3 + x * 3] = (byte) rgb;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		while (!deflater.finished()) {
			idat.write(buffer, 0, deflater.deflate(buffer));
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13);
		ihdr.putInt(width).putInt(height).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
		chunk(png, "IHDR", ihdr.array());
		chunk(png, "IDAT", idat.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] body) throws IOException {
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		png.write(java.nio.ByteBuffer.allocate(4).putInt(body.length).array());
		png.write(name);
		png.write(body);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(body);
		png.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
