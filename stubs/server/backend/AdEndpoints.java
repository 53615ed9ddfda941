// Stand-in for the maker's in-house ad server (promote lists, ad files, welfare time).
package backend;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in endpoints of the in-house ads: the promote list per slot (AES request and answer
 * with the session key), its JSON zip, and the welfare update time. Slots and welfare come from
 * the test through {@link #slot} and {@link #welfare}; ad assets are files ("ad/...") of CoreEndpoints.
 */
public class AdEndpoints implements Backend.Endpoints {

    @Override
    public void register(Backend b) {
        b.on("/api.php/v4/get_promote", c -> {
            String aes = Keys.rsaDecrypt(c.param("aeskey"));
            String token = null;
            try {
                token = Keys.rsaDecrypt(c.param("token"));
            } catch (Exception ignored) {
            }
            Map<String, Object> reply = new HashMap<>();
            if (token == null || !CoreEndpoints.tokens(b).containsKey(token)) {
                reply.put("status", "1007");
            } else {
                // list = package|platform|appKey|language|type|age
                String[] p = ((String) Backend.GSON.fromJson(Keys.aesDecrypt(c.param("data"), aes), Map.class).get("list")).split("\\|");
                int type = Integer.parseInt(p[4]);
                requests(b).add(type);
                String name = "2_" + p[3] + "_" + type + (type == 9 || type == 10 || type == 11 ? "" : type == 13 ? "_0" : "_" + p[5]);
                String[] slot = slots(b).get(type);
                List<Object> data = new ArrayList<>();
                if (slot != null) {
                    CoreEndpoints.files(b).put("promote/" + name + ".zip", zip(name + ".json", slot[1]));
                    data.add(CoreEndpoints.map("province", "", "city", "", "file", "promote/" + name + ".zip", "updatetime", slot[0]));
                }
                reply.put("status", data.isEmpty() ? "0" : "1");
                reply.put("data", data);
            }
            c.send(200, "text/plain; charset=utf-8", Keys.aesEncrypt(Backend.GSON.toJson(reply), aes).getBytes("UTF-8"));
        });
        // The zip and resource domains are the manifest's until the remote config names /files/.
        for (String dir : new String[]{"/promote/", "/ad/"}) {
            b.on(dir, c -> {
                byte[] data = CoreEndpoints.files(b).get(c.path.substring(1));
                c.send(data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
            });
        }
        b.on("/index.php/api/Activity/get_last_time/platform/", c -> {
            Object last = b.state.get("welfare");
            if (last == null) c.status("0", null);
            else c.status("1", CoreEndpoints.map("list", new Object[]{CoreEndpoints.map("lastupdate", last)}));
        });
    }

    /** Slot type -> {updatetime, JSON of the slot file (keys ad, common, specage, inde)}. */
    @SuppressWarnings("unchecked")
    public static Map<Integer, String[]> slots(Backend b) {
        return (Map<Integer, String[]>) b.state.computeIfAbsent("slots", k -> new HashMap<Integer, String[]>());
    }

    /** Slot types asked for, in order. */
    @SuppressWarnings("unchecked")
    public static List<Integer> requests(Backend b) {
        return (List<Integer>) b.state.computeIfAbsent("promote_requests", k -> new java.util.concurrent.CopyOnWriteArrayList<Integer>());
    }

    public static void slot(Backend b, int type, String updatetime, String json) {
        slots(b).put(type, new String[]{updatetime, json});
    }

    public static void welfare(Backend b, String lastupdate) {
        b.state.put("welfare", lastupdate);
    }

    static byte[] zip(String name, String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry(name));
            z.write(text.getBytes("UTF-8"));
        }
        return out.toByteArray();
    }
}
