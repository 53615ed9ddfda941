/*
 * Sets up an encrypted session with the server and keeps the resulting token. On first access the
 * instance creates an AES session key and a client RSA key pair. startUp reuses a server public
 * key and encrypted token cached in KeyChainStore; otherwise it fetches the server key, then posts
 * for a token, then stores it encrypted. Both paths end by starting AppAdManager. AESEnData and
 * AESDeData use the session key for payloads.
 */
package com.jalnoren.managers;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnoren.app.App;
import com.jalnoren.crypto.RsaKeyHelper;
import com.jalnoren.util.ApiUrls;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.CryptoUtil;
import com.jalnoren.util.DeviceUtil;
import com.jalnoren.util.KeyChainStore;
import com.jalnoren.utils.NetUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenManager {
    private TokenManager() {
        init();
    }

    /**
     * Lazy holder, so init's key generation runs once, on the first get().
     */
    private static class TokenManagerHolder {
        private static final TokenManager INSTANCE = new TokenManager();
    }

    public static TokenManager get() {
        return TokenManagerHolder.INSTANCE;
    }

    private String pubKey4Server;
    private String pubKey4Client;
    private String priKey4Client;
    private String token;
    private String enToken;// 服务器端公钥加密的Token
    private String aesKey;
    private String enAesKey;// 服务器端公钥加密的aes秘钥
    /**
     * Set when the handshake begins and cleared only after getToken obtains a non-empty token, so
     * after any failure it stays true.
     */
    private boolean isRequestToken; // 用于标识当前token使用情况，是否正在等待请求token中
    private boolean gameStart; // 用于标识游戏是否开始，避免获取重复

    private RsaKeyHelper rsaHelper;

    /**
     * The AES key is new in every process, so even with cached values enAesKey must be encrypted
     * again with the stored server key.
     */
    public void startUp() {
        pubKey4Server = KeyChainStore.getInstance().get("pubKey4Server");
        enToken = KeyChainStore.getInstance().get("enToken");
        if (!TextUtils.isEmpty(pubKey4Server) && !TextUtils.isEmpty(enToken)) {
            enAesKey = rsaHelper.encryptWithKey(aesKey, pubKey4Server);
            AppAdManager.get().startUp();
            // On the handshake path, getToken starts AppAdManager only if gameStart is still
            // false. This cached path sets the flag without checking it.
            gameStart = true;
        } else {
            requestPubKey4Server();
        }
    }

    private void init() {
        aesKey = CryptoUtil.generateKey();

        rsaHelper = new RsaKeyHelper();
        rsaHelper.generateKeyPair();
        pubKey4Client = rsaHelper.getPublicKeyBase64();
        priKey4Client = rsaHelper.getPrivateKeyBase64();
    }

    public void requestPubKey4Server() {
        isRequestToken = true;
        NetUtil.get().volleyGet(
                App.get().mainActivity
                , ApiUrls.getShakeHandUrl()
                , new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject json = new JSONObject(response);
                            String string = json.getString("status");
                            if ("1".equals(string)) {
                                JSONObject data = json.getJSONObject("data");
                                pubKey4Server = data.getString("pubkey");
                                // Removes the PEM header and footer lines, leaving only the Base64
                                // key body for rsaHelper.
                                pubKey4Server = pubKey4Server.replace("-----BEGIN PUBLIC KEY-----", "").trim();
                                pubKey4Server = pubKey4Server.replace("-----END PUBLIC KEY-----", "").trim();
                                KeyChainStore.getInstance().put("pubKey4Server", pubKey4Server);
                                // Only a status of "1" moves on to the token request. Any other
                                // status or a JSON error ends the handshake silently.
                                requestToken(); // 必须在获取了服务器端公钥以后才能执行获取Token的操作
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        AppLog.error(volleyError.toString());
                    }
                }
        );
    }

    private void requestToken() {
        try {
            // The device id travels AES-encrypted with the session key. The session key travels
            // RSA-encrypted with the server key. The client public key is sent so the server can
            // encrypt the token back to this client.
            String dsn = DeviceUtil.getDeviceId();
            String enDsn = CryptoUtil.encrypt(dsn, aesKey);
            enAesKey = rsaHelper.encryptWithKey(aesKey, pubKey4Server);

            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("dsn", enDsn);// aes秘钥加密的Dsn
            paramsMap.put("aeskey", enAesKey);// RSA秘钥加密的AES秘钥
            paramsMap.put("pubkey", pubKey4Client);// 客户端公钥

            NetUtil.get().volleyPost(
                    App.get().mainActivity
                    , ApiUrls.getTokenUrl()
                    , paramsMap
                    , new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            getToken(s);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            AppLog.error(volleyError.toString());
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getToken(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if ("1".equals(json.getString("status"))) {
                JSONObject data = json.getJSONObject("data");
                token = data.getString("token");
                // The server returns the token encrypted to the client's public key, so rsaHelper
                // decrypts it with its private key.
                token = rsaHelper.decrypt(token);
                if (!"".equals(token)) {
                    // The token is stored encrypted with the server's public key, and getEnToken
                    // returns this form.
                    enToken = rsaHelper.encryptWithKey(token, pubKey4Server);
                    KeyChainStore.getInstance().put("enToken", enToken);
                    isRequestToken = false;

                    if (!gameStart) {
                        AppAdManager.get().startUp();
                        gameStart = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when encryption fails, so callers cannot tell a failure from an empty result.
     */
    public String AESEnData(String data) {
        String enData = "";
        try {
            enData = CryptoUtil.encrypt(data, aesKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enData;
    }

    /**
     * Returns "" when decryption fails. Data encrypted in an earlier process cannot be read here,
     * because aesKey is regenerated in each process.
     */
    public String AESDeData(String data) {
        String deData = "";
        try {
            deData = CryptoUtil.decrypt(data, aesKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deData;
    }

    public String getEnToken() {
        return enToken;
    }

    public String getEnAesKey() {
        return enAesKey;
    }

    public boolean getIsRequestToken(){
        return isRequestToken;
    }
}
