/*
 * Stand-in for the app's own backend server (the addresses Yunminselecor probes and Getmtdate posts to),
 * for the outside IP lookup service that WelcomeActivity.getip asks (GET /ip), and for the Aliyun OSS
 * object store that PutObjectSamplesnew uploads to (path-style PUT /<bucket>/<object>).
 *
 * A small working server on 127.0.0.1 (com.sun.net.httpserver, port from the argument, 0 = a free port).
 * Users, orders, logs and uploaded objects live in memory. The ad switches are the defaults below, and
 * tests may change them. Avatars handed out under /head/ are served as one plain placeholder image.
 * Billing answers unpaid: the createOrder paths create and keep an order, and no path ever marks an
 * order paid or grants membership.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;

public class BackendServer {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String ALIPAY_APP_ID = "2021000000000001";
    /** The app's own WeChat id (WXEntryActivity.WX_APP_ID), which it registers and listens as. */
    private static final String WX_APP_ID = "wx0000000000000000";
    private static final String WX_PARTNER_ID = "1600000001";

    private static final String[][] DEFAULT_SWITCHES = {
            {"quanju", "true"}, {"c301", "true"}, {"c251", "false"}, {"c252", "true"},
            {"c319.status", "true"}, {"c319.instructions", "30"},
            {"c306.status", "true"}, {"c306.instructions", "48"},
            {"c318.status", "false"},
            {"c318.instructions", "{\"jzdate\":[{\"xq\":1,\"ks\":\"9\",\"js\":\"18\"},{\"xq\":2,\"ks\":\"9\",\"js\":\"18\"},"
                    + "{\"xq\":3,\"ks\":\"9\",\"js\":\"18\"},{\"xq\":4,\"ks\":\"9\",\"js\":\"18\"},{\"xq\":5,\"ks\":\"9\",\"js\":\"18\"}]}"},
    };

    /** Goods rows: id, goodsName, payType, price, yuanPrice, huiyuanDays, description, quanZhong (not in weight order). */
    private static final String[][] GOODS = {
            {"301", "永久会员", "wx", "128", "398", "3650", "一次开通，长期畅享全部会员样式", "8"},
            {"102", "月卡会员", "zfb", "9.9", "30", "31", "31天畅享全部会员样式，免广告", "1"},
            {"203", "年卡会员", "hfzfb", "66", "198", "365", "365天畅享全部会员样式，免广告", "6"},
            {"302", "永久会员", "zfb", "118", "398", "3650", "一次开通，长期畅享全部会员样式", "9"},
            {"101", "月卡会员", "wx", "12.8", "30", "31", "31天畅享全部会员样式，免广告", "2"},
            {"201", "年卡会员", "wx", "58", "198", "365", "365天畅享全部会员样式，免广告", "4"},
            {"303", "永久会员", "hfzfb", "98", "398", "3650", "一次开通，长期畅享全部会员样式", "7"},
            {"103", "月卡会员", "hfzfb", "9.85", "30", "31", "31天畅享全部会员样式，免广告", "3"},
            {"202", "年卡会员", "zfb", "68", "198", "365", "365天畅享全部会员样式，免广告", "5"},
    };

    private static class User {
        String token, id, phone, nickname, account, headTmg, dueTime, regTime, testing = "0";
        int vtype;
        final Map<String, String> gongde = new LinkedHashMap<>();
    }

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> requests = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final List<String[]> goods = new ArrayList<>();
    private final Properties switches = new Properties();
    private final String ossBucket = "tianyue-upload";
    private final String ossKeyId = "TYKEY" + hex(8).toUpperCase();
    private final String ossKeySecret = hex(15);
    private final String payKey = hex(16);
    private String version = "1.0.30";
    private int nextId = 10001;
    private int nextOrder = 1;

    private BackendServer(int port) throws IOException {
        for (String[] s : DEFAULT_SWITCHES) {
            switches.setProperty(s[0], s[1]);
        }
        for (String[] row : GOODS) {
            goods.add(row);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8321);
        System.out.println(server.url());
        Thread.currentThread().join();
    }

    // ---- state seen and set by tests ----

    /** Bodies received on a POST path, oldest first. */
    public synchronized List<JsonObject> requests(String path) {
        List<JsonObject> list = requests.get(path);
        return list == null ? new ArrayList<JsonObject>() : new ArrayList<>(list);
    }

    /** Orders created so far (out_trade_no, userToken, goodsId, goodsName, channel, total_amount, dayNum, status). */
    public synchronized List<JsonObject> orders() {
        return new ArrayList<>(orders);
    }

    public synchronized byte[] ossObject(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    /** The info object of the getOssConfig reply. */
    public JsonObject ossConfig() {
        JsonObject o = new JsonObject();
        o.addProperty("bucket", ossBucket);
        o.addProperty("accessKeyId", ossKeyId);
        o.addProperty("accessKeySecret", ossKeySecret);
        o.addProperty("endpoint", url());
        return o;
    }

    /**
     * Finds or creates the user with this phone, sets the due time ("yyyy-MM-dd HH:mm:ss", or empty for
     * never a member: the registration time, already past), returns the userToken.
     */
    public synchronized String addUser(String phone, String dueTime) {
        User u = userByPhone(phone);
        boolean never = dueTime == null || dueTime.isEmpty();
        u.dueTime = never ? u.regTime : dueTime;
        u.vtype = never ? 0 : 1;
        return u.token;
    }

    /** The obtainUserInfo info object of a user, or null for an unknown token. */
    public synchronized JsonObject user(String token) {
        User u = users.get(token);
        return u == null ? null : userInfo(u);
    }

    /** The merit count reported by a user for a date, or null. */
    public synchronized String gongde(String token, String date) {
        User u = users.get(token);
        return u == null ? null : u.gongde.get(date);
    }

    /** name: quanju, c301, c251, c252, or c319, c306, c318 (their status). */
    public synchronized void setSwitch(String name, boolean status) {
        switches.setProperty(name.matches("c3(19|06|18)") ? name + ".status" : name, String.valueOf(status));
    }

    /** name: c319 (seconds), c306 (hours) or c318 (Timeentity JSON). */
    public synchronized void setInstructions(String name, String instructions) {
        switches.setProperty(name + ".instructions", instructions);
    }

    public synchronized void setVersion(String version) {
        this.version = version;
    }

    /** Takes a goods row (by id) off the price list, e.g. to leave a tier without a pay channel. */
    public synchronized void removeGoods(String id) {
        goods.remove(goodsRow(id));
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            byte[] in = readAll(ex.getRequestBody());
            if ("PUT".equals(method)) {
                putObject(ex, path, in);
            } else if ("GET".equals(method) && "/getIp.php".equals(path)) {
                send(ex, 200, "text/plain; charset=utf-8", "ok".getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(method) && path.startsWith("/head/")) {
                send(ex, 200, "image/png", head());
            } else if ("GET".equals(method) && "/ip".equals(path)) {
                JsonObject o = new JsonObject();
                o.addProperty("origin", ex.getRemoteAddress().getAddress().getHostAddress());
                send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                JsonObject reply = null;
                if ("POST".equals(method)) {
                    JsonObject body = parse(in);
                    synchronized (this) {
                        reply = answer(path, body);
                        if (reply != null) {
                            List<JsonObject> list = requests.get(path);
                            if (list == null) {
                                requests.put(path, list = new ArrayList<>());
                            }
                            list.add(body);
                        }
                    }
                }
                if (reply == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The reply to a POST path, or null when the path is unknown. */
    private JsonObject answer(String path, JsonObject b) {
        switch (path) {
            case "/Newtool/Onoff/getOnAbStatus":
                return ok("获取成功", switchInfo());
            case "/Newtool/Wtypro/obtainUserInfo": {
                User u = user(b);
                return u == null ? noUser() : ok("获取成功", userInfo(u));
            }
            case "/Apis/Muyu/addGongdeLog": {
                User u = user(b);
                if (u == null) {
                    return noUser();
                }
                if (isEmpty(str(b, "chaozuoDate"))) {
                    return reply(0, "日期不能为空");
                }
                u.gongde.put(str(b, "chaozuoDate"), str(b, "num"));
                return reply(1, "记录成功");
            }
            case "/Publicapi/Ad/addAdViewLogB":
            case "/Publicapi/Ad/addAdErrorLogB":
            case "/Publicapi/User/addOpenApp":
                return reply(1, "记录成功");
            case "/Publicapi/User/addFeedback":
                if (user(b) == null) {
                    return noUser();
                }
                return isEmpty(str(b, "content")) ? reply(0, "请输入反馈内容") : reply(1, "反馈成功，感谢您的宝贵意见");
            case "/Weituyun/Salewxcode/getkefuWx":
                return ok("获取成功", contactInfo());
            case "/Publicapi/Goods/getGoosInfoNologin":
                return goodsReply();
            case "/Publicapi/Payzfb/createOrder":
            case "/Publicapi/Payada/createOrder":
            case "/Publicapi/Paywx/createOrder":
                return createOrder(path.split("/")[2], b);
            case "/Publicapi/User/addUserShiyong":
                return user(b) == null ? noUser() : reply(0, "试用活动已结束，欢迎开通会员");
            case "/Publicapi/User/getOssConfig":
                return user(b) == null ? noUser() : ok("获取成功", ossConfig());
            case "/Publicapi/User/getVersion": {
                JsonObject info = new JsonObject();
                info.addProperty("version", version);
                info.addProperty("url", url() + "/download/tianyue-" + version + ".apk");
                info.addProperty("content", "新版本" + version + "：修复已知问题，优化使用体验");
                return ok("获取成功", info);
            }
            case "/Publicapi/User/oneKeyLogin":
                return oneKeyLogin(b);
            case "/Publicapi/User/wxBind": {
                User u = user(b);
                if (u == null) {
                    return noUser();
                }
                String code = str(b, "code");
                if (isEmpty(code)) {
                    return reply(0, "绑定失败");
                }
                u.nickname = "微信用户" + md5Hex(code.getBytes(StandardCharsets.UTF_8)).substring(0, 6);
                u.headTmg = url() + "/head/" + u.id + ".png";
                return reply(1, "绑定成功");
            }
            default:
                return null;
        }
    }

    // ---- users ----

    private JsonObject oneKeyLogin(JsonObject b) {
        String phone;
        try {
            phone = new String(Base64.getDecoder().decode(String.valueOf(str(b, "accessToken"))), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return reply(0, "登录失败");
        }
        if (!phone.matches("1\\d{10}")) {
            return reply(0, "登录失败");
        }
        JsonObject info = new JsonObject();
        info.addProperty("userToken", userByPhone(phone).token);
        return ok("登录成功", info);
    }

    private User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        User u = new User();
        u.token = hex(16);
        u.id = String.valueOf(nextId++);
        u.phone = phone;
        u.nickname = "普通用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.account = "TY" + u.id;
        u.headTmg = url() + "/head/icon_groupsendheard.png";
        u.regTime = new SimpleDateFormat(TIME).format(new Date());
        u.dueTime = u.regTime;
        users.put(u.token, u);
        return u;
    }

    private User user(JsonObject b) {
        String token = str(b, "userToken");
        return token == null ? null : users.get(token);
    }

    private JsonObject userInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("nickname", u.nickname);
        o.addProperty("phone", Base64.getEncoder().encodeToString(u.phone.getBytes(StandardCharsets.UTF_8)));
        o.addProperty("account", u.account);
        o.addProperty("vtype", u.vtype);
        o.addProperty("dueTime", u.dueTime);
        o.addProperty("regTime", u.regTime);
        o.addProperty("headTmg", u.headTmg);
        o.addProperty("invitationUrl", url() + "/share?uid=" + u.id);
        o.addProperty("testing", u.testing);
        return o;
    }

    // ---- switches, contact, goods ----

    private JsonObject switchInfo() {
        JsonObject o = new JsonObject();
        for (String name : new String[]{"quanju", "c301", "c251", "c252"}) {
            o.addProperty(name, Boolean.parseBoolean(switches.getProperty(name)));
        }
        for (String name : new String[]{"c319", "c306", "c318"}) {
            JsonObject s = new JsonObject();
            s.addProperty("status", Boolean.parseBoolean(switches.getProperty(name + ".status")));
            s.addProperty("instructions", switches.getProperty(name + ".instructions"));
            o.add(name, s);
        }
        return o;
    }

    private JsonObject contactInfo() {
        JsonObject fenxiang = new JsonObject();
        fenxiang.addProperty("fenxiangUrl", url() + "/share");
        fenxiang.addProperty("hwfenxiangUrl", url() + "/share?qudao=huawei");
        fenxiang.addProperty("vivofenxiangUrl", url() + "/share?qudao=vivo");
        fenxiang.addProperty("oppofenxiangUrl", url() + "/share?qudao=oppo");
        JsonObject o = new JsonObject();
        o.add("fenxiang", fenxiang);
        o.addProperty("kefuWx", "tianyue_kefu");
        o.addProperty("email", "service@mail.example");
        return o;
    }

    private JsonObject goodsReply() {
        String[] keys = {"id", "goodsName", "payType", "price", "yuanPrice", "huiyuanDays", "description", "quanZhong"};
        JsonArray rows = new JsonArray();
        for (String[] row : goods) {
            JsonObject o = new JsonObject();
            for (int i = 0; i < keys.length; i++) {
                o.addProperty(keys[i], row[i]);
            }
            rows.add(o);
        }
        return ok("获取成功", rows);
    }

    private String[] goodsRow(String id) {
        for (String[] row : goods) {
            if (row[0].equals(id)) {
                return row;
            }
        }
        return null;
    }

    // ---- orders (kept unpaid) ----

    /** channel: Payzfb, Payada or Paywx. The amount must be this channel's price of the goods named by goodsId. */
    private JsonObject createOrder(String channel, JsonObject b) {
        String payType = channel.equals("Paywx") ? "wx" : channel.equals("Payzfb") ? "zfb" : "hfzfb";
        User u = user(b);
        String[] row = goodsRow(str(b, "goodsId"));
        String[] priced = null;
        for (String[] r : goods) {
            if (row != null && r[1].equals(row[1]) && r[2].equals(payType)) {
                priced = r;
            }
        }
        String error = u == null ? "登录已失效，请重新登录" : row == null ? "商品不存在"
                : priced == null || !sameAmount(priced[3], str(b, "total_amount")) ? "订单金额有误" : null;
        if (error != null) {
            JsonObject r = reply(u == null ? -1 : 0, error);
            if (channel.equals("Paywx")) {
                JsonObject info = new JsonObject();
                info.addProperty("errorMsg", error);
                r.add("info", info);
            }
            return r;
        }
        String tradeNo = "TY" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder++);
        JsonObject order = new JsonObject();
        order.addProperty("out_trade_no", tradeNo);
        order.addProperty("userToken", u.token);
        order.addProperty("goodsId", row[0]);
        order.addProperty("goodsName", row[1]);
        order.addProperty("channel", payType);
        order.addProperty("total_amount", priced[3]);
        order.addProperty("dayNum", str(b, "dayNum"));
        order.addProperty("status", "unpaid");
        orders.add(order);

        JsonObject r = reply(1, "下单成功");
        if (channel.equals("Payzfb")) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", tradeNo);
            biz.addProperty("total_amount", priced[3]);
            biz.addProperty("subject", row[1]);
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            // An Alipay app-pay order string also carries sign_type and an RSA sign over its other
            // parameters, and the Alipay SDK checks these. This stub builds the string with
            // neither of them, so the parameters reach the client unsigned.
            r.addProperty("orderString", "app_id=" + ALIPAY_APP_ID + "&biz_content=" + encode(biz.toString())
                    + "&charset=utf-8&method=alipay.trade.app.pay&out_trade_no=" + tradeNo
                    + "&timestamp=" + encode(new SimpleDateFormat(TIME).format(new Date())) + "&version=1.0");
        } else if (channel.equals("Payada")) {
            JsonObject expend = new JsonObject();
            expend.addProperty("qrcode_url", url() + "/qr/" + tradeNo);
            JsonObject playinfo = new JsonObject();
            playinfo.add("expend", expend);
            r.addProperty("info", playinfo.toString());
        } else {
            JsonObject app = new JsonObject();
            app.addProperty("appid", WX_APP_ID);
            app.addProperty("partnerid", WX_PARTNER_ID);
            app.addProperty("prepayid", "wx" + tradeNo);
            app.addProperty("noncestr", hex(16));
            app.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            String signed = "appid=" + WX_APP_ID + "&noncestr=" + app.get("noncestr").getAsString() + "&package=Sign=WXPay"
                    + "&partnerid=" + WX_PARTNER_ID + "&prepayid=" + app.get("prepayid").getAsString()
                    + "&timestamp=" + app.get("timestamp").getAsString() + "&key=" + payKey;
            app.addProperty("sign", md5Hex(signed.getBytes(StandardCharsets.UTF_8)).toUpperCase());
            JsonObject data = new JsonObject();
            data.add("app_response", app);
            JsonObject info = new JsonObject();
            info.addProperty("errorMsg", "success");
            info.add("responseData", data);
            r.add("info", info);
        }
        return r;
    }

    // ---- OSS ----

    private void putObject(HttpExchange ex, String path, byte[] data) throws IOException {
        int slash = path.indexOf('/', 1);
        // Aliyun OSS checks a signature in the Authorization header, computed with the AccessKey
        // secret, and answers 403 when it does not match. This stub only looks for the key id
        // anywhere in the header, so any signature passes, and ossKeySecret is handed out by
        // getOssConfig but never used to check a request.
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (slash < 0 || slash == path.length() - 1 || !path.substring(1, slash).equals(ossBucket)) {
            // Aliyun OSS sends its errors with an XML body that holds the error code and a
            // message. This stub sends only the bare code (NoSuchBucket here, AccessDenied below)
            // as plain text, so a client that parses the XML body finds nothing to read.
            send(ex, 404, "text/plain; charset=utf-8", "NoSuchBucket".getBytes(StandardCharsets.UTF_8));
        } else if (auth == null || !auth.contains(ossKeyId)) {
            send(ex, 403, "text/plain; charset=utf-8", "AccessDenied".getBytes(StandardCharsets.UTF_8));
        } else {
            synchronized (this) {
                objects.put(path.substring(1), data);
            }
            ex.getResponseHeaders().set("ETag", "\"" + md5Hex(data).toUpperCase() + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", hex(12).toUpperCase());
            send(ex, 200, "text/plain; charset=utf-8", new byte[0]);
        }
    }

    // ---- helpers ----

    /** The placeholder avatar: one solid 64 x 64 square as PNG. */
    private static byte[] head() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xC8A165));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JsonObject reply(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject ok(String msg, JsonElement info) {
        JsonObject o = reply(1, msg);
        o.add("info", info);
        return o;
    }

    private static JsonObject noUser() {
        return reply(-1, "登录已失效，请重新登录");
    }

    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean sameAmount(String price, String amount) {
        try {
            return amount != null && new BigDecimal(price).compareTo(new BigDecimal(amount)) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static JsonObject parse(byte[] in) {
        try {
            JsonElement e = JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            ex.getResponseBody().write(data);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String md5Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
