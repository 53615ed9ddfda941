// Stand-in for the maker's third-party ad setting server.
package backend;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in endpoint of the third-party ads: the banner network each channel is set to
 * (1 Baidu appx, 2 Baidu, 3 Qihu 360, 4 GDT), set by the test through {@link #setting}.
 */
public class ThirdAdEndpoints implements Backend.Endpoints {

    @Override
    public void register(Backend b) {
        b.on("/api.php/v1/get_app_adsetting", c -> {
            String type = settings(b).get(c.param("channel"));
            if (type == null) c.status("0", null);
            else c.status("1", CoreEndpoints.map("type", type));
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> settings(Backend b) {
        return (Map<String, String>) b.state.computeIfAbsent("adsetting", k -> new HashMap<String, String>());
    }

    public static void setting(Backend b, String channel, String type) {
        settings(b).put(channel, type);
    }
}
