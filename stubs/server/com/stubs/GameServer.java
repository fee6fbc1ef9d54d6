package com.stubs;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import com.stubs.StandInServer.Request;
import com.stubs.StandInServer.Response;

/**
 * Stand-in for the aggregate game server (host jh.game-sdk.example): the SDK's init, install,
 * update, notice, heartbeat and crash reports, and the channel's login, logout, pay, order query
 * and role update. Requests carry form fields "key" and "data": with a key, data is Base64 of
 * AES/ECB/PKCS5Padding of the JSON under the key's UTF-8 bytes; without one, the plain JSON.
 * Replies are {"code":200,"msg":..,"data":..} with data sealed the same way, or
 * {"code":<other>,"msg":..} on failure.
 */
class GameServer {

    static final String HOST = "jh.game-sdk.example";

    /** Heartbeat interval handed out by init, in minutes. */
    static final int HEARTBEAT_MINUTES = 2;
    /** Versions below this one must update (is_enforce 1). */
    static final int MIN_VERSION_CODE = 1;

    private static final Set<String> devices = new HashSet<String>();
    private static final Map<String, String> playerIds = new HashMap<String, String>(); // centre uid -> player_id
    private static final Map<String, String> sessions = new HashMap<String, String>(); // player_token -> player_id
    private static final Map<String, Double> orders = new HashMap<String, Double>();     // order_id -> price
    private static final Set<String> confirmed = new HashSet<String>();
    private static final Map<String, Double> recharged = new HashMap<String, Double>();  // player_id -> money
    private static int seq = 0;

    /** The version code the server holds; an older request's vercode gets an update offer. */
    static int latestVersionCode() {
        return Integer.getInteger("standin.versionCode", 2);
    }

