package com.stubs;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import com.stubs.StandInServer.Request;
import com.stubs.StandInServer.Response;

/**
 * Stand-in for the account centre's servers (sdkapi.sdk-center.example, api.example,
 * sdkapi.game.example, third.sdk.partner.example, third.partner-sdk.example) and its pay pages
 * (http: paytest.pay-center.example, pay.pay-center.example, sdkpay.sdk-center.example).
 * Form fields in, JSON out with "code" "1" for success; accounts live in memory. The activation
 * (licence) check always refuses.
 */
class CenterServer {

    static final List<String> API_HOSTS = Arrays.asList("sdkapi.sdk-center.example", "api.example",
            "sdkapi.game.example", "third.sdk.partner.example", "third.partner-sdk.example");
    static final List<String> PAY_HOSTS = Arrays.asList("paytest.pay-center.example", "pay.pay-center.example",
            "sdkpay.sdk-center.example");

    /** The game version the centre holds; an older request's gameVersion gets isUpdate 1. */
    static final String GAME_VERSION = System.getProperty("standin.gameVersion", "1.1");
    static final String QQ = "800012345";
    static final String TEL = "400-000-0000";

    static class Account {
        String name, password, token, uid, mobile, created;
        int userId;
    }

    private static final Map<String, Account> accounts = new HashMap<String, Account>(); // by name
    private static final SecureRandom random = new SecureRandom();
    private static int seq = 0;

    static boolean handles(String host) {
        return API_HOSTS.contains(host) || PAY_HOSTS.contains(host);
    }

    /** The account centre uid of a login token, or null: the aggregate server's check of a channel user. */
    static synchronized String uidOfToken(String token) {
        Account a = byToken(token);
        return a == null ? null : a.uid;
    }

