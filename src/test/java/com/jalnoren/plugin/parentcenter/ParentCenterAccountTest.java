package com.jalnoren.plugin.parentcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.widget.EditText;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.api.UserManager;
import com.jalnoren.plugin.parentcenter.ui.activity.PhoneLoginActivity;
import com.jalnoren.plugin.parentcenter.widget.EditRelativeLayout;
import com.jalnoren.util.KeyChainStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.Backend;
import backend.ParentCenterEndpoints;

/** The account flows of the parent center against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterAccountTest {
    static final String PHONE = "13800001111";
    Backend server;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(App.get()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = Backend.startFor(App.get());
        UserManager.clearUser();
    }

    static void type(Activity a, int id, String text) {
        ((EditRelativeLayout) a.findViewById(id)).getEt_info().setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void waitToast(String text) {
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

        type(a, R.id.erl_phonenumber, PHONE);
        type(a, R.id.erl_password, "wrongpass");
        click(a, R.id.tv_login);
        waitToast("手机号或密码错误");
        assertFalse(UserManager.isLoggedIn());

        type(a, R.id.erl_password, "password1");
        click(a, R.id.tv_login);
        Backend.await(a::isFinishing);
        assertTrue(KeyChainStore.getInstance().get("PCData_USER").contains(PHONE));
        assertEquals("豆豆", KeyChainStore.getInstance().get("PCData_Nickname"));
        assertEquals("1", KeyChainStore.getInstance().get("PCData_Sex"));
        assertEquals("20200506", KeyChainStore.getInstance().get("PCData_Birthday"));
        Backend.await(() -> "23:00".equals(KeyChainStore.getInstance().get("sleepTime")));
    }
}
