// Stand-in for the maker's parent-center content server.
package backend;

import static backend.ParentCenterEndpoints.API;
import static backend.ParentCenterEndpoints.reply;
import static backend.ParentCenterEndpoints.user;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the parent center's content API: activities, ads and their counts,
 * posts with replies and likes, baby info, and the WeChat page. Data is in memory (a test sets
 * it through the accessors below); dates are in seconds, compared by the client with always_time.
 */
public class ParentCenterContentEndpoints implements Backend.Endpoints {

    /** A post; each reply is a map of the reply's JSON fields. */
    public static class Post {
        public String id, title = "", content = "", url = "";
        public List<Map<String, Object>> replies = new ArrayList<>();
        transient Map<String, Set<String>> likes = new HashMap<>();
    }

    @Override
    public void register(Backend b) {
        b.on(API + "Activity/get_list", c -> reply(c, true, "", activities(b)));
        b.on(API + "Activity/get_ad", c -> reply(c, true, "", ads(b)));
        b.on(API + "Activity/get_ad_count", c -> {
            List<Map<String, Object>> counts = Backend.GSON.fromJson(c.param("string"), new TypeToken<List<Map<String, Object>>>() {
            }.getType());
            for (Map<String, Object> count : counts) adCounts(b).put((String) count.get("ad_id"), count);
            reply(c, true, "", null);
        });
        b.on(API + "User/post_detail", c -> {
            Post p = posts(b).get(c.param("postid"));
            reply(c, p != null, p == null ? "帖子不存在" : "", p);
        });
        b.on(API + "User/post_detail_replylist", c -> {
            Post p = posts(b).get(c.param("postid"));
            String who = who(b, c);
            List<Map<String, Object>> page = new ArrayList<>();
            int from = (Integer.parseInt(c.param("pno")) - 1) * 10;
            for (int i = from; p != null && i < Math.min(from + 10, p.replies.size()); i++) {
                Map<String, Object> r = new HashMap<>(p.replies.get(i));
                Set<String> liked = p.likes.get(String.valueOf(r.get("id")));
                r.put("is_thumpup", liked != null && liked.contains(who) ? "1" : "0");
                r.put("thumpupcount", String.valueOf(liked == null ? 0 : liked.size()));
                page.add(r);
            }
            c.json(CoreEndpoints.map("success", p != null, "data", page, "totalcount", p == null ? 0 : p.replies.size()));
        });
        b.on(API + "User/thumpup_guest", c -> like(b, c, "dsn:" + c.param("dsn"), c.param("id")));
        b.on(API + "User/my_thumpup", c -> {
            ParentCenterEndpoints.Account a = user(b, c);
            if (a == null) reply(c, false, "登录过期", null);
            else like(b, c, a.phone, ParentCenterEndpoints.data(c).get("id"));
        });
        b.on(API + "User/add_babyinfo", c -> {
            ParentCenterEndpoints.Account a = user(b, c);
            Map<String, String> baby = Backend.GSON.fromJson(c.param("info"), new TypeToken<Map<String, String>>() {
            }.getType());
            if (a != null) a.babylist.add(baby);
            reply(c, a != null, a == null ? "登录过期" : "", baby);
        });
        b.on(API + "Chores/fetch_home", c -> c.send(200, "text/html; charset=utf-8", ("<html><body><h3>公众号</h3>"
                + "<button onclick=\"android.turnWechat('" + wechatName(b) + "')\">关注 " + wechatName(b) + "</button></body></html>").getBytes("UTF-8")));
    }

    /** The liker: the logged-in phone, else the guest's dsn. */
    private static String who(Backend b, Backend.Call c) {
        ParentCenterEndpoints.Account a = c.param("data") == null ? null : user(b, c);
        return a != null ? a.phone : "dsn:" + c.param("dsn");
    }

    private static void like(Backend b, Backend.Call c, String who, String replyId) throws Exception {
        for (Post p : posts(b).values()) {
            for (Map<String, Object> r : p.replies) {
                if (String.valueOf(r.get("id")).equals(replyId)) {
                    boolean added = p.likes.computeIfAbsent(replyId, k -> new HashSet<>()).add(who);
                    reply(c, added, added ? "" : "已经赞过了", null);
                    return;
                }
            }
        }
        reply(c, false, "评论不存在", null);
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> activities(Backend b) {
        return (List<Map<String, Object>>) b.state.computeIfAbsent("pc_activities", k -> new ArrayList<Map<String, Object>>());
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> ads(Backend b) {
        return (List<Map<String, Object>>) b.state.computeIfAbsent("pc_ads", k -> new ArrayList<Map<String, Object>>());
    }

    /** The last exposure and click counts reported for each ad id. */
    @SuppressWarnings("unchecked")
    public static Map<String, Map<String, Object>> adCounts(Backend b) {
        return (Map<String, Map<String, Object>>) b.state.computeIfAbsent("pc_ad_counts", k -> new HashMap<String, Map<String, Object>>());
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Post> posts(Backend b) {
        return (Map<String, Post>) b.state.computeIfAbsent("pc_posts", k -> new HashMap<String, Post>());
    }

    /** The public account the WeChat page offers to follow. */
    public static String wechatName(Backend b) {
        return (String) b.state.getOrDefault("pc_wechat", "jalnoren_parents");
    }
}
