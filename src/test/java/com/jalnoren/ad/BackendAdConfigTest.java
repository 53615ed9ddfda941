/*
 * Starts the app's main activity against the test backend and checks the key and token handshake,
 * the one-time fetch of the remote switch config, and share keys taken from the server. An
 * AdPlugin counter is registered before each launch so the tests can tell when ads were started.
 * Stored keys and the tokenSaved flag are reset so each launch runs as a first install.
 */
package com.jalnoren.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import backend.Backend;
import backend.CoreEndpoints;
import backend.Keys;

import android.Manifest;
import android.os.Build;
import android.os.Environment;

import com.jalnoren.app.App;
import com.jalnoren.constants.PluginClassNames;
import com.jalnoren.upp.Main;
import com.jalnoren.managers.BackendOldHandshakeTest.AdPlugin;
import com.jalnoren.util.ApiUrls;
import com.jalnoren.util.DeviceUtil;
import com.jalnoren.util.KeyChainStore;
import com.jalnoren.util.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BackendAdConfigTest {

    private Backend b;
    private final AdPlugin ads = new AdPlugin();

    @Before
    public void setUp() {
        // Every test works against this backend. Its calls, tokens and switches are what the
        // assertions read.
        b = Backend.startFor(App.get());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(App.get()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PluginRegistry.getInstance().hasPlugin(PluginClassNames.JALNOREN_AD);
        // Registered under the ad plugin's class name, so the app's ad start increments
        // ads.started.
        PluginRegistry.getInstance().registerPlugin(PluginClassNames.JALNOREN_AD, ads);
    }

    @Test
    public void tokenIsStoredThenRemoteConfigRefreshedOnce() throws Exception {
        TokenManager tm = TokenManager.getInstance();
        // A fresh install: no stored keys, remote config not yet refreshed in this process.
        KeyChainStore.getInstance().remove("pubKey20169");
        KeyChainStore.getInstance().remove("enToken20169");
        // Cleared through reflection so the token handshake runs again rather than being treated
        // as already done.
        ReflectionHelpers.setField(tm, "tokenSaved", false);
        Robolectric.buildActivity(Main.class).setup();
        // Both must hold: the ads have started and the switch config has been requested.
        Backend.await(() -> ads.started > 0 && b.last("/api.php/v2/get_all_switch") != null);
        // The stored token is RSA-encrypted. Decrypted, it must be one of the tokens the backend
        // issued.
        String token = Keys.rsaDecrypt(KeyChainStore.getInstance().get("enToken20169"));
        assertTrue(CoreEndpoints.tokens(b).containsKey(token));
        assertEquals(Keys.publicKey(), KeyChainStore.getInstance().get("pubKey20169"));

        // The idle lets any late startup calls land before the token count is taken as a baseline.
        Backend.idle(300);
        int tokens = CoreEndpoints.tokens(b).size();
        tm.fetchPubKey();
        Backend.await(() -> !tm.isRequesting());
        Backend.idle(200);
        // A manual fetchPubKey must add exactly one token, while get_all_switch stays at one call,
        // so the remote config is not refreshed again in the same process.
        assertEquals(tokens + 1, CoreEndpoints.tokens(b).size());
        assertEquals(1, b.calls.stream().filter(c -> c.path.endsWith("get_all_switch")).count());

        // The RSA-decrypted key is the AES key. tm.decrypt's output must AES-decrypt back to its
        // input, and tm.encrypt must recover the plaintext from AES ciphertext made with that key.
        String key = Keys.rsaDecrypt(tm.getEncryptedKey());
        assertEquals("to server", Keys.aesDecrypt(tm.decrypt("to server"), key));
        assertEquals("to client", tm.encrypt(Keys.aesEncrypt("to client", key)));
    }

    @Test
    public void remoteConfigKeepsDomainsAndSwitchesThenStartsAds() {
        // Served switch values. The app must store them as "banner" and "push_state".
        CoreEndpoints.switches(b).put("banner", "3");
        CoreEndpoints.switches(b).put("push", "0");
        Robolectric.buildActivity(Main.class).setup();
        Backend.await(() -> ads.started > 0);
        // The resource URL is set only after the config answer is handled, so the test waits for
        // it instead of checking right away.
        Backend.await(() -> ApiUrls.getResourceUrl().equals(b.url + "files/"));

        Backend.Call c = b.last("/api.php/v2/get_all_switch");
        // The switch request must carry platform 2, channel A001, the app key, the language id and
        // the device manufacturer, compared as one joined string.
        assertEquals("2|A001|" + App.get().appKey + "|" + DeviceUtil.getLanguageId() + "|" + Build.MANUFACTURER,
                c.param("platform") + "|" + c.param("channel") + "|" + c.param("app_key") + "|" + c.param("lang") + "|" + c.param("manufacturer"));
        assertEquals("3", SharedPrefs.getString("banner", ""));
        assertEquals("0", SharedPrefs.getString("push_state", ""));
        assertEquals(b.url + "files/", ApiUrls.getZipUrl());
    }

    @Test
    public void shareKeysFromServerWithManifestFallback() {
        Map<String, String> keys = new HashMap<>();
        keys.put("wxAppId", "wx-remote");
        keys.put("sinaAppId", "");
        CoreEndpoints.shareKeys(b, App.get().appKey, keys);
        App.get().metaData.putString("and_um_sinaid", "sina12");
        ShareKeyManager skm = ShareKeyManager.getInstance();
        Robolectric.buildActivity(Main.class).setup();
        // Waits until the server's keys have reached the ShareKeyManager before reading its
        // fields.
        Backend.await(() -> "wx-remote".equals(skm.wxAppId));
        assertEquals("sina21", ShareKeyManager.getOrFallback(skm.sinaAppId, "and_um_sinaid"));
        // The non-empty server value is kept rather than the manifest entry.
        assertEquals("wx-remote", ShareKeyManager.getOrFallback(skm.wxAppId, "and_um_wxappid"));
    }
}