    static synchronized Response handle(Request req) throws Exception {
        String p = req.path;
        if (PAY_HOSTS.contains(req.host) || p.startsWith("/wap/")) {
            return page(req);
        }
        if (p.endsWith("/user/login.do")) {
            Account a = accounts.get(req.get("userName"));
            if (a == null) {
                return fail("0", "用户不存在");
            }
            boolean byPassword = !req.get("password").isEmpty() && req.get("password").equals(a.password);
            boolean byToken = !req.get("token").isEmpty() && req.get("token").equals(a.token);
            if (!byPassword && !byToken) {
                return fail("0", "用户名或密码错误");
            }
            return ok("登录成功", user(a, false, req));
        } else if (p.endsWith("/user/random.do")) {
            String name;
            do {
                name = "yh" + (100000 + random.nextInt(900000));
            } while (accounts.containsKey(name));
            StringBuilder pw = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                pw.append("abcdefghijkmnpqrstuvwxyz23456789".charAt(random.nextInt(32)));
            }
            return ok("注册成功", user(create(name, pw.toString(), ""), true, req));
        } else if (p.endsWith("/user/reg.do")) {
            if (req.get("userName").isEmpty() || req.get("password").isEmpty()) {
                return fail("0", "用户名或密码不能为空");
            }
            if (accounts.containsKey(req.get("userName"))) {
                return fail("0", "用户名已存在");
            }
            return ok("注册成功", user(create(req.get("userName"), req.get("password"), req.get("mobile")), true, req));
        } else if (p.endsWith("/gift/checkGameBeta.do")) {
            // The licence check stays in force: no account is ever activated.
            return ok("该游戏尚未激活", new JSONObject().put("betaUser", -1));
        } else if (p.endsWith("/gift/activeBetaStatus.do")) {
            return fail("0", req.get("betaCode").isEmpty() ? "激活码不能为空" : "激活码无效");
        } else if (p.endsWith("/uc/pay/getOrder.do")) {
            Account a = account(req);
            if (a == null) {
                return fail("0", "请先登录");
            }
            String orderId = "YH" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
            String money = first(req, "price", "money", "amount");
            JSONObject d = new JSONObject();
            d.put("orderID", orderId);
            d.put("url", "http://pay.pay-center.example/pay/cashier.do?orderID=" + orderId + "&money=" + money);
            d.put("bindUrl", "https://sdkapi.sdk-center.example/idcard/tobind.do?uid=" + a.uid);
            d.put("IDStatus", 0);
            d.put("flag", true);
            return ok("下单成功", d);
        } else if (p.endsWith("/sdk/getADV.do")) {
            String gameId = req.get("gameId");
            JSONObject d = new JSONObject();
            boolean has = !gameId.isEmpty() && !"0".equals(gameId);
            d.put("advStatus", has ? 1 : 0);
            if (has) {
                d.put("advImage", "https://sdkapi.sdk-center.example/download/adv-" + gameId + ".png");
                d.put("advUrl", "https://sdkapi.sdk-center.example/wap/adv.do?gameId=" + gameId);
            }
            return ok(has ? "获取广告成功" : "暂无广告", d);
        } else if (p.endsWith("/sdk/customer.do")) {
            return ok("获取成功", new JSONObject().put("qq", QQ).put("tel", TEL));
        } else if (p.endsWith("/sms/sendUserInfo.do")) {
            Account a = accounts.get(req.get("userName"));
            if (a == null || !a.password.equals(req.get("password"))) {
                return fail("0", "账号信息有误");
            }
            if (!req.get("mobile").matches("1\\d{10}")) {
                return fail("0", "手机号格式错误");
            }
            return ok("发送成功", new JSONObject().put("mobile", req.get("mobile")));
        } else if (p.endsWith("/stat/exit.do")) {
            Account a = account(req);
            if (a == null) {
                return fail("0", "用户未登录");
            }
            return ok("退出统计成功", new JSONObject().put("roleName", req.get("roleName")));
        } else if (p.endsWith("/stat/boot.do")) {
            return ok("统计成功", new JSONObject());
        } else if (p.endsWith("/report/setting.do")) {
            String cid = req.get("cid");
            if (cid.isEmpty() || "0".equals(cid)) {
                return fail("0", "渠道不存在");
            }
            return ok("获取成功", new JSONObject().put("cid", cid).put("channel", req.get("channel")).put("isUpload", 1));
        } else if (p.endsWith("/sdk/gameUpdate.do")) {
            String version = req.get("gameVersion");
            if (version.isEmpty()) {
                return fail("0", "缺少游戏版本");
            }
            boolean update = compare(version, GAME_VERSION) < 0;
            String file = "game-" + GAME_VERSION + ".apk";
            JSONObject d = new JSONObject();
            d.put("gameVersion", GAME_VERSION);
            d.put("sdkVersion", req.get("sdkVersion"));
            d.put("isUpdate", update ? 1 : 0);
            d.put("fileSize", ("stand-in download " + file + "\n").getBytes(StandardCharsets.UTF_8).length);
            d.put("isForce", 0);
            d.put("updateLog", update ? "新版本" + GAME_VERSION + "已发布" : "已是最新版本");
            d.put("downloadUrl", "https://sdkapi.game.example/download/" + file);
            return ok(update ? "有新版本" : "已是最新版本", d);
        }
        return Response.notFound(req.host + p);
    }

    private static Response ok(String msg, JSONObject data) throws Exception {
        return Response.json(new JSONObject().put("code", "1").put("msg", msg).put("data", data).toString());
    }

    private static Response fail(String code, String msg) throws Exception {
        return Response.json(new JSONObject().put("code", code).put("msg", msg).toString());
    }

    private static Account create(String name, String password, String mobile) {
        Account a = new Account();
        a.name = name;
        a.password = password;
        a.mobile = mobile;
        a.userId = 100001 + accounts.size();
        a.uid = "u" + a.userId;
        a.token = UUID.randomUUID().toString().replace("-", "");
        a.created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        accounts.put(name, a);
        return a;
    }

    /** The login reply's data, as LoginTask reads it; a new account also gets its password back. */
    private static JSONObject user(Account a, boolean isNew, Request req) throws Exception {
        JSONObject d = new JSONObject();
        d.put("userName", a.name);
        d.put("token", a.token);
        d.put("uid", a.uid);
        d.put("userId", a.userId);
        d.put("niceName", a.name);
        d.put("email", "");
        d.put("createdTime", a.created);
        d.put("activeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        d.put("mobile", a.mobile);
        d.put("password", isNew ? a.password : "");
        String gameId = req.get("gameId");
        JSONArray pop = new JSONArray();
        if (!gameId.isEmpty()) {
            pop.put(new JSONObject()
                    .put("id", "pop-" + gameId)
                    .put("title", "游戏" + gameId + "活动")
                    .put("url", "https://sdkapi.sdk-center.example/wap/activity.do?gameId=" + gameId)
                    .put("titleIcon", "https://sdkapi.sdk-center.example/download/pop-" + gameId + ".png"));
        }
        d.put("popWindow", pop);
        return d;
    }

    /** The account of the request's token, else of its uid (HttpTask always sends the current uid). */
    private static Account account(Request req) {
        Account a = byToken(req.get("token"));
        if (a == null) {
            for (Account each : accounts.values()) {
                if (each.uid.equals(req.get("uid"))) {
                    return each;
                }
            }
        }
        return a;
    }

    private static Account byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (a.token.equals(token)) {
                return a;
            }
        }
        return null;
    }

    private static String first(Request req, String... names) {
        for (String n : names) {
            if (!req.get(n).isEmpty()) {
                return req.get(n);
            }
        }
        return "";
    }

    /** Compares dotted versions number by number ("1.0" < "1.1" < "1.10"). */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = num(i < x.length ? x[i] : "0") - num(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The pages a WebView opens: the pay cashier on the pay hosts, the centre's /wap/ pages. */
    private static Response page(Request req) {
        StringBuilder li = new StringBuilder();
        for (Map.Entry<String, String> e : req.fields.entrySet()) {
            li.append("<li>").append(escape(e.getKey())).append(": ").append(escape(e.getValue())).append("</li>");
        }
        String title = PAY_HOSTS.contains(req.host) ? "支付" : "用户中心";
        return Response.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + escape(req.path) + "</p><ul>" + li + "</ul></body></html>");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
