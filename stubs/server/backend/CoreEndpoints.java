package backend;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in endpoints of issue 4: public key and token handshake (old and new clients), remote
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
