// Stand-in for the maker's handshake, remote-config and file servers.
package backend;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in endpoints of the public key and token handshake (old and new clients), remote
 * config (resource URL, switches), share keys, and file downloads with Range.
 */
public class CoreEndpoints implements Backend.Endpoints {

    @Override
    public void register(Backend b) {
        b.on("/api.php/v3/get_pubkey", c -> c.status("1", map("pubkey",
                "-----BEGIN PUBLIC KEY-----\n" + Keys.publicKey() + "\n-----END PUBLIC KEY-----")));
        b.on("/api.php/v3/get_token", c -> {
            String aes, dsn;
            try {
                aes = Keys.rsaDecrypt(c.param("aeskey"));
                dsn = Keys.aesDecrypt(c.param("dsn"), aes);
            } catch (Exception e) {
                c.status("0", null);
                return;
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens(b).put(token, dsn);
            c.status("1", map("token", Keys.rsaEncrypt(token, c.param("pubkey"))));
        });
        b.on("/api.php/v3/resource_url", c -> c.status("1", map("domain", b.url + "files/", "domainZip", b.url + "files/")));
        b.on("/api.php/v2/get_all_switch", c -> {
            if (c.param("app_key") == null || c.param("channel") == null) c.status("0", null);
            else c.status("1", map("banner", switches(b).get("banner"), "media", switches(b)));
        });
        b.on("/api.php/v3/get_share_key", c -> {
            Object keys = b.state.get("share_keys/" + c.param("app_key"));
            c.status("1", keys == null ? new Object[0] : new Object[]{keys});
        });
        b.on("/files/", c -> {
            byte[] data = files(b).get(c.path.substring("/files/".length()));
            if (data == null) {
                c.send(404, "text/plain", new byte[0]);
                return;
            }
            String range = c.header("Range");
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            byte[] part = java.util.Arrays.copyOfRange(data, Math.min(from, data.length), data.length);
            if (range != null) c.ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            c.send(range == null ? 200 : 206, "application/octet-stream", part);
        });
    }

    /** Issued tokens, each with the device id it was issued for. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> tokens(Backend b) {
        return (Map<String, String>) b.state.computeIfAbsent("tokens", k -> new HashMap<String, String>());
    }

    /** The switches of the remote config ("1" on, "0" off); all on until a test changes one. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> switches(Backend b) {
        return (Map<String, String>) b.state.computeIfAbsent("switches", k -> {
            Map<String, String> m = new HashMap<>();
            for (String name : SWITCHES) m.put(name, "1");
            return m;
        });
    }

    static final String[] SWITCHES = {"banner", "startUp", "shutDown", "infix", "welcomeRe", "gameRe", "push", "box",
            "introduction", "natural", "mvRe", "donwloadType"};

    /** Share keys of an app (wxAppId, wxAppSecret, sinaAppId, sinaAppSecret, baiduAppId, baiduAdAppId). */
    public static void shareKeys(Backend b, String appKey, Map<String, String> keys) {
        b.state.put("share_keys/" + appKey, keys);
    }

    /** Files served under /files/&lt;name&gt;. */
    @SuppressWarnings("unchecked")
    public static Map<String, byte[]> files(Backend b) {
        return (Map<String, byte[]>) b.state.computeIfAbsent("files", k -> new java.util.concurrent.ConcurrentHashMap<String, byte[]>());
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