    static synchronized Response handle(Request req) throws Exception {
        String key = req.get("key");
        JSONObject in;
        try {
            in = new JSONObject(decrypt(key, req.get("data")));
        } catch (Exception e) {
            return fail(400, "请求数据无法解析");
        }
        String p = req.path;
        JSONObject out = new JSONObject();
        if (p.endsWith("/sdk/init")) {
            if (in.optString("game_id").isEmpty()) {
                return fail(400, "缺少game_id");
            }
            out.put("heartbeat", HEARTBEAT_MINUTES);
            String sign = System.getProperty("standin.apkSign");
            if (sign != null) {
                out.put("sign", sign);
            }
            return ok(key, "初始化成功", out);
        } else if (p.endsWith("/sdk/install")) {
            JSONObject device = in.optJSONObject("device");
            out.put("is_new", devices.add(device == null ? "" : device.optString("androidId")) ? 1 : 0);
            return ok(key, "上报成功", out);
        } else if (p.endsWith("/sdk/update")) {
            int vercode = parseInt(in.optString("vercode"));
            int latest = latestVersionCode();
            if (vercode >= latest) {
                return fail(201, "已是最新版本");
            }
            out.put("title", "发现新版本");
            out.put("content", "新版本(" + latest + ")已发布，当前版本(" + vercode + ")，请更新后继续游戏");
            out.put("is_enforce", vercode < MIN_VERSION_CODE ? 1 : 0);
            out.put("update_url", "https://" + HOST + "/download/game-" + latest + ".apk");
            return ok(key, "有新版本", out);
        } else if (p.endsWith("/sdk/notice")) {
            if (in.optString("game_id").isEmpty()) {
                return fail(400, "缺少game_id");
            }
            out.put("title", "游戏公告");
            out.put("content", "欢迎来到游戏" + in.optString("game_id") + "，当前版本" + in.optString("version_name") + "。");
            return ok(key, "获取公告成功", out);
        } else if (p.endsWith("/sdk/heartbeat")) {
            JSONObject role = in.optJSONObject("role");
            String refer = role == null ? "" : role.optString("refer_id");
            out.put("refer_id", refer.isEmpty() ? "R" + System.currentTimeMillis() + "-" + (++seq) : refer);
            return ok(key, "心跳成功", out);
        } else if (p.endsWith("/sdk/crash")) {
            out.put("crash_md5", in.optString("crash_md5"));
            return ok(key, "崩溃日志已接收", out);
        } else if (p.endsWith("/player/user/login")) {
            JSONObject user = in.optJSONObject("user_info");
            String uid = CenterServer.uidOfToken(user == null ? "" : user.optString("yh_token"));
            if (uid == null) {
                return fail(401, "渠道用户验证失败");
            }
            boolean isReg = !playerIds.containsKey(uid);
            if (isReg) {
                playerIds.put(uid, String.valueOf(10000 + playerIds.size() + 1));
            }
            String playerId = playerIds.get(uid);
            String token = UUID.randomUUID().toString().replace("-", "");
            sessions.put(token, playerId);
            out.put("player_id", playerId);
            out.put("player_token", token);
            out.put("agent", in.optString("channel_id"));
            out.put("is_reg", isReg ? "1" : "0");
            out.put("game_name", "游戏" + in.optString("game_id"));
            return ok(key, "登录成功", out);
        } else if (p.endsWith("/player/userLogout/logout")) {
            if (sessions.remove(in.optString("player_token")) == null) {
                return fail(401, "玩家未登录");
            }
            return ok(key, "退出成功", out);
        } else if (p.endsWith("/pay/pay/index")) {
            String playerId = player(in);
            if (playerId == null) {
                return fail(401, "玩家未登录");
            }
            JSONObject pay = in.optJSONObject("pay");
            String orderId = "JH" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
            orders.put(orderId, pay == null ? 0 : pay.optDouble("price", 0));
            out.put("order_id", orderId);
            return ok(key, "下单成功", out);
        } else if (p.endsWith("/pay/pay/checkorder")) {
            String orderId = in.optString("order_id");
            if (!orders.containsKey(orderId)) {
                return fail(404, "订单不存在");
            }
            if (!StandInServer.isPaid(orderId)) {
                return fail(202, "订单未支付");
            }
            out.put("order_id", orderId);
            if (!confirmed.add(orderId)) {
                return reply(210, key, "订单已确认", out);
            }
            return ok(key, "支付成功", out);
        } else if (p.endsWith("/player/userrole/updateRoleInfo")) {
            String playerId = player(in);
            if (playerId == null) {
                return fail(401, "玩家未登录");
            }
            JSONObject role = in.optJSONObject("role");
            if (in.has("money")) {
                Double before = recharged.get(playerId);
                recharged.put(playerId, (before == null ? 0 : before) + in.optDouble("money", 0));
                out.put("total_money", recharged.get(playerId));
            }
            out.put("roleId", role == null ? "" : role.optString("roleId"));
            return ok(key, "角色信息已更新", out);
        }
        return fail(404, "接口不存在");
    }

    /** The player of the request's player_token, when it matches the request's player_id. */
    private static String player(JSONObject in) {
        String playerId = sessions.get(in.optString("player_token"));
        return playerId != null && playerId.equals(in.optString("player_id")) ? playerId : null;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Response ok(String key, String msg, JSONObject data) throws Exception {
        return reply(200, key, msg, data);
    }

    private static Response reply(int code, String key, String msg, JSONObject data) throws Exception {
        JSONObject r = new JSONObject();
        r.put("code", code);
        r.put("msg", msg);
        r.put("data", key.isEmpty() ? data : encrypt(key, data.toString()));
        return Response.json(r.toString());
    }

    private static Response fail(int code, String msg) throws Exception {
        JSONObject r = new JSONObject();
        r.put("code", code);
        r.put("msg", msg);
        return Response.json(r.toString());
    }

    static String decrypt(String key, String data) throws Exception {
        if (key.isEmpty()) {
            return data;
        }
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(c.doFinal(Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8);
    }

    static String encrypt(String key, String text) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
