/*
 * Robolectric tests of parent-center settings screens, driven through their views with helpers
 * shared from ParentCenterAccountTest and ParentCenterTest. setUp runs the account test's setup
 * and then starts a Backend held in server, which records requests and account state so tests can
 * check what reached it. The tests cover editing the nickname while logged out, rest settings
 * saved locally and then synced after a phone login, the register agreement, and the wheel
 * adapter's styling of its selected item.
 */
package com.jalnoren.plugin.parentcenter;

import static com.jalnoren.plugin.parentcenter.ParentCenterAccountTest.click;
import static com.jalnoren.plugin.parentcenter.ParentCenterAccountTest.type;
import static com.jalnoren.plugin.parentcenter.ParentCenterAccountTest.waitToast;
import static com.jalnoren.plugin.parentcenter.ParentCenterTest.started;
import static com.jalnoren.plugin.parentcenter.ParentCenterTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.ui.activity.BabyInfoActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.BabyInfoNicknameEditActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.LoginActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.PhoneLoginActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.RestSettingActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.SelectTimeActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;
import com.jalnoren.plugin.parentcenter.widget.SwitchView;
import com.jalnoren.plugin.parentcenter.widget.wheelview.WheelDataProvider;
import com.jalnoren.plugin.parentcenter.widget.wheelview.adapter.WheelViewAdapter;
import com.jalnoren.pluginbridge.ParentCenterBridge;
import com.jalnoren.util.KeyChainStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;
import backend.ParentCenterEndpoints;

