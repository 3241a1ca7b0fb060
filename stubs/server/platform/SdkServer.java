package platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Stand-in for the YY platform server (sign-in and billing) that the SDK talks to:
 * init/update, accounts (visitor, password, SMS), platform coins, orders and their checks,
 * role reports (the "data host") and the share calls. Every answer is computed from the
 * request and the in-memory state; tests drive payments and settings through the Java API.
 * Run alone: java SdkServer.java port appid appkey [sharekey]
 */
public class SdkServer {
	static final int RATE = 10;
	static final String NO_SESSION = "会话已失效，请重新初始化";
	static final Set<String> APIS = Set.of("/Api/Common/SdkInit", "/Api/Common/SdkUpdate", "/Api/Common/Login",
			"/Api/Common/Register", "/Api/Member/CenterToPay", "/Api/Member/CenterTopayNew", "/Api/Member/GetPay",
			"/Api/Member/verifyOrder", "/Api/Rolemember/Roleinfo", "/Api/Member/Loginout", "/Api/Common/RequestSMS",
			"/Api/Common/SmsSend", "/Api/Member/Isshiming", "/Api/Yy/getShare", "/Api/Yy/shareSucc");

	private final int port, appid;
	private final String appKey, shareKey;
	private final SecureRandom rnd = new SecureRandom();
	private HttpServer http;
	private int bound;

	private final Map<String, Map<String, String>> sessions = new HashMap<>(); // sessid -> token, udid, simulator, uid, uname
	private final Map<String, Map<String, String>> accounts = new LinkedHashMap<>(); // uname -> uid, uname, pwd, is_mobile
	private final Map<String, Integer> coins = new HashMap<>(); // uid -> platform coins
	private final Map<String, String> codes = new HashMap<>(); // mobile -> last SMS code
	private final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
	private final Map<String, List<String>> journals = new HashMap<>();
	private final List<Map<String, String>> roles = new ArrayList<>();
	private final List<Map<String, String>> shares = new ArrayList<>();
	private final Map<String, Map.Entry<Integer, String>> faults = new HashMap<>(); // path -> status, body
	private int nextUid = 10001, orderSeq;
	private String lastBillno, noticeUrl, latestVersion, updateContent = "";
	private boolean payself, forced;

	public SdkServer(int port, int appid, String appKey, String shareKey) {
		this.port = port;
		this.appid = appid;
		this.appKey = appKey;
		this.shareKey = shareKey;
	}

