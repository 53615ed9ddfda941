/*
 * Enters the parent center through ParentCenterBridge and checks the Mine tab across login and
 * logout, the about screen, the help links and login through a recommended app. Each test starts
 * from ParentCenterAccountTest's setup and a fresh backend, and accounts are created on the
 * backend before logging in through the phone login screen. The text and started helpers are
 * shared with the other parent center tests. started takes the next activity start recorded on the
 * application, so each call consumes one start and the tests read starts in the order they were
 * made.
 */
package com.jalnoren.plugin.parentcenter;

import static com.jalnoren.plugin.parentcenter.ParentCenterAccountTest.click;
import static com.jalnoren.plugin.parentcenter.ParentCenterAccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.api.UserManager;
import com.jalnoren.plugin.parentcenter.dialog.JoinQqGroupDialog;
import com.jalnoren.plugin.parentcenter.dialog.RecommendDownloadDialog;
import com.jalnoren.plugin.parentcenter.dialog.RecommendUpdateDialog;
import com.jalnoren.plugin.parentcenter.ui.activity.AboutUsActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.BabyInfoActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.LoginActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.PhoneLoginActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.SolutionActivity;
import com.jalnoren.plugin.parentcenter.ui.fragment.BoonFragment;
import com.jalnoren.plugin.parentcenter.ui.fragment.MineFragment;
import com.jalnoren.plugin.parentcenter.ui.fragment.WechatFragment;
import com.jalnoren.plugin.parentcenter.widget.ReddotRadioButton;
import com.jalnoren.pluginbridge.ParentCenterBridge;
import com.jalnoren.util.KeyChainStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import backend.Backend;
import backend.ParentCenterEndpoints;

