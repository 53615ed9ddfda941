/*
 * Drives the parent center's account screens against the Backend's parent-center endpoints: login,
 * registration with an SMS code, password reset, nickname editing and dropping a login the server
 * no longer knows. setUp mounts writable external storage for KeyChainStore, starts the server,
 * runs the main activity once and clears the saved user, so each test starts logged out. Helpers
 * fill EditRelativeLayout fields, click after the double-click guard, follow the next started
 * activity and pass the slider dialog to read back the code the server made. Server calls finish
 * off the main thread, so results are awaited, not asserted at once.
 */
package com.jalnoren.plugin.parentcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.os.Environment;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.api.UserManager;
import com.jalnoren.plugin.parentcenter.ui.activity.BabyInfoActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.ForgetPasswordActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.LoginActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.PhoneLoginActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.PhoneSMSVerficationActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.ResetPasswordActivity;
import com.jalnoren.plugin.parentcenter.widget.EditRelativeLayout;
import com.jalnoren.util.KeyChainStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.Backend;
import backend.ParentCenterEndpoints;

/** The account flows of the parent center against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterAccountTest {
    /**
     * A valid 11-digit number; the same digits with a leading 2 are rejected before any request.
     */
    static final String PHONE = "13800001111";
    Backend server;

    @Before
    public void setUp() {
        // Storage comes first so the key chain is writable during Main's start-up, and clearUser
        // comes last so no user left from another test stays logged in.
        storage();
        server = Backend.startFor(App.get());
        Robolectric.buildActivity(com.jalnoren.upp.Main.class).setup();
        UserManager.clearUser();
    }

    static void storage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(App.get()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Sets the text of the EditText inside the EditRelativeLayout with this id.
     */
    static void type(Activity a, int id, String text) {
        ((EditRelativeLayout) a.findViewById(id)).getEt_info().setText(text);
    }

    /** Clicks later than the fast-double-click guard (800 ms of real time) allows. */
    static void click(Activity a, int id) {
        try {
            // Real time, so each click costs 810 ms of test run time.
            Thread.sleep(810);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        a.findViewById(id).performClick();
    }

    /**
     * Builds the activity from the started intent itself so its extras reach the new screen.
     */
    static Activity next(Class<? extends Activity> type) {
        Intent intent = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Passes the slide check of the open CheckVcDialog, which asks the server for a code. */
    static String slideForCode(Backend server, String phone) {
        // The old code is removed first, so the await below only succeeds on a code made for this
        // slide.
        ParentCenterEndpoints.codes(server).remove(phone);
        SeekBar bar = ShadowDialog.getLatestDialog().findViewById(ResourceIds.IdResources.sb_verification);
        // Moving the slider to its maximum completes the check and triggers the request for a
        // code.
        bar.setProgress(bar.getMax());
        Backend.await(() -> ParentCenterEndpoints.codes(server).containsKey(phone));
        return ParentCenterEndpoints.codes(server).get(phone);
    }

    static void waitToast(String text) {
        // Polls because server-driven toasts appear only after the request returns.
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void phoneLoginSavesUserBabyAndRest() {
        ParentCenterEndpoints.Account account = ParentCenterEndpoints.account(server, PHONE, "password1");
        Map<String, String> baby = new HashMap<>();
        baby.put("nickname", "豆豆");
        baby.put("sex", "2");
        baby.put("birthday", "2020-05-06");
        account.babylist.add(baby);
        Activity a = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();

        // Checks run in order: bad phone and short password are refused locally with an immediate
        // toast, a wrong password only after the server answers, and the right password finishes
        // the screen.
        type(a, R.id.erl_phonenumber, "23800001111");
        type(a, R.id.erl_password, "wrongpass");
        click(a, R.id.tv_login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.erl_phonenumber, PHONE);
        type(a, R.id.erl_password, "short");
        click(a, R.id.tv_login);
        assertEquals("密码不能少于8位", ShadowToast.getTextOfLatestToast());
        type(a, R.id.erl_password, "wrongpass");
        click(a, R.id.tv_login);
        waitToast("手机号或密码错误");
        assertFalse(UserManager.isLoggedIn());

        type(a, R.id.erl_password, "password1");
        click(a, R.id.tv_login);
        Backend.await(a::isFinishing);
        assertTrue(KeyChainStore.getInstance().get("PCData_USER").contains(PHONE));
        assertEquals("豆豆", KeyChainStore.getInstance().get("PCData_Nickname"));
        // The server's sex "2" is stored locally as "1", and the birthday 2020-05-06 loses its
        // dashes to become 20200506.
        assertEquals("1", KeyChainStore.getInstance().get("PCData_Sex"));
        assertEquals("20200506", KeyChainStore.getInstance().get("PCData_Birthday"));
        // The sleep time arrives from a later request, so it is awaited separately after login.
        Backend.await(() -> "23:00".equals(KeyChainStore.getInstance().get("sleepTime")));
    }

    @Test
    public void registerChecksPhoneThenRegistersWithSmsCode() {
        ParentCenterEndpoints.account(server, "13900002222", "password1");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, ResourceIds.IdResources.tv_loginregister);
        shadowOf(Looper.getMainLooper()).idle();
        type(login, R.id.erl_phonenumber, "13900002222");
        type(login, R.id.erl_password, "password1");
        type(login, ResourceIds.IdResources.erl_password2, "password2");
        click(login, ResourceIds.IdResources.tv_submit);
        // Mismatched passwords are refused locally; the already registered number is refused only
        // after the server check.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(login, ResourceIds.IdResources.erl_password2, "password1");
        click(login, ResourceIds.IdResources.tv_submit);
        waitToast("该手机号已注册");

        type(login, R.id.erl_phonenumber, PHONE);
        click(login, ResourceIds.IdResources.tv_submit);
        // The phone check is asynchronous, so the SMS screen starts only after the server replies.
        Backend.await(() -> shadowOf(App.get()).peekNextStartedActivity() != null);
        Activity sms = next(PhoneSMSVerficationActivity.class);
        click(sms, ResourceIds.IdResources.tv_getverfication);
        type(sms, ResourceIds.IdResources.erl_verfication, slideForCode(server, PHONE));
        click(sms, ResourceIds.IdResources.tv_register);
        Backend.await(sms::isFinishing);
        assertTrue(ParentCenterEndpoints.accounts(server).containsKey(PHONE));
        assertTrue(UserManager.isLoggedIn());
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() {
        ParentCenterEndpoints.account(server, PHONE, "oldpassword");
        Activity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        click(login, R.id.tv_forgetpassword);
        Activity forget = next(ForgetPasswordActivity.class);
        type(forget, R.id.erl_phonenumber, "13700003333");
        click(forget, ResourceIds.IdResources.tv_resetpassword);
        // A number with no account is refused by the server before any reset screen opens.
        waitToast("该手机号尚未注册");
        type(forget, R.id.erl_phonenumber, PHONE);
        click(forget, ResourceIds.IdResources.tv_resetpassword);
        Backend.await(() -> shadowOf(App.get()).peekNextStartedActivity() != null);

        Activity reset = next(ResetPasswordActivity.class);
        click(reset, ResourceIds.IdResources.tv_getverfication);
        type(reset, ResourceIds.IdResources.erl_verfication, slideForCode(server, PHONE));
        type(reset, R.id.erl_password, "newpassword");
        type(reset, ResourceIds.IdResources.erl_password2, "newpassword");
        click(reset, ResourceIds.IdResources.tv_submit);
        Backend.await(reset::isFinishing);
        // The reset screen returns result code 1 when it finishes.
        assertEquals(1, shadowOf(reset).getResultCode());

        // Back on the first login screen, the old password must now fail and the new one succeed.
        type(login, R.id.erl_phonenumber, PHONE);
        type(login, R.id.erl_password, "oldpassword");
        click(login, R.id.tv_login);
        waitToast("手机号或密码错误");
        type(login, R.id.erl_password, "newpassword");
        click(login, R.id.tv_login);
        Backend.await(login::isFinishing);
    }

    @Test
    public void babyNicknameEditSavesLocallyAndOnServer() {
        ParentCenterEndpoints.Account account = ParentCenterEndpoints.account(server, PHONE, "password1");
        Activity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        type(login, R.id.erl_phonenumber, PHONE);
        type(login, R.id.erl_password, "password1");
        click(login, R.id.tv_login);
        Backend.await(login::isFinishing);

        Activity info = Robolectric.buildActivity(BabyInfoActivity.class).setup().get();
        click(info, ResourceIds.IdResources.tv_nickname);
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        // The test account has no baby, so the editor opens with the not-set placeholder.
        assertEquals("未设置", edit.getStringExtra("babyinfo_nickname"));
        shadowOf(info).receiveResult(edit, 1, new Intent().putExtra("babyinfo_nickname", "小米"));
        // Saved locally as soon as the result arrives; the server copy and UserManager's baby info
        // are updated later and are awaited.
        assertEquals("小米", KeyChainStore.getInstance().get("PCData_Nickname"));
        Backend.await(() -> !account.babylist.isEmpty() && "小米".equals(account.babylist.get(0).get("nickname")));
        Backend.await(() -> UserManager.getFirstBabyInfo() != null && "小米".equals(UserManager.getFirstBabyInfo().getNickname()));
    }

    @Test
    public void startClearsLoginThatExpiredOnTheServer() {
        ParentCenterEndpoints.account(server, PHONE, "password1");
        Activity phone = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        type(phone, R.id.erl_phonenumber, PHONE);
        type(phone, R.id.erl_password, "password1");
        click(phone, R.id.tv_login);
        Backend.await(phone::isFinishing);
        // Dropping every server session makes the next start of Main find the saved login invalid
        // and clear it.
        ParentCenterEndpoints.sessions(server).clear();
        Robolectric.buildActivity(com.jalnoren.upp.Main.class).setup();
        Backend.await(() -> !UserManager.isLoggedIn());
    }
}