/** Baby info, rest settings and the web screen of the parent center. */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterSettingsTest {
    /**
     * Tests ask it for the last request to a path or read the account state it holds.
     */
    Backend server;

    @Before
    public void setUp() {
        new ParentCenterAccountTest().setUp();
        server = Backend.startFor(App.get());
    }

    @Test
    public void babyInfoShowsAndKeepsNicknameOfAtMostFiveLocallyWhenLoggedOut() {
        // Values are seeded in KeyChainStore; sex "1" is shown as 小公主 and the birthday is shown as
        // stored.
        KeyChainStore.getInstance().put("PCData_Nickname", "豆豆");
        KeyChainStore.getInstance().put("PCData_Sex", "1");
        KeyChainStore.getInstance().put("PCData_Birthday", "20200506");
        Activity info = Robolectric.buildActivity(BabyInfoActivity.class).setup().get();
        assertEquals("豆豆", text(info, ResourceIds.IdResources.tv_nickname));
        assertEquals("小公主", text(info, ResourceIds.IdResources.tv_sex));
        assertEquals("20200506", text(info, ResourceIds.IdResources.tv_birthday));

        click(info, ResourceIds.IdResources.tv_nickname);
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        Activity editor = Robolectric.buildActivity(BabyInfoNicknameEditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(ResourceIds.IdResources.et_nickname)).setText("豆豆豆豆豆豆");
        // The six-character nickname typed just above is one over the limit of five, so commit
        // only toasts and the editor stays open.
        click(editor, ResourceIds.IdResources.tv_commit);
        waitToast("昵称不超过5个字");
        assertFalse(editor.isFinishing());
        ((EditText) editor.findViewById(ResourceIds.IdResources.et_nickname)).setText("小豆豆");
        click(editor, ResourceIds.IdResources.tv_commit);
        assertTrue(editor.isFinishing());
        ShadowActivity result = shadowOf(editor);
        // Robolectric does not hand the editor's result back on its own, so it is delivered to the
        // info screen by hand.
        shadowOf(info).receiveResult(edit, result.getResultCode(), result.getResultIntent());
        assertEquals("小豆豆", text(info, ResourceIds.IdResources.tv_nickname));
        assertEquals("小豆豆", KeyChainStore.getInstance().get("PCData_Nickname"));
        Backend.idle(200);
        // Logged out, so after 200 ms no baby info update has reached the server; the nickname is
        // kept only in KeyChainStore.
        assertNull(server.last("/index.php/api/User/update_babyinfo"));
    }

    @Test
    public void restSettingsSaveLocallyThenToServerWhenLoggedIn() {
        ParentCenterBridge.showParentCenter("mine");
        Activity pc = Robolectric.buildActivity(ParentCenterActivity.class, started()).setup().get();
        click(pc, R.id.ir_restsetting);
        Activity rest = Robolectric.buildActivity(RestSettingActivity.class, started()).setup().get();
        assertEquals("06:00", text(rest, ResourceIds.IdResources.tv_getuptime));
        // Turning rest time on while logged out still stores isOpen as "1" locally and warns that
        // it may not sync.
        rest.findViewById(ResourceIds.IdResources.sv_resttime).performClick();
        waitToast("未登录，设置只保存在本机，可能无法同步到云端");
        assertEquals("1", KeyChainStore.getInstance().get("isOpen"));
        assertTrue(((SwitchView) rest.findViewById(ResourceIds.IdResources.sv_resttime)).isOpened());

        // Creates the account on the server; logging in through the phone screen makes later
        // changes go to the server.
        ParentCenterEndpoints.Account account = ParentCenterEndpoints.account(server, "13800007777", "password1");
        Activity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        type(login, R.id.erl_phonenumber, "13800007777");
        type(login, R.id.erl_password, "password1");
        click(login, R.id.tv_login);
        Backend.await(login::isFinishing);

        click(rest, ResourceIds.IdResources.ir_getuptime);
        Intent pick = shadowOf(rest).getNextStartedActivityForResult().intent;
        assertEquals(SelectTimeActivity.class.getName(), pick.getComponent().getClassName());
        Activity select = Robolectric.buildActivity(SelectTimeActivity.class, pick).setup().get();
        android.support.v7.widget.RecyclerView times = select.findViewById(ResourceIds.IdResources.rv_selecttime);
        times.measure(0, 0);
        // Laid out tall enough that position 3 has a view holder to click; that entry gives 06:30,
        // as checked below.
        times.layout(0, 0, 480, 2000);
        times.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(rest).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("06:30", text(rest, ResourceIds.IdResources.tv_getuptime));
        // After login the new time reaches the server as day_time and is also kept locally as
        // wakeTime.
        Backend.await(() -> account.rest != null && "06:30".equals(account.rest.get("day_time")));
        assertEquals("06:30", KeyChainStore.getInstance().get("wakeTime"));

        // Choosing 45 minutes sends use_length 45 and stores restTime_new; night_state 1 on the
        // server reflects the switch turned on while logged out.
        rest.findViewById(ResourceIds.IdResources.rb_min45).performClick();
        Backend.await(() -> "45".equals(account.rest.get("use_length")));
        assertEquals("45", KeyChainStore.getInstance().get("restTime_new"));
        assertEquals("1", account.rest.get("night_state"));
    }

    @Test
    public void registerAgreementOpensInWebView() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, ResourceIds.IdResources.tv_loginregister);
        // Idles the main looper so the register view shown by the first click is ready before its
        // agreement link is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        click(login, ResourceIds.IdResources.tv_user_agreement);
        Intent agreement = shadowOf(login).getNextStartedActivity();
        Activity web = Robolectric.buildActivity(WebViewActivity.class, agreement).setup().get();
        // The WebView must load exactly the URL passed in the web_activity extra.
        assertEquals(agreement.getStringExtra("web_activity"),
                shadowOf((android.webkit.WebView) web.findViewById(ResourceIds.IdResources.webview)).getLastLoadedUrl());
    }

    @Test
    public void wheelHighlightsTheSelectedItem() {
        WheelViewAdapter adapter = new WheelViewAdapter(App.get(), new WheelDataProvider() {
            public int getItemCount() {
                return 2;
            }

            public CharSequence getItemText(int index) {
                return "item" + index;
            }
        });
        // Position 0 counts as selected in a new adapter: it gets the blue button text colour and
        // a larger text size than position 1.
        TextView selected = (TextView) adapter.getView(0, null, null);
        TextView other = (TextView) adapter.getView(1, null, null);
        assertEquals(App.get().getResources().getColor(ResourceIds.ColorResources.button_text_blue), selected.getCurrentTextColor());
        assertTrue(selected.getTextSize() > other.getTextSize());
    }
}