/** The parent center entered through its bridge: the Mine tab, about, help, recommend-app login. */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterTest {
    Backend server;

    @Before
    public void setUp() {
        new ParentCenterAccountTest().setUp();
        server = Backend.startFor(App.get());
    }

    /**
     * Reads the text of the TextView with the given id; the cast fails if the id names another
     * kind of view.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when no start is pending.
     */
    static Intent started() {
        return shadowOf(App.get()).getNextStartedActivity();
    }

    @Test
    public void bridgeOpensMineTabThatLogsInAndOut() {
        // The plugin must be registered, and it must report the red hint before the Mine tab is
        // ever opened.
        assertTrue(PluginRegistry.getInstance().hasPlugin("com.jalnoren.plugin.parentcenter.PluginParentCenter"));
        assertTrue(ParentCenterBridge.showRedHint());
        // The bridge argument picks the first tab, and the started intent carries that choice into
        // the activity.
        ParentCenterBridge.showParentCenter("wechat");
        ActivityController<ParentCenterActivity> pc = Robolectric.buildActivity(ParentCenterActivity.class, started()).setup();
        ParentCenterActivity a = pc.get();
        assertTrue(a.currentFragment instanceof WechatFragment);
        click(a, R.id.rb_boon);
        // Idling the main looper lets the fragment switch finish before currentFragment is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.currentFragment instanceof BoonFragment);
        click(a, R.id.rb_mine);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.currentFragment instanceof MineFragment);
        // The red dot on the Mine button stays until the baby info row is opened further down.
        assertTrue(((ReddotRadioButton) a.findViewById(R.id.rb_mine)).isHasReddot());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_nologin).getVisibility());
        click(a, R.id.tv_login);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        // The account's nickname and rest settings come back with the login, and the rest values
        // are copied into KeyChainStore as wakeTime and restTime_new.
        ParentCenterEndpoints.Account account = ParentCenterEndpoints.account(server, "13800004444", "password1");
        account.nickname = "豆豆妈";
        account.rest = new HashMap<>();
        account.rest.put("day_time", "07:30");
        account.rest.put("use_length", "30");
        Activity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        type(login, R.id.erl_phonenumber, "13800004444");
        type(login, R.id.erl_password, "password1");
        click(login, R.id.tv_login);
        Backend.await(login::isFinishing);
        Backend.await(() -> "07:30".equals(KeyChainStore.getInstance().get("wakeTime")));
        assertEquals("30", KeyChainStore.getInstance().get("restTime_new"));
        // Pausing and resuming makes the tab show the logged-in view with the phone number and
        // nickname.
        pc.pause().resume();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_login).getVisibility());
        assertEquals("13800004444", text(a, R.id.tv_phone));
        assertEquals("豆豆妈", text(a, R.id.tv_name));

        click(a, R.id.ir_babyinfo);
        assertEquals(BabyInfoActivity.class.getName(), started().getComponent().getClassName());
        // The red hint is false once baby info has been opened.
        assertFalse(ParentCenterBridge.showRedHint());

        click(a, R.id.tv_logout);
        // Confirming the logout dialog clears the user locally and ends the session on the server,
        // which is awaited.
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.IdResources.tv_exit).performClick();
        assertFalse(UserManager.isLoggedIn());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_nologin).getVisibility());
        Backend.await(() -> ParentCenterEndpoints.sessions(server).isEmpty());
    }

    @Test
    public void aboutUsShowsAppAndHelpLinksOpenQqDialog() {
        // Robolectric's getApplicationIcon answers only icons set on it: give it the manifest's, as a device would.
        PackageManager pm = App.get().getPackageManager();
        shadowOf(pm).setApplicationIcon(App.get().getPackageName(), App.get().getApplicationInfo().loadIcon(pm));
        ParentCenterBridge.showParentCenter("mine");
        Activity a = Robolectric.buildActivity(ParentCenterActivity.class, started()).setup().get();
        click(a, R.id.ir_aboutus);
        Activity about = Robolectric.buildActivity(AboutUsActivity.class, started()).setup().get();
        // The name and version are those of the app the tests run in.
        assertEquals("Unity3dPlayer", text(about, ResourceIds.IdResources.tv_appname));
        assertEquals("1.0", text(about, ResourceIds.IdResources.tv_versionname));
        ImageView logo = about.findViewById(ResourceIds.IdResources.iv_logo);
        // The logo must be the launcher icon that was set on the package manager above.
        assertEquals(com.jalnoren.unity3dplayer.R.mipmap.ic_launcher, shadowOf(logo.getDrawable()).getCreatedFromResId());

        Activity help = Robolectric.buildActivity(SolutionActivity.class).setup().get();
        TextView link = help.findViewById(ResourceIds.IdResources.tv_link);
        // The help text carries two clickable spans, and the first one opens the
        // JoinQqGroupDialog.
        ClickableSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        spans[0].onClick(link);
        assertTrue(ShadowDialog.getLatestDialog() instanceof JoinQqGroupDialog);
    }

    /**
     * The link that both the download dialog and the update dialog pass on as the url extra.
     */
    static final String STORE = "http://openbox.mobilem.360.cn/index/d/sid/3028526";

    @Test
    public void recommendLoginOffersDownloadOrUpdateOfTheRecommendApp() {
        // The web view plugin must be registered for this flow.
        assertTrue(PluginRegistry.getInstance().hasPlugin("com.jalnoren.plugin.webview.PluginWebView"));
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With the recommended app not installed, the download dialog appears.
        click(login, R.id.iv_babybusrecommend_login);
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof RecommendDownloadDialog);
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.IdResources.tv_exit).performClick();
        assertEquals(STORE, started().getStringExtra("url"));

        PackageInfo old = new PackageInfo();
        old.packageName = "com.ralbetec.jalnoren.recommendapp";
        // An installed version 300 gives the update dialog, while version 348 in the next test
        // leads to authorization.
        old.versionCode = 300;
        shadowOf(App.get().getPackageManager()).installPackage(old);
        click(login, R.id.iv_babybusrecommend_login);
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof RecommendUpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(ResourceIds.IdResources.tv_exit).performClick();
        assertEquals(STORE, started().getStringExtra("url"));
    }

    @Test
    public void recommendAppAuthorizationLogsIn() {
        // A real login supplies a valid token and key. The user is then cleared so that the
        // authorization result can log back in with them.
        ParentCenterEndpoints.account(server, "13800005555", "password1");
        Activity phone = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        type(phone, R.id.erl_phonenumber, "13800005555");
        type(phone, R.id.erl_password, "password1");
        click(phone, R.id.tv_login);
        Backend.await(phone::isFinishing);
        String token = UserManager.getUserInfo().getToken();
        String key = UserManager.getUserInfo().getKey();
        UserManager.clearUser();

        PackageInfo app = new PackageInfo();
        app.packageName = "com.ralbetec.jalnoren.recommendapp";
        app.versionCode = 348;
        shadowOf(App.get().getPackageManager()).installPackage(app);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.iv_babybusrecommend_login);
        // The authorization screen is started for a result only after asynchronous work, hence the
        // wait.
        Backend.await(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent auth = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("2", auth.getStringExtra("appid"));
        // The logo url must end in a sign parameter of 36 hex digits and hyphens.
        assertTrue(auth.getStringExtra("applogo").matches(".*\\?sign=[0-9a-f-]{36}"));
        // Result code 1 with the token and key counts as a successful authorization, and the
        // account's phone number shows the user is logged in again.
        shadowOf(login).receiveResult(auth, 1, new Intent().putExtra("token", token).putExtra("key", key));
        Backend.await(login::isFinishing);
        assertEquals("13800005555", UserManager.getUserInfo().getPhone());
    }
}
