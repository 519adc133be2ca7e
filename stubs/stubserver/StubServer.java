/*
 * Stand-in for the app's backend server (not the real service): a small working server on the
 * JDK's com.sun.net.httpserver. State lives in memory, seeded from a plain JSON file
 * (stubs/stubserver/seed.json): phone accounts, SMS codes (logged to stdout), sessions by
 * openIdent, columns, articles, topics, questions, encyclopedia, counsellors, videos, adverts,
 * orders, follows and uploads. It also hosts the IM relay (/relay/im) and the push relay
 * (/relay/push).
 * Start: java -cp <classes>:<fastjson.jar> stubserver.StubServer [port [seed file]]
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer implements HttpHandler {

    /** 签到一次所得积分 */
    static final int SIGN_SCORE = 5;
    static final String[] USER_FIELDS = {"customer_id", "accid", "phone", "nickname", "realname", "avatar",
            "sex", "birthday", "province", "city", "score", "balance", "coupon_num", "cus_brief", "columns", "qgzt"};

    interface Api {
        Object call(Exchanges.Request r, JSONObject me) throws IOException;
    }

    public final ImRelay im = new ImRelay();
    public final PushRelay push = new PushRelay();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final File uploads;
    private final Random random = new Random();

    private final Map<String, Api> open = new HashMap<>();
    private final Map<String, Api> needUser = new HashMap<>();

    public final JSONObject seed;
    private final List<JSONObject> customers = new ArrayList<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final List<JSONObject> follows = new ArrayList<>();
    private final Map<String, JSONObject> sessions = new HashMap<>();
    /** phone|key → 验证码；verified 记下已通过 checkVerificationCode 的 phone|key */
    public final Map<String, String> codes = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private int nextCustomer = 10001, nextFollow = 1, nextUpload = 1;

    public static StubServer start(int port, String seedPath) throws IOException {
        return new StubServer(port, seedPath);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/stubserver/seed.json");
        System.out.println("Stand-in server at " + s.baseUrl());
    }

    private StubServer(int port, String seedPath) throws IOException {
        seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8),
                Feature.OrderedField);
        uploads = Files.createTempDirectory("stubserver-uploads").toFile();
        for (JSONObject c : list("customers")) {
            customers.add(c);
            nextCustomer = Math.max(nextCustomer, c.getIntValue("customer_id") + 1);
            im.addAccount(c.getString("accid"), c.getString("accid"), c.getString("nickname"), c.getString("avatar"));
        }
        for (JSONObject c : list("counsellors")) {
            im.addAccount(c.getString("accid"), c.getString("accid"), c.getString("realname"), c.getString("avatar"));
        }
        for (JSONObject o : list("orders")) orders.add(order(o));
        routes();
        // Replies go out at once (TCP_NODELAY), as a production server sends them: else a reply's
        // body waits ~40 ms for the client's delayed ACK of its headers, and concurrent replies swap order.
        System.setProperty("sun.net.httpserver.nodelay", "true");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/relay/im", im);
        server.createContext("/relay/push", push);
        server.createContext("/", this);
        server.setExecutor(executor);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** For tests: a customer as registering makes one, without the SMS code. */
    public synchronized JSONObject addCustomer(String phone, String pwd) {
        return newCustomer(phone, pwd, null, null);
    }

    /** For tests: an order written as in the seed file (start_min = minutes from now). */
    public synchronized JSONObject addOrder(JSONObject seedOrder) {
        JSONObject o = order(seedOrder);
        orders.add(o);
        return o;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if ("GET".equals(ex.getRequestMethod()) && (path.startsWith("/upload/") || path.startsWith("/img/"))) {
            serveFile(ex, path);
            return;
        }
        Exchanges.Request r = Exchanges.read(ex);
        Object reply;
        synchronized (this) {
            Api a = open.get(path), u = needUser.get(path);
            JSONObject me = sessions.get(r.get("openIdent"));
            try {
                if (a != null) reply = a.call(r, me);
                else if (u == null) reply = null;
                else if (me == null) reply = fail("E10003", "未登录");
                else reply = u.call(r, me);
            } catch (RuntimeException e) {
                reply = fail("E10001", "参数错误：" + e.getMessage());
            }
        }
        if (reply == null) Exchanges.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        // 种子对象可能在一个应答里出现两次：不要 fastjson 的 $ref
        else Exchanges.send(ex, 200, "application/json;charset=UTF-8",
                JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
    }

    // ===================== 路由 =====================

    private void routes() {
        // ---- 登录 / 注册 / 验证码 ----
        open.put("/smsControl/sendIdentCode", (r, me) -> {
            String phone = r.get("phone", ""), key = r.get("key", "");
            if (!phone.matches("1\\d{10}")) return fail("E10001", "手机号格式不正确");
            if (!key.equals("register") && !key.equals("forget")) return fail("E10001", "验证码类型错误");
            if (key.equals("forget") && customerByPhone(phone) == null) return fail("E10004", "该手机号未注册");
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(phone + "|" + key, code);
            verified.remove(phone + "|" + key);
            System.out.println("[sms] " + phone + " " + key + " " + code);
            return ok();
        });
        open.put("/loginControl/checkVerificationCode", (r, me) -> {
            String k = r.get("phone", "") + "|" + r.get("key", "");
            if (!codeMatches(k, r.get("verificationCode"))) return fail("E10005", "验证码错误");
            verified.add(k);
            return ok();
        });
        open.put("/registerControl/register", (r, me) -> {
            String phone = r.get("phone", ""), pwd = r.get("pwd", "");
            if (customerByPhone(phone) != null) return fail("E10006", "该手机号已注册");
            if (!codeMatches(phone + "|register", r.get("verificationCode"))) return fail("E10005", "验证码错误");
            if (pwd.length() < 6) return fail("E10001", "密码不能小于6位");
            consume(phone + "|register");
            JSONObject c = newCustomer(phone, pwd, null, null);
            return user(c, newSession(c));
        });
        open.put("/loginControl/login", (r, me) -> {
            JSONObject c = customerByPhone(r.get("phone", ""));
            if (c == null || !c.getString("pwd").equals(r.get("pwd"))) return fail("E10002", "账号或密码错误");
            return user(c, newSession(c));
        });
        open.put("/loginControl/updatePwd", (r, me) -> {
            String phone = r.get("phone", ""), pwd = r.get("pwd", "");
            JSONObject c = customerByPhone(phone);
            if (c == null) return fail("E10004", "该手机号未注册");
            if (!verified.contains(phone + "|forget")) return fail("E10005", "请先验证手机号");
            if (pwd.length() < 6) return fail("E10001", "密码不能小于6位");
            consume(phone + "|forget");
            c.put("pwd", pwd);
            return ok();
        });
        open.put("/loginControl/checkOpenId", (r, me) -> customerByOpenId(r.get("openId")) != null
                ? fail("L10050", "该微信已绑定") : fail("L10051", "该微信未绑定手机号"));
        open.put("/loginControl/wxLogin", (r, me) -> {
            String openid = r.get("openid", ""), phone = r.get("phone", ""), pwd = r.get("pwd", "");
            if (openid.isEmpty()) return fail("E10001", "缺少openid");
            JSONObject c = customerByOpenId(openid);
            if (c == null) {
                if (phone.isEmpty()) return fail("L10051", "该微信未绑定手机号");
                if (!verified.contains(phone + "|register")) return fail("E10005", "请先验证手机号");
                c = customerByPhone(phone);
                if (c == null) {
                    if (pwd.length() < 6) return fail("E10001", "密码不能小于6位");
                    c = newCustomer(phone, pwd, r.get("name"), r.get("avatar"));
                }
                consume(phone + "|register");
                c.put("wx_openid", openid);
            }
            return user(c, newSession(c));
        });

        // ---- 个人信息 ----
        needUser.put("/consumerControl/info", (r, me) -> user(me, r.get("openIdent")));
        needUser.put("/consumerControl/saveUserInfo", (r, me) -> {
            for (String k : new String[]{"nickname", "birthday", "cus_brief", "province", "city", "qgzt"}) {
                if (r.get(k) != null) me.put(k, r.get(k));
            }
            if (r.get("sex") != null) me.put("sex", Integer.parseInt(r.get("sex")));
            return ok();
        });
        needUser.put("/consumerControl/editUser", (r, me) -> {
            if (r.get("sex") != null) me.put("sex", Integer.parseInt(r.get("sex")));
            List<String> ids = new ArrayList<>();
            for (String id : r.get("columns", "").split(",")) {
                id = id.trim();
                if (!id.isEmpty() && label(Integer.parseInt(id)) != null && !ids.contains(id)) ids.add(id);
            }
            me.put("columns", String.join(",", ids));
            return ok();
        });
        needUser.put("/consumerControl/signIn", (r, me) -> {
            if (today().equals(me.getString("sign_date"))) return fail("E10007", "今天已经签到过了");
            me.put("sign_date", today());
            me.put("score", me.getIntValue("score") + SIGN_SCORE);
            return ok("score", SIGN_SCORE);
        });
        needUser.put("/consumerControl/uploadAvatar", (r, me) -> {
            String path = store(r, "avatar");
            if (path == null) return fail("E10001", "没有上传文件");
            me.put("avatar", path);
            return ok("path", path);
        });
        // 网页 openAlbum 给出的上传接口（file, type → path）
        open.put("/fileUploadControl/uploadImageScale", (r, me) -> {
            String path = store(r, r.get("type", "file"));
            return path == null ? fail("E10001", "没有上传文件") : ok("path", path);
        });
        needUser.put("/consumerControl/getConsumerColumns", (r, me) -> {
            JSONArray a = new JSONArray();
            for (String id : me.getString("columns") == null ? new String[0] : me.getString("columns").split(",")) {
                if (!id.isEmpty() && label(Integer.parseInt(id)) != null) a.add(label(Integer.parseInt(id)));
            }
            return ok("columns", a);
        });

        // ---- 栏目 ----
        open.put("/columnsControl/getSysColumns", (r, me) -> ok("columns", labels()));
        open.put("/columnsControl/randomColumns", (r, me) -> {
            List<JSONObject> l = labels();
            Collections.shuffle(l, random);
            return ok("columns", l.subList(0, Math.min(r.getInt("n", 10), l.size())));
        });
        open.put("/columnsControl/getCascadeColumns", (r, me) -> ok("columns", seed.getJSONArray("columns")));

        // ---- 内容 ----
        open.put("/articleControl/getCLArticle", (r, me) -> {
            String columns = r.get("columns", "");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject a : list("articles")) if (inColumn(a, columns)) l.add(a);
            l.sort(desc("publish_time"));
            int s = r.getInt("s", 0), n = r.getInt("n", 15);
            List<JSONObject> page = sub(l, s, n);
            JSONObject reply = ok("clArticle", page);
            // 有文章的每页附一个该栏目的话题，按页序轮换
            List<JSONObject> topics = new ArrayList<>();
            for (JSONObject t : list("topics")) if (inColumn(t, columns)) topics.add(t);
            int index = n > s ? s / (n - s) : 0;
            if (!page.isEmpty() && index < topics.size()) {
                JSONObject t = topic(topics.get(index), me);
                JSONArray q = t.getJSONArray("questions");
                t.put("questions", q.isEmpty() ? null : q.get(0));
                reply.put("topic", t);
            }
            return reply;
        });
        open.put("/topicControl/topicList", (r, me) -> {
            String column = r.get("columns_id", "0");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject t : list("topics")) if (inColumn(t, column)) l.add(topic(t, me));
            int s = r.getInt("s", 0);
            return ok("list", sub(l, s, s + r.getInt("n", 15)));
        });
        open.put("/answerControl/answerList", (r, me) -> {
            String type = r.get("type", "");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject q : list("questions")) if (inColumn(q, type)) l.add(q);
            String sort = r.get("sort", "");
            if (sort.equals("1")) l.sort(desc("ques_time"));
            if (sort.equals("2")) l.sort(desc("reply"));
            return ok("answerList", sub(l, r.getInt("s", 0), r.getInt("n", 15)));
        });
        open.put("/cyclopediaControl/getCategory", (r, me) -> {
            String parent = r.get("parent_id", "");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : list("categories")) {
                if (parent.isEmpty() || parent.equals(c.getString("parent_id"))) l.add(c);
            }
            return ok("lists", l);
        });
        open.put("/cyclopediaControl/getArticleCategoryId", (r, me) -> {
            String category = r.get("category_id", "0"), keyword = r.get("keyword", "");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject e : list("encyclopedia")) {
                boolean inCategory = category.equals("0") || category.equals(e.getString("category_id"))
                        || category.equals(categoryParent(e.getIntValue("category_id")));
                boolean hasWord = keyword.isEmpty() || e.getString("title").contains(keyword)
                        || e.getString("contents").contains(keyword);
                if (inCategory && hasWord) l.add(e);
            }
            l.sort(desc("create_time"));
            return ok("lists", sub(l, r.getInt("s", 0), r.getInt("n", 15)));
        });
        open.put("/searchControl/searchCounselor", (r, me) -> {
            String keyword = r.get("keyword", ""), city = r.get("city", "").replace("市", "");
            boolean recomm = "1".equals(r.get("is_recomm"));
            if (city.equals("null") || city.equals("全国")) city = "";
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : list("counsellors")) {
                String text = c.getString("realname") + c.getString("first_title") + c.getString("second_title")
                        + c.getString("third_title") + c.getString("second_classes");
                if ((keyword.equals("null") || text.contains(keyword)) && c.getString("city").contains(city)
                        && (!recomm || c.getIntValue("is_recomm") == 1)) l.add(c);
            }
            return ok("list", sub(l, r.getInt("s", 0), r.getInt("n", 15)));
        });
        // 直播：records 条一页，pnum 从 1 起；历史：s 偏移，n 条数
        open.put("/videoControl/videoList", (r, me) -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject v : list("videos")) if (v.getIntValue("status") != 2) l.add(video(v));
            int count = r.getInt("records", 10), page = r.getInt("pnum", 1);
            return ok("list", sub(l, (page - 1) * count, page * count));
        });
        open.put("/videoControl/historyVideoList", (r, me) -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject v : list("videos")) if (v.getIntValue("status") == 2) l.add(video(v));
            int s = r.getInt("s", 0);
            return ok("list", sub(l, s, s + r.getInt("n", 10)));
        });
        open.put("/advertControl/advert", (r, me) -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject a : list("adverts")) if (a.getString("code").equals(r.get("code"))) l.add(a);
            return ok("advert", l);
        });
        open.put("/homeControl/goodNews", (r, me) -> ok("list", seed.getJSONArray("goodNews")));
        open.put("/homeControl/settledNum", (r, me) -> ok("total", list("counsellors").size()));
        open.put("/questionnaireController/cateHomeShow", (r, me) -> ok("list", seed.getJSONArray("questionnaireCates")));
        open.put("/systemControl/sysVersion", (r, me) -> {
            for (JSONObject v : list("sysVersions")) {
                if (v.getString("soft_type").equals(r.get("soft_type"))) return ok("sysVersion", v);
            }
            return fail("E10008", "暂无版本信息");
        });
        open.put("/systemControl/getSysArticleContent", (r, me) -> {
            for (JSONObject a : list("sysArticles")) {
                if (a.getString("id").equals(r.get("id"))) return ok("articleContent", a);
            }
            return fail("E10008", "内容不存在");
        });
        open.put("/cityControl/getCitys", (r, me) -> ok("lists", seed.getJSONArray("cities")));

        // ---- 关注 ----
        needUser.put("/followControl/addFollow", (r, me) -> {
            String obj = r.get("obj_id", ""), type = r.get("type", "");
            JSONObject f = follow(me, obj, type);
            if (f == null) {
                f = new JSONObject(true);
                f.put("follow_id", nextFollow++);
                f.put("customer_id", me.get("customer_id"));
                f.put("obj_id", obj);
                f.put("type", type);
                follows.add(f);
                countFollow(obj, type, 1);
            }
            return ok("follow_id", f.get("follow_id"));
        });
        needUser.put("/followControl/delFollow", (r, me) -> {
            for (JSONObject f : follows) {
                if (f.getString("follow_id").equals(r.get("follow_id")) && sameUser(f, me)) {
                    follows.remove(f);
                    countFollow(f.getString("obj_id"), f.getString("type"), -1);
                    return ok();
                }
            }
            return fail("E10009", "关注记录不存在");
        });
        needUser.put("/followControl/isFollow", (r, me) -> {
            JSONObject f = follow(me, r.get("follow_objid", ""), r.get("follow_type", ""));
            JSONObject reply = ok("isFollow", f == null ? 0 : 1);
            if (f != null) reply.put("follow_id", f.get("follow_id"));
            return reply;
        });

        // ---- 订单 ----
        // type：1 全部，2 未完成（待付款、待确认、待咨询），4 待评价
        needUser.put("/orderControl/myorder", (r, me) -> {
            String type = r.get("type", "1");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject o : orders) {
                int st = o.getIntValue("order_status");
                if (sameUser(o, me) && (type.equals("1") || type.equals("2") && st >= 11 && st <= 13
                        || type.equals("4") && st == 14 && o.getIntValue("is_comment") == 0)) l.add(o);
            }
            l.sort(desc("order_id"));
            return ok("list", sub(l, r.getInt("s", 0), r.getInt("n", 15)));
        });
        needUser.put("/orderControl/consultDynamic", (r, me) -> {
            String accid = r.get("counselor_accid", ""), orderId = r.get("order_id", "");
            // 未给 order_id 时取与该咨询师的订单中最合适的：咨询时段内的 > 待咨询的 > 其他
            JSONObject found = null;
            for (JSONObject o : orders) {
                if (!sameUser(o, me) || !accid.equals(o.getString("counselor_accid"))) continue;
                if (orderId.isEmpty() ? found == null || rank(o) > rank(found) : orderId.equals(o.getString("order_id"))) {
                    found = o;
                }
            }
            if (found == null) return fail("E10010", "没有与该咨询师的订单");
            return consult(found);
        });
        needUser.put("/orderControl/reportTwTimes", (r, me) -> {
            JSONObject o = myOrder(me, r.get("order_id"));
            if (o == null) return fail("E10010", "订单不存在");
            o.put("tw_used", r.getInt("tw_used", o.getIntValue("tw_used")));
            return ok("tw_used", o.get("tw_used"));
        });
        needUser.put("/orderControl/reportDhSp", (r, me) -> {
            JSONObject o = myOrder(me, r.get("order_id"));
            if (o == null) return fail("E10010", "订单不存在");
            o.put("used_length", r.getInt("used_time", 0) * 60);
            return ok("used_length", o.get("used_length"));
        });
    }

    // ===================== 账号 =====================

    private boolean codeMatches(String phoneKey, String code) {
        return code != null && code.equals(codes.get(phoneKey));
    }

    private void consume(String phoneKey) {
        codes.remove(phoneKey);
        verified.remove(phoneKey);
    }

    private JSONObject customerByPhone(String phone) {
        for (JSONObject c : customers) if (phone.equals(c.getString("phone"))) return c;
        return null;
    }

    private JSONObject customerByOpenId(String openId) {
        for (JSONObject c : customers) if (openId != null && openId.equals(c.getString("wx_openid"))) return c;
        return null;
    }

    private JSONObject newCustomer(String phone, String pwd, String name, String avatar) {
        JSONObject c = new JSONObject(true);
        int id = nextCustomer++;
        c.put("customer_id", id);
        c.put("accid", "cus" + id);
        c.put("phone", phone);
        c.put("pwd", pwd);
        c.put("nickname", name != null && !name.isEmpty() ? name : "用户" + phone.substring(7));
        c.put("avatar", avatar);
        c.put("sex", 0);
        c.put("score", 0);
        c.put("balance", "0.00");
        c.put("coupon_num", 0);
        customers.add(c);
        im.addAccount(c.getString("accid"), c.getString("accid"), c.getString("nickname"), avatar);
        return c;
    }

    /** 每次登录一个新的 openIdent（小写十六进制，不会含 "E10003"） */
    private String newSession(JSONObject c) {
        String openIdent = UUID.randomUUID().toString().replace("-", "");
        sessions.put(openIdent, c);
        return openIdent;
    }

    private JSONObject user(JSONObject c, String openIdent) {
        JSONObject u = ok("openIdent", openIdent);
        for (String k : USER_FIELDS) u.put(k, c.get(k));
        u.put("is_sign", today().equals(c.getString("sign_date")) ? 1 : 0);
        int filled = 0;
        for (String k : new String[]{"nickname", "avatar", "birthday", "cus_brief", "city"}) {
            if (c.getString(k) != null && !c.getString(k).isEmpty()) filled++;
        }
        u.put("perfect_rate", filled * 20);
        return u;
    }

    private static boolean sameUser(JSONObject o, JSONObject me) {
        return me.getString("customer_id").equals(o.getString("customer_id"));
    }

    // ===================== 内容 =====================

    private List<JSONObject> list(String key) {
        List<JSONObject> l = new ArrayList<>();
        JSONArray a = seed.getJSONArray(key);
        if (a != null) for (int i = 0; i < a.size(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    /** 可选的兴趣栏目：全部二级栏目 {id,title} */
    private List<JSONObject> labels() {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : list("columns")) {
            JSONArray subs = c.getJSONArray("scolumns");
            for (int i = 0; i < subs.size(); i++) l.add(subs.getJSONObject(i));
        }
        return l;
    }

    private JSONObject label(int id) {
        for (JSONObject l : labels()) if (l.getIntValue("id") == id) return l;
        return null;
    }

    /** 条目的 columns_id 等于所给栏目，或属于所给的一级栏目；空或 0 表示全部 */
    private boolean inColumn(JSONObject item, String columns) {
        if (columns.isEmpty() || columns.equals("0")) return true;
        int id = item.getIntValue("columns_id");
        for (JSONObject c : list("columns")) {
            boolean parent = c.getString("id").equals(columns);
            JSONArray subs = c.getJSONArray("scolumns");
            for (int i = 0; i < subs.size(); i++) {
                if (subs.getJSONObject(i).getIntValue("id") == id && (parent || columns.equals("" + id))) return true;
            }
        }
        return false;
    }

    private String categoryParent(int id) {
        for (JSONObject c : list("categories")) if (c.getIntValue("id") == id) return c.getString("parent_id");
        return null;
    }

    private JSONObject topic(JSONObject t, JSONObject me) {
        JSONObject r = new JSONObject(true);
        r.putAll(t);
        r.put("type", 0);
        for (JSONObject c : labels()) if (c.getIntValue("id") == t.getIntValue("columns_id")) r.put("columns_name", c.get("title"));
        JSONArray questions = new JSONArray();
        for (Object id : t.getJSONArray("question_ids")) {
            for (JSONObject q : list("questions")) if (q.get("questions_id").equals(id)) questions.add(q);
        }
        r.put("questions", questions);
        JSONArray says = new JSONArray();
        for (int i = 0; i < t.getJSONArray("saysay").size(); i++) {
            JSONObject say = new JSONObject(true);
            say.putAll(t.getJSONArray("saysay").getJSONObject(i));
            say.put("title", say.get("conent"));
            says.add(say);
        }
        r.put("saysay", says);
        JSONObject f = me == null ? null : follow(me, t.getString("topic_id"), "4");
        r.put("isFollow", f == null ? 0 : 1);
        r.put("follow_id", f == null ? 0 : f.get("follow_id"));
        return r;
    }

    private JSONObject video(JSONObject v) {
        JSONObject r = new JSONObject(true);
        r.putAll(v);
        for (String k : new String[]{"origUrl", "rtmpPullUrl"}) {
            if (v.getString(k) != null && !v.getString(k).isEmpty()) r.put(k, baseUrl() + "/" + v.getString(k));
        }
        return r;
    }

    private JSONObject follow(JSONObject me, String obj, String type) {
        for (JSONObject f : follows) {
            if (sameUser(f, me) && f.getString("obj_id").equals(obj) && f.getString("type").equals(type)) return f;
        }
        return null;
    }

    private void countFollow(String obj, String type, int d) {
        if (!type.equals("4")) return;
        for (JSONObject t : list("topics")) {
            if (t.getString("topic_id").equals(obj)) t.put("follow_num", t.getIntValue("follow_num") + d);
        }
    }

    /** 第 from 到 to（不含）条；各调用方以 s 为偏移、n 为结束位置 */
    private static <T> List<T> sub(List<T> l, int from, int to) {
        from = Math.max(0, Math.min(from, l.size()));
        return new ArrayList<>(l.subList(from, Math.max(from, Math.min(to, l.size()))));
    }

    private static Comparator<JSONObject> desc(String key) {
        return (a, b) -> Long.compare(b.getLongValue(key), a.getLongValue(key));
    }

    // ===================== 订单 =====================

    /** 种子订单的时间以服务启动时刻为准：start_min 为开始时间相对现在的分钟数 */
    private JSONObject order(JSONObject seedOrder) {
        JSONObject o = new JSONObject(true);
        o.putAll(seedOrder);
        long start = System.currentTimeMillis() / 60000 * 60000 + seedOrder.getLongValue("start_min") * 60000;
        long end = start + seedOrder.getLongValue("book_length") * 1000;
        o.remove("start_min");
        for (JSONObject c : list("counsellors")) {
            if (c.getString("consultant_id").equals(seedOrder.getString("counselor_id"))) {
                o.put("counselor_accid", c.get("accid"));
                o.put("counselor_name", c.get("realname"));
                o.put("counselor_avatar", c.get("avatar"));
            }
        }
        for (JSONObject c : customers) if (sameUser(o, c)) o.put("customer_accid", c.get("accid"));
        o.put("reservation_number", "XX" + new SimpleDateFormat("yyyyMMdd").format(new Date(start)) + o.get("order_id"));
        o.put("sure_time", "" + start / 1000);
        o.put("order_time", time("yyyy-MM-dd HH:mm:ss", start - 86400000L));
        o.put("start_time", time("yyyy-MM-dd HH:mm:ss", start));
        o.put("end_time", time("yyyy-MM-dd HH:mm:ss", end));
        JSONObject slot = new JSONObject(true);
        slot.put("con_date", time("yyyy-MM-dd", start));
        slot.put("start_time", time("HH:mm", start));
        slot.put("end_time", time("yyyy-MM-dd", end).equals(time("yyyy-MM-dd", start)) ? time("HH:mm", end) : "23:59");
        JSONArray slots = new JSONArray();
        slots.add(slot);
        o.put("book_time", slots);
        o.put("start_ms", start);
        return o;
    }

    private JSONObject myOrder(JSONObject me, String id) {
        for (JSONObject o : orders) if (sameUser(o, me) && o.getString("order_id").equals(id)) return o;
        return null;
    }

    private static int isStart(JSONObject o) {
        long now = System.currentTimeMillis(), start = o.getLongValue("start_ms");
        return o.getIntValue("order_status") == 13 && now >= start
                && now < start + o.getLongValue("book_length") * 1000 ? 1 : 0;
    }

    private static int rank(JSONObject o) {
        return (o.getIntValue("order_status") == 13 ? 2 : 0) + isStart(o);
    }

    /** ConsultBean 的字段放在顶层 */
    private JSONObject consult(JSONObject o) {
        JSONObject r = ok("order_id", o.get("order_id"));
        r.put("consultant_id", o.getString("counselor_id"));
        r.put("consult_type", o.get("order_type"));
        r.put("order_state", o.get("order_status"));
        r.put("comment_state", o.getIntValue("is_comment"));
        r.put("start_time", o.get("start_time"));
        r.put("is_start", isStart(o));
        r.put("book_length", o.getLongValue("book_length"));
        r.put("available_second", Math.max(0, o.getLongValue("book_length") - o.getLongValue("used_length")));
        r.put("tw_total", o.getIntValue("tw_total"));
        r.put("tw_used", o.getIntValue("tw_used"));
        r.put("available_num", Math.max(0, o.getIntValue("tw_total") - o.getIntValue("tw_used")));
        r.put("counselor_nickname", o.get("counselor_name"));
        r.put("counselor_avatar", o.get("counselor_avatar"));
        return r;
    }

    // ===================== 文件 =====================

    /** 存下 multipart 的 file，答其相对路径（App 以 HeadSpeech + "/" + path 取回） */
    private String store(Exchanges.Request r, String kind) throws IOException {
        Exchanges.Upload up = r.files.get("file");
        if (up == null) return null;
        String name = (nextUpload++) + "_" + kind.replaceAll("\\W", "") + "_"
                + new File(up.fileName).getName().replaceAll("[^\\w.]", "_");
        Files.write(new File(uploads, name).toPath(), up.data);
        return "upload/" + name;
    }

    /** /upload/ 下为上传的文件；/img/ 下为种子数据所指图片的纯色占位图 */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.indexOf('/', 1) + 1);
        if (path.startsWith("/img/")) {
            BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            Graphics g = img.getGraphics();
            g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.85f)));
            g.fillRect(0, 0, 160, 120);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            Exchanges.send(ex, 200, "image/png", out.toByteArray());
            return;
        }
        File f = new File(uploads, name);
        if (!f.getName().equals(name) || !f.isFile()) {
            Exchanges.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(f.toPath());
        Exchanges.send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
    }

    // ===================== 应答 =====================

    static JSONObject ok() {
        return fail("SUCCESS", "操作成功");
    }

    static JSONObject ok(String key, Object value) {
        JSONObject o = ok();
        o.put(key, value);
        return o;
    }

    static JSONObject fail(String code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        return o;
    }

    private static String today() {
        return time("yyyy-MM-dd", System.currentTimeMillis());
    }

    private static String time(String pattern, long ms) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }
}
