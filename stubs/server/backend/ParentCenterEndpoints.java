// Stand-in for the maker's parent-center account server.
package backend;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the parent-center account API under /index.php/api/: accounts, SMS codes
 * and sessions in memory. A logged-in request's "data" is "appid=2&token=..." RSA-encrypted with
 * the server's key; the token is md5(pub_key + dsn + preudo_token + "2") of its login.
 */
public class ParentCenterEndpoints implements Backend.Endpoints {
    static final String API = "/index.php/api/";

    /** An account; the fields are sent as the user info. */
    public static class Account {
        public String phone, nickname = "", headimgurl = "";
        public transient String password;
        public List<Map<String, String>> babylist = new ArrayList<>();
        public transient Map<String, Object> rest;
    }

    @Override
    public void register(Backend b) {
        b.on(API + "User/get_apps_info", c -> reply(c, true, "", map("server", b.url, "logo", "logo/" + c.param("app_key") + ".png")));
        b.on(API + "User/verification_code", c -> {
            String code = String.valueOf(100000 + new Random().nextInt(900000));
            codes(b).put(c.param("phone"), code);
            reply(c, true, "验证码已发送", null);
        });
        b.on(API + "User/exist_phone", c -> {
            boolean taken = accounts(b).containsKey(c.param("phone"));
            reply(c, !taken, taken ? "该手机号已注册" : "", null);
        });
        b.on(API + "User/login", c -> {
            Account a = accounts(b).get(c.param("phone"));
            if (a == null || !a.password.equals(c.param("password"))) reply(c, false, "手机号或密码错误", null);
            else issue(b, c, a);
        });
        b.on(API + "User/register", c -> {
            String phone = c.param("phone");
            if (!c.param("code").equals(codes(b).get(phone))) reply(c, false, "验证码错误", null);
            else if (accounts(b).containsKey(phone)) reply(c, false, "该手机号已注册", null);
            else {
                codes(b).remove(phone);
                issue(b, c, account(b, phone, c.param("password")));
            }
        });
        b.on(API + "User/login_auth", c -> {
            Account a = user(b, c);
            if (a == null) reply(c, false, "授权失败", null);
            else issue(b, c, a);
        });
        b.on(API + "User/userinfo", c -> {
            Account a = user(b, c);
            reply(c, a != null, a == null ? "登录过期" : "", a);
        });
        b.on(API + "User/islogin", c -> reply(c, user(b, c) != null, "", null));
        b.on(API + "User/logout", c -> {
            Map<String, String> p = data(c);
            reply(c, p != null && sessions(b).remove(p.get("token")) != null, "", null);
        });
        b.on(API + "User/forget_password", c -> {
            Account a = accounts(b).get(c.param("phone"));
            if (a == null) reply(c, false, "该手机号尚未注册", null);
            else if (!c.param("code").equals(codes(b).remove(c.param("phone")))) reply(c, false, "验证码错误", null);
            else {
                a.password = c.param("newpassword");
                reply(c, true, "", null);
            }
        });
        b.on(API + "User/update_babyinfo", c -> {
            Account a = user(b, c);
            if (a != null) {
                if (a.babylist.isEmpty()) a.babylist.add(new HashMap<>());
                a.babylist.get(0).putAll(Backend.GSON.<Map<String, String>>fromJson(c.param("info"), Map.class));
            }
            reply(c, a != null, a == null ? "登录过期" : "", a == null ? null : a.babylist.get(0));
        });
        b.on(API + "Rest/get_info", c -> {
            Account a = user(b, c);
            reply(c, a != null && a.rest != null, a == null ? "登录过期" : "暂无数据", a == null ? null : a.rest);
        });
        b.on(API + "Rest/set_info", c -> {
            Account a = user(b, c);
            if (a != null) {
                a.rest = map("night_state", c.param("night_state"), "day_time", c.param("day_time"),
                        "night_time", c.param("night_time"), "use_length", c.param("use_length"),
                        "update_time", System.currentTimeMillis() / 1000);
            }
            reply(c, a != null, a == null ? "登录过期" : "", a == null ? null : a.rest);
        });
        b.on(API + "Forum/get_autograph", c -> reply(c, true, "", map("key", UUID.randomUUID().toString())));
    }

    /** Starts a session for the account: the client signs the pseudo token with the public key and its dsn. */
    private static void issue(Backend b, Backend.Call c, Account a) throws Exception {
        String pem = "-----BEGIN PUBLIC KEY-----\n" + Keys.publicKey() + "\n-----END PUBLIC KEY-----";
        String pseudo = UUID.randomUUID().toString().replace("-", "");
        sessions(b).put(md5(pem + c.param("dsn") + pseudo + "2"), a.phone);
        reply(c, true, "", map("preudo_token", pseudo, "pub_key", pem));
    }

    /** The account whose session token the encrypted "data" carries, or null. */
    static Account user(Backend b, Backend.Call c) {
        Map<String, String> p = data(c);
        String phone = p == null ? null : sessions(b).get(p.get("token"));
        return phone == null ? null : accounts(b).get(phone);
    }

    static Map<String, String> data(Backend.Call c) {
        try {
            Map<String, String> p = new HashMap<>();
            for (String kv : Keys.rsaDecrypt(c.param("data")).split("&")) {
                p.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
            }
            return p;
        } catch (Exception e) {
            return null;
        }
    }

    static void reply(Backend.Call c, boolean ok, String info, Object data) throws Exception {
        c.json(map("success", ok, "info", info, "data", data, "always_time", System.currentTimeMillis() / 1000));
    }

    /** Creates (or replaces) an account. */
    public static Account account(Backend b, String phone, String password) {
        Account a = new Account();
        a.phone = phone;
        a.password = password;
        accounts(b).put(phone, a);
        return a;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Account> accounts(Backend b) {
        return (Map<String, Account>) b.state.computeIfAbsent("pc_accounts", k -> new HashMap<String, Account>());
    }

    /** The last SMS code sent to each phone. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> codes(Backend b) {
        return (Map<String, String>) b.state.computeIfAbsent("pc_codes", k -> new HashMap<String, String>());
    }

    @SuppressWarnings("unchecked")
    public static Map<String, String> sessions(Backend b) {
        return (Map<String, String>) b.state.computeIfAbsent("pc_sessions", k -> new HashMap<String, String>());
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes())) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static Map<String, Object> map(Object... kv) {
        return CoreEndpoints.map(kv);
    }
}