	public synchronized int start() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
		bound = http.getAddress().getPort();
		return bound;
	}

	public synchronized String base() { return "http://127.0.0.1:" + bound; }
	public synchronized void setPayself(boolean on) { payself = on; }
	public synchronized void setNoticeUrl(String url) { noticeUrl = url; }

	public synchronized void setLatestVersion(String version, boolean forced, String content) {
		latestVersion = version;
		this.forced = forced;
		updateContent = content == null ? "" : content;
	}

	/** Answers a path with this status and body instead of its API, as a faulty gateway would; a null body ends it. */
	public synchronized void setFault(String path, int status, String body) {
		if (body == null) faults.remove(path); else faults.put(path, Map.entry(status, body));
	}

	public synchronized void addCoins(String uid, int n) { coins.merge(uid, n, Integer::sum); }

	public synchronized void markPaid(String billno, String payClassic) {
		Map<String, String> o = orders.get(billno);
		if (o == null) throw new IllegalArgumentException("no order " + billno);
		setPaid(o, payClassic);
	}

	public synchronized String smsCode(String mobile) { return codes.get(mobile); }

	public synchronized String password(String uname) {
		Map<String, String> a = accounts.get(uname);
		return a == null ? null : a.get("pwd");
	}

	private Map<String, String> order(String billno) {
		Map<String, String> o = orders.get(billno);
		return o == null ? null : new LinkedHashMap<>(o);
	}

	public synchronized Map<String, String> lastOrder() { return lastBillno == null ? null : order(lastBillno); }

	public synchronized List<String> journal(String billno) {
		return new ArrayList<>(journals.getOrDefault(billno, List.of()));
	}

	public synchronized List<Map<String, String>> roles() { return copy(roles); }
	public synchronized List<Map<String, String>> shares() { return copy(shares); }

	public static void main(String[] args) throws IOException {
		if (args.length < 3) {
			System.err.println("usage: java SdkServer.java <port> <appid> <appkey> [sharekey]");
			System.exit(2);
		}
		SdkServer s = new SdkServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]), args[2],
				args.length > 3 ? args[3] : "yyshare");
		System.out.println("SdkServer on http://127.0.0.1:" + s.start());
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String body;
		try {
			Map<String, String> p = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String path = ex.getRequestURI().getPath();
			Map.Entry<Integer, String> fault;
			synchronized (this) { fault = faults.get(path); }
			if (fault != null) {
				status = fault.getKey();
				body = fault.getValue();
			} else if (APIS.contains(path)) {
				body = answer(path, p);
			} else {
				status = 404;
				body = json(obj("result", false, "msg", "接口不存在"));
			}
		} catch (RuntimeException e) {
			status = 500;
			body = json(obj("result", false, "msg", String.valueOf(e)));
		}
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, b.length);
		try (OutputStream out = ex.getResponseBody()) { out.write(b); }
	}

	static Map<String, String> parseForm(String body) {
		Map<String, String> p = new HashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) continue;
			String[] kv = pair.split("=", 2);
			p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return p;
	}

	synchronized String answer(String path, Map<String, String> p) {
		if (path.equals("/Api/Yy/getShare")) return getShare(p);
		if (p.containsKey("appid") && !p.get("appid").equals(String.valueOf(appid))) return fail("应用不存在");
		if (path.equals("/Api/Yy/shareSucc")) return shareSucc(p);
		if (!sign(p).equals(p.get("sign"))) return fail("签名错误");
		if (path.equals("/Api/Common/SdkInit")) return init(p);
		if (path.equals("/Api/Rolemember/Roleinfo")) {
			Map<String, String> r = new TreeMap<>(p);
			r.remove("sign");
			roles.add(r);
			return ok("上报成功", obj());
		}
		Map<String, String> s = sessions.get(p.get("sessid"));
		if (s == null || !s.get("token").equals(p.get("token"))) return fail(NO_SESSION);
		switch (path) {
			case "/Api/Common/SdkUpdate": return update(p);
			case "/Api/Common/Register": return register(s, p);
			case "/Api/Common/Login": return login(s, p);
			case "/Api/Common/RequestSMS": case "/Api/Common/SmsSend": return sms(p);
			case "/Api/Member/Loginout":
				s.remove("uid");
				s.remove("uname");
				return ok("退出成功", obj());
			case "/Api/Member/Isshiming":
				return noticeUrl == null || noticeUrl.isEmpty() ? fail("无需提示") : ok("", obj("valid", noticeUrl));
			case "/Api/Member/CenterTopayNew": return centerTopayNew(p);
			case "/Api/Member/GetPay": return getPay(s);
			case "/Api/Member/CenterToPay": return centerToPay(p);
			case "/Api/Member/verifyOrder": return verifyOrder(p);
			default: throw new IllegalStateException(path);
		}
	}

	// ---- APIs ----

	private String init(Map<String, String> p) {
		String token = hex(32), sessid = hex(32);
		sessions.put(sessid, new HashMap<>(Map.of("token", token, "udid", arg(p, "udid"), "simulator", arg(p, "simulator"))));
		return ok("初始化成功", obj("token", token, "sessid", sessid, "qq", "800000000", "phone", "400-000-0000",
				"fpwd", base() + "/Wap/Fpwd", "dscret", "", "libaofloat", "1", "userfloat", "1", "servicefloat", "1",
				"tuijianfloat", "1", "libaonew", "0", "servicenew", "0", "agree", base() + "/Wap/Agree",
				"sharefloat", "1", "announcementfloat", "1"));
	}

	private String update(Map<String, String> p) {
		boolean newer = latestVersion != null && compareVersions(latestVersion, arg(p, "pkversion")) > 0;
		return ok("", obj("announcemenstatus", false, "announcementurl", "", "updatecontent", updateContent,
				"newversion", newer, "versionurl", base() + "/Download/Latest.apk",
				"updatetype", newer && forced ? "1" : "2"));
	}

	private String register(Map<String, String> s, Map<String, String> p) {
		String uname = arg(p, "uname"), pwd = arg(p, "password"), code = arg(p, "verifycode");
		Map<String, String> acc;
		if ("1".equals(p.get("visitor"))) {
			do uname = "yy" + digits(6); while (accounts.containsKey(uname));
			acc = newAccount(uname, random("abcdefghijkmnpqrstuvwxyz23456789", 8), "0");
		} else if (!code.isEmpty()) {
			if (!code.equals(codes.get(uname))) return fail("验证码错误");
			if (accounts.containsKey(uname)) return fail("该手机号已注册");
			codes.remove(uname);
			acc = newAccount(uname, random("abcdefghijkmnpqrstuvwxyz23456789", 8), "1");
		} else {
			if (uname.isEmpty() || pwd.isEmpty()) return fail("账号或密码不能为空");
			if (accounts.containsKey(uname)) return fail("该账号已被注册");
			acc = newAccount(uname, pwd, "0");
		}
		return signedIn(s, acc, "注册成功");
	}

	private String login(Map<String, String> s, Map<String, String> p) {
		String uname = arg(p, "uname"), code = arg(p, "verifycode");
		Map<String, String> acc = accounts.get(uname);
		if (!code.isEmpty()) {
			if (!code.equals(codes.get(uname))) return fail("验证码错误");
			if (acc == null) return fail("账号不存在");
			codes.remove(uname);
		} else {
			if (acc == null) return fail("账号不存在");
			if (!acc.get("pwd").equals(arg(p, "password"))) return fail("密码错误");
		}
		return signedIn(s, acc, "登录成功");
	}

	private String signedIn(Map<String, String> s, Map<String, String> acc, String msg) {
		String uid = acc.get("uid"), b = base();
		s.put("uid", uid);
		s.put("uname", acc.get("uname"));
		return ok(msg, obj("gametoken", hex(32), "time", String.valueOf(System.currentTimeMillis() / 1000),
				"uid", uid, "userurl", b + "/Wap/User?uid=" + uid, "orderurl", b + "/Wap/Order?uid=" + uid,
				"uname", acc.get("uname"), "pwd", acc.get("pwd"), "libaourl", b + "/Wap/Libao",
				"service", b + "/Wap/Service", "tuijian", b + "/Wap/Tuijian", "valid", "",
				"gameurl", b + "/Wap/Game?uid=" + uid, "is_mobile", acc.get("is_mobile"),
				"web_h5", b + "/Wap/Bindmobile", "activityurl", b + "/Wap/Activity", "shareurl", b + "/Wap/Share",
				"announcementurl", b + "/Wap/Announcement", "visuals", "", "authentication", "", "birthday", "",
				"simulatorurl", "true".equals(s.get("simulator")) ? b + "/Wap/Simulator" : "", "cashnew", "0"));
	}

	private String sms(Map<String, String> p) {
		String mobile = arg(p, "mobile");
		if (mobile.isEmpty()) return fail("请输入手机号");
		String code = digits(6);
		codes.put(mobile, code);
		return ok("验证码已发送", obj("code", code, "is_register", accounts.containsKey(mobile) ? "0" : "1"));
	}

	private String centerTopayNew(Map<String, String> p) {
		Map<String, String> o = newOrder(p, "");
		String purl = base() + "/Pay/Self?billno=" + o.get("billno");
		return ok("", obj("uid", arg(p, "uid"), "payself", payself ? "1" : "0",
				"purl", Base64.getEncoder().encodeToString(purl.getBytes(StandardCharsets.UTF_8))));
	}

	private String getPay(Map<String, String> s) {
		String uid = s.getOrDefault("uid", "");
		int glod = coins.getOrDefault(uid, 0);
		List<Object> paylist = List.of(obj("overdrawn", 0, "paychar", "alipay", "payname", "支付宝"),
				obj("overdrawn", 0, "paychar", "wechat", "payname", "微信支付"),
				obj("overdrawn", 0, "paychar", "platform", "payname", "平台币"));
		return ok("", obj("glod", glod, "money", glod / RATE, "rate", RATE, "activity", "",
				"purl", base() + "/Pay/Coin?uid=" + uid, "paylist", paylist, "reward", List.of()));
	}

	private String centerToPay(Map<String, String> p) {
		Map<String, String> o = newOrder(p, arg(p, "paychar"));
		String billno = o.get("billno");
		if (!"2".equals(p.get("paytarget")))
			return ok("下单成功", obj("PayUrl", base() + "/Pay/Web?billno=" + billno, "Billno", billno));
		String uid = arg(p, "uid");
		int need = (int) Math.round(Double.parseDouble(arg(p, "amount")) * RATE), have = coins.getOrDefault(uid, 0);
		if (have < need) return fail("平台币余额不足，请先充值");
		coins.put(uid, have - need);
		setPaid(o, null);
		return ok("支付成功", obj("Billno", billno));
	}

	private String verifyOrder(Map<String, String> p) {
		String billno = arg(p, "order_id");
		Map<String, String> o = orders.get(billno);
		if (o == null) return fail("订单不存在");
		if (p.containsKey("infotext")) journals.computeIfAbsent(billno, k -> new ArrayList<>()).add(p.get("infotext"));
		if (!"1".equals(o.get("paid"))) return fail("订单未支付");
		return ok("支付成功", obj("firstcharge", o.get("firstcharge"), "subject", o.get("subject"),
				"amount", o.get("amount"), "pay_classic", o.get("pay_classic")));
	}

	private String getShare(Map<String, String> p) {
		String want = md5(arg(p, "share_id") + arg(p, "type") + arg(p, "stype") + arg(p, "time") + shareKey);
		if (!want.equals(p.get("sign"))) return json(obj("status", false));
		return json(obj("status", true, "data", obj("title", "一起来玩", "desc", "邀请你加入游戏", "image", "",
				"link", base() + "/Share/Index?share_id=" + arg(p, "share_id"))));
	}

	private String shareSucc(Map<String, String> p) {
		String want = md5(arg(p, "appid") + arg(p, "username") + arg(p, "stype") + arg(p, "deplatform")
				+ arg(p, "time") + shareKey);
		if (!want.equals(p.get("sign"))) return fail("签名错误");
		Map<String, String> r = new LinkedHashMap<>();
		for (String k : new String[] {"appid", "username", "stype"}) r.put(k, arg(p, k));
		shares.add(r);
		return ok("分享成功", obj());
	}

	// ---- state helpers ----

	private Map<String, String> newAccount(String uname, String pwd, String isMobile) {
		Map<String, String> a = new LinkedHashMap<>(
				Map.of("uid", String.valueOf(nextUid++), "uname", uname, "pwd", pwd, "is_mobile", isMobile));
		accounts.put(uname, a);
		return a;
	}

	private Map<String, String> newOrder(Map<String, String> p, String payClassic) {
		String billno = "YY" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
				+ String.format("%04d", ++orderSeq % 10000);
		Map<String, String> o = new LinkedHashMap<>();
		o.put("billno", billno);
		for (String k : new String[] {"uid", "amount", "subject"}) o.put(k, arg(p, k));
		o.put("pay_classic", payClassic);
		for (String k : new String[] {"serverid", "serverName", "rolename", "roleid", "extrainfo"}) o.put(k, arg(p, k));
		o.put("paid", "0");
		o.put("firstcharge", "0");
		orders.put(billno, o);
		lastBillno = billno;
		return o;
	}

	private void setPaid(Map<String, String> o, String payClassic) {
		if ("1".equals(o.get("paid"))) return;
		boolean first = orders.values().stream()
				.noneMatch(x -> "1".equals(x.get("paid")) && x.get("uid").equals(o.get("uid")));
		o.put("firstcharge", first ? "1" : "0");
		o.put("paid", "1");
		if (payClassic != null) o.put("pay_classic", payClassic);
	}

	private String sign(Map<String, String> p) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet())
			if (!e.getKey().equals("sign")) sb.append(e.getValue());
		return md5(sb.append(appKey).toString());
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Long.compare(versionPart(x, i), versionPart(y, i));
			if (c != 0) return c;
		}
		return 0;
	}

	private static long versionPart(String[] v, int i) {
		String d = i < v.length ? v[i].replaceAll("\\D", "") : "";
		return d.isEmpty() ? 0 : Long.parseLong(d.length() > 18 ? d.substring(0, 18) : d);
	}

	private static String arg(Map<String, String> p, String k) { return p.getOrDefault(k, ""); }

	private String random(String chars, int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) sb.append(chars.charAt(rnd.nextInt(chars.length())));
		return sb.toString();
	}

	private String hex(int n) { return random("0123456789abcdef", n); }

	private String digits(int n) { return random("0123456789", n); }

	static String md5(String s) {
		try { return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))); }
		catch (NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
	}

	private static List<Map<String, String>> copy(List<Map<String, String>> l) {
		List<Map<String, String>> c = new ArrayList<>();
		for (Map<String, String> m : l) c.add(new LinkedHashMap<>(m));
		return c;
	}

	// ---- JSON ----

	static String ok(String msg, Map<String, Object> data) { return json(obj("result", true, "msg", msg, "data", data)); }

	static String fail(String msg) { return json(obj("result", false, "msg", msg, "data", obj())); }

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static String json(Object v) {
		StringBuilder sb = new StringBuilder();
		write(sb, v);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object v) {
		if (v == null || v instanceof Boolean || v instanceof Number) {
			sb.append(v);
		} else if (v instanceof Map) {
			sb.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				sb.append(sep);
				quote(sb, String.valueOf(e.getKey()));
				sb.append(':');
				write(sb, e.getValue());
				sep = ",";
			}
			sb.append('}');
		} else if (v instanceof List) {
			sb.append('[');
			String sep = "";
			for (Object o : (List<?>) v) { sb.append(sep); write(sb, o); sep = ","; }
			sb.append(']');
		} else {
			quote(sb, v.toString());
		}
	}

	private static void quote(StringBuilder sb, String s) {
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '"': sb.append("\\\""); break;
				case '\\': sb.append("\\\\"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\t': sb.append("\\t"); break;
				case '\b': sb.append("\\b"); break;
				case '\f': sb.append("\\f"); break;
				default:
					if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
					else sb.append(c);
			}
		}
		sb.append('"');
	}
}
