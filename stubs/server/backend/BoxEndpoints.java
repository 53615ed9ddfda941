// Stand-in for the maker's icon-library (box) server endpoints.
package backend;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in endpoints of the box's icon library (list, logo zip built from the icons held,
 * each icon served under icon/) and the welcome push list.
 */
public class BoxEndpoints implements Backend.Endpoints {

    @Override
    public void register(Backend b) {
        b.on("/api.php/v4/get_and_logo_list", c -> {
            List<Object> icons = new ArrayList<>();
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                for (Map.Entry<String, String> e : icons(b).entrySet()) {
                    icons.add(CoreEndpoints.map("appKey", e.getKey(), "updatetime", e.getValue(), "logo", "icon/" + e.getKey() + ".png"));
                    out.putNextEntry(new ZipEntry(e.getKey() + ".png"));
                    out.write(CoreEndpoints.files(b).get("icon/" + e.getKey() + ".png"));
                }
            }
            CoreEndpoints.files(b).put("logozip.zip", zip.toByteArray());
            List<Object> data = new ArrayList<>();
            data.add(CoreEndpoints.map("iconBeen", icons, "logozip", "logozip.zip"));
            c.status(c.param("lang") == null || icons.isEmpty() ? "0" : "1", data);
        });
        // Paths are relative to the resource domain: the manifest's (the server root) or the remote config's (/files/).
        Backend.Handler file = c -> {
            byte[] data = CoreEndpoints.files(b).get(c.path.substring(1));
            c.send(data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
        };
        b.on("/icon/", file);
        b.on("/logozip.zip", file);
        b.on("/api.php/v2/get_push_welcome", c -> {
            b.state.merge("push_requests", 1, (x, y) -> (Integer) x + (Integer) y);
            List<Map<String, String>> list = pushes(b);
            c.status(list.isEmpty() || c.param("platform") == null ? "0" : "1", list);
        });
    }

    /** Puts an icon (its update time and picture) into the library. */
    public static void putIcon(Backend b, String appKey, String updatetime, byte[] png) {
        icons(b).put(appKey, updatetime);
        CoreEndpoints.files(b).put("icon/" + appKey + ".png", png);
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> icons(Backend b) {
        return (Map<String, String>) b.state.computeIfAbsent("box_icons", k -> new LinkedHashMap<String, String>());
    }

    /** The welcome pushes offered, each with title, intro, link, download_type, app_key, app_name. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> pushes(Backend b) {
        return (List<Map<String, String>>) b.state.computeIfAbsent("push_welcome", k -> new ArrayList<Map<String, String>>());
    }
}
