/*
 * Opens post details for one post served by the backend and checks the paged reply list, likes,
 * the double-tap bar and sharing. The first row of the list is a header with the title and
 * content, followed by reply rows. Replies arrive ten per page, and the next page loads when the
 * list is scrolled to its end. Likes are made once as a guest and again after logging in through
 * the phone login screen, whose session the post screen, still open, picks up.
 */
package com.jalnoren.plugin.parentcenter;

import static com.jalnoren.plugin.parentcenter.ParentCenterAccountTest.click;
import static com.jalnoren.plugin.parentcenter.ParentCenterAccountTest.type;
import static com.jalnoren.plugin.parentcenter.ParentCenterAccountTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.ui.activity.PhoneLoginActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.PostInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import backend.Backend;
import backend.ParentCenterContentEndpoints;
import backend.ParentCenterEndpoints;

/** Post details: title, content and replies by page, likes as guest and logged in, share, double tap to the top. */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterPostTest {

    static RecyclerView list(Activity a) {
        // Laying out at 480 by 800 binds holders only for rows that fit, which is why like()
        // scrolls first.
        RecyclerView rv = a.findViewById(ResourceIds.IdResources.rv_list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    static TextView like(Activity a, int position) {
        // scrollToPosition takes effect only on the next layout, so list is called again before
        // the holder is looked up.
        RecyclerView rv = list(a);
        rv.scrollToPosition(position);
        return list(a).findViewHolderForAdapterPosition(position).itemView.findViewById(ResourceIds.IdResources.tv_like);
    }

    /**
     * Sends one ACTION_DOWN straight to the view's touch listener; two calls in a row count as a
     * double tap.
     */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        shadowOf(v).getOnTouchListener().onTouch(v, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void postRepliesByPageLikesShareAndGoTop() {
        new ParentCenterAccountTest().setUp();
        Backend server = Backend.startFor(App.get());
        ParentCenterContentEndpoints.Post post = new ParentCenterContentEndpoints.Post();
        post.title = "亲子活动";
        post.content = "周末一起画画[emoji:d83cdf08]";
        // Twelve replies with floors 1 to 12, so the first page shows ten of them and the second
        // page the last two.
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> r = new HashMap<>();
            r.put("id", "r" + i);
            r.put("uname", "user" + i);
            r.put("content", "reply " + i);
            r.put("floorno", String.valueOf(i));
            post.replies.add(r);
        }
        ParentCenterContentEndpoints.posts(server).put("p1", post);
        Intent intent = new Intent(App.get(), PostInfoActivity.class).putExtra("postid", "p1").putExtra("url", "http://center.parentapp.example/post/p1").putExtra("id", "a1");
        Activity a = Robolectric.buildActivity(PostInfoActivity.class, intent).setup().get();

        // Eleven items: the header plus the first page of ten replies.
        Backend.await(() -> list(a).getAdapter().getItemCount() == 11);
        list(a).scrollBy(0, 100000);
        // Thirteen items after the scroll: the header plus all twelve replies.
        Backend.await(() -> list(a).getAdapter().getItemCount() == 13);
        list(a).scrollToPosition(0);
        String head = ((TextView) list(a).findViewHolderForAdapterPosition(0).itemView).getText().toString();
        // The title is followed by a blank line and then the content, whose emoji tag is replaced
        // by the characters its hex digits name.
        assertEquals("亲子活动\n\n周末一起画画\uD83C\uDF08", head);

        // A like made as a guest still raises the count to 1.
        like(a, 1).performClick();
        Backend.await(() -> "1".equals(like(a, 1).getText().toString()));

        ParentCenterEndpoints.account(server, "13800006666", "password1");
        Activity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        type(login, R.id.erl_phonenumber, "13800006666");
        type(login, R.id.erl_password, "password1");
        click(login, R.id.tv_login);
        Backend.await(login::isFinishing);
        // Liking reply 1 again after logging in leaves its count at 1. Reply 12 gets its first
        // like, and a my_thumpup request must have reached the server.
        like(a, 1).performClick();
        like(a, 12).performClick();
        Backend.await(() -> "1".equals(like(a, 12).getText().toString()));
        assertTrue(server.last("/index.php/api/User/my_thumpup") != null);
        assertEquals("1", like(a, 1).getText().toString());

        View bar = a.findViewById(ResourceIds.IdResources.rl_action);
        // The list was left scrolled to reply 12; two taps on the action bar bring it back to the
        // first row.
        tap(bar);
        tap(bar);
        assertEquals(0, ((LinearLayoutManager) list(a).getLayoutManager()).findFirstVisibleItemPosition());

        // The first share option starts, for a result, an intent for a fixed package, with the
        // title as subject and text ending in the post url; an OK result shows the success toast.
        a.findViewById(ResourceIds.IdResources.iv_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent share = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mm", share.getPackage());
        assertEquals("亲子活动", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://center.parentapp.example/post/p1"));
        shadowOf(a).receiveResult(share, Activity.RESULT_OK, null);
        waitToast("分享成功");
    }
}
