/*
 * Checks the older handshake: on a first launch the app fetches the server's public key, stores
 * it, gets a token tied to the device's ANDROID_ID and then starts the ad plugin. After that, a
 * key request answered with status "0" must leave nothing stored and must never go on to ask for a
 * token. AdPlugin is also used by other tests to count ad starts.
 */
package com.jalnoren.managers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import backend.Backend;
import backend.CoreEndpoints;
import backend.Keys;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.app.App;
import com.jalnoren.constant.BBPluginName;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.upp.Main;
import com.jalnoren.util.KeyChainStore;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BackendOldHandshakeTest {

    /** Records the start of the ad system that AppAdManager calls. */
    public static class AdPlugin extends LifecycleBase {
        /**
         * Counts startUp calls. Tests wait for it to go above zero.
         */
        public int started;
        public void startUp() { started++; }
        public void onCreate() {}
        public void onActivityResult(int requestCode, int resultCode, Intent data) {}
        protected void onResume() {}
        protected void onPause() {}
        public void onStop() {}
        public void onDestory() {}
        public void onFinish() {}
    }

    @Test
    public void startUpFetchesKeyAndTokenThenStartsAds() throws Exception {
        Backend b = Backend.startFor(App.get());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(App.get()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The backend must map the issued token to this ANDROID_ID.
        Settings.Secure.putString(App.get().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        AdPlugin ads = new AdPlugin();
        PluginRegistry.getInstance().hasPlugin(BBPluginName.NAME_BABYBUSAD);
        PluginRegistry.getInstance().registerPlugin(BBPluginName.NAME_BABYBUSAD, ads);

        // A fresh install: no stored keys, ads not yet started in this process.
        KeyChainStore.getInstance().remove("pubKey4Server");
        KeyChainStore.getInstance().remove("enToken");
        // Reset through reflection so startup runs its handshake again.
        ReflectionHelpers.setField(TokenManager.get(), "gameStart", false);

        Robolectric.buildActivity(Main.class).setup();
        Backend.await(() -> !TextUtils.isEmpty(KeyChainStore.getInstance().get("enToken")) && ads.started > 0);
        String enToken = KeyChainStore.getInstance().get("enToken");
        assertEquals(Keys.publicKey(), KeyChainStore.getInstance().get("pubKey4Server"));
        // The stored token, RSA-decrypted, is the backend's key for the ANDROID_ID set above.
        assertEquals("a1b2c3d4", CoreEndpoints.tokens(b).get(Keys.rsaDecrypt(enToken)));

        // A refused key request leaves nothing stored.
        KeyChainStore.getInstance().remove("pubKey4Server");
        KeyChainStore.getInstance().remove("enToken");
        // Clears the backend's recorded calls, so the last() checks below see only the second
        // handshake.
        b.reset();
        // The key endpoint now answers with status "0" and no data.
        b.on("/api.php/v3/get_pubkey", c -> c.status("0", null));
        TokenManager.get().startUp();
        Backend.await(() -> b.last("/api.php/v3/get_pubkey") != null);
        // The idle gives any follow-up request time to show up before the negative checks.
        Backend.idle(300);
        assertTrue(TextUtils.isEmpty(KeyChainStore.getInstance().get("pubKey4Server")));
        // No token request may follow a refused key request.
        assertNull(b.last("/api.php/v3/get_token"));
    }
}
