/*
 * Checks that opening the parent center on its wechat tab loads the fetch_home page from the local
 * Backend into the tab's web view, and that the page's android.turnWechat call works end to end.
 * The test calls the JavaScript interface directly through reflection, twice. The first call runs
 * with no com.tencent.mm package installed and must show a toast. The second runs after a fake
 * PackageInfo for that package is installed and must put the argument on the clipboard and start
 * an activity in that package.
 */
package com.jalnoren.plugin.parentcenter;

import static com.jalnoren.plugin.parentcenter.ParentCenterTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.base.BaseLazyFragment;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.pluginbridge.ParentCenterBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import backend.Backend;

/** The WeChat tab: the server's page in the web view, and its turnWechat call. */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterWechatTest {

    @Test
    public void pageLoadsAndTurnWechatCopiesNameAndOpensWechat() throws Exception {
        // Runs ParentCenterAccountTest's setup by hand on a throwaway instance, because JUnit only
        // runs this class's own lifecycle methods.
        new ParentCenterAccountTest().setUp();
        Backend server = Backend.startFor(App.get());
        // Selects the wechat tab before the activity is built, so its fragment is the current one
        // once setup() returns.
        ParentCenterBridge.showParentCenter("wechat");
        ParentCenterActivity a = Robolectric.buildActivity(ParentCenterActivity.class, started()).setup().get();
        // The fragment holds the X5 wrapper, and getView() yields the platform WebView that
        // Robolectric shadows; that view records the loaded URLs and the JavaScript interfaces.
        com.tencent.smtt.sdk.WebView x5 = ((BaseLazyFragment) a.currentFragment).findView(ResourceIds.IdResources.webview);
        WebView web = (WebView) x5.getView();
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.url + "index.php/api/Chores/fetch_home", url);
        // Fetches the page from the backend to confirm it contains the call answered below; the
        // \\A delimiter makes Scanner return the whole stream as one token.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("android.turnWechat('jalnoren_parents')"));
        }

        // The object registered under the name android is the page's bridge, and its class isn't
        // known here, so turnWechat is found by reflection.
        Object js = shadowOf(web).getJavascriptInterface("android");
        js.getClass().getMethod("turnWechat", String.class).invoke(js, "jalnoren_parents");
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", ShadowToast.getTextOfLatestToast());

        // Installing com.tencent.mm in the shadow package manager sends the second call down the
        // installed path.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(App.get().getPackageManager()).installPackage(wechat);
        js.getClass().getMethod("turnWechat", String.class).invoke(js, "jalnoren_parents");
        ClipboardManager clip = (ClipboardManager) App.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("jalnoren_parents", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // The started() helper that supplied the launch intent must now report an intent aimed at
        // the com.tencent.mm package.
        assertEquals("com.tencent.mm", started().getComponent().getPackageName());
    }
}
