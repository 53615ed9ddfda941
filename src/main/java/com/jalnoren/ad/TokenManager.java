/*
 * Obtains a server-issued token and keeps it encrypted in local storage. The constructor makes a
 * fresh secret key and RSA key pair each time the singleton is created. init() loads the stored
 * server public key and encrypted token; with both present it only re-encrypts the secret key and
 * refreshes remote config, otherwise it runs two chained requests: fetchPubKey() stores the server
 * key, then fetchToken() sends the secret key and client public key, decrypts the returned token
 * with the client private key and stores it re-encrypted under the server key. Storage is
 * KeyChainStore or SharedPrefs, chosen by App.useKeyChainStore.
 */
package com.jalnoren.ad;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.PubKeyBean;
import com.jalnoren.bean.TokenBean;
import com.jalnoren.crypto.RsaKeyHelper;
import com.jalnoren.api.ApiServices;
import com.jalnoren.util.ApiUrls;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.CryptoUtil;
import com.jalnoren.util.KeyChainStore;
import com.jalnoren.util.SharedPrefs;
import com.jalnoren.download.BaseCallback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Token 管理器。负责获取服务端公钥、请求 Token，并在本地保存公钥和加密后的 Token。
 */
public class TokenManager {

    /** 明文 Token */
    private String token;
    /** 用服务端公钥加密后的 Token */
    private String encryptedToken;
    /** 正在请求中标志 */
    private boolean requesting;
    /** 是否已触发远程配置拉取 */
    private boolean tokenSaved;
    /** 本地生成的密钥 */
    private String secretKey;
    /** 用服务端公钥加密后的 secretKey */
    private String encryptedKey;
    /** 客户端公钥 */
    private String nonce;
    /** 客户端私钥 */
    private String deviceId;
    /** 服务端公钥 */
    private String pubKey;
    /** RSA 加密工具类 */
    private RsaKeyHelper cipher;

    private static class InstanceHolder {
        private static final TokenManager instance = new TokenManager();
    }

    private TokenManager() {
        // Keys must exist before any request, since both the stored-token path and fetchToken use
        // secretKey and cipher.
        initCipher();
    }

    public static TokenManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 初始化入口方法。
     */
    public void init() {
        loadOrFetchToken();
    }

    /**
     * 加载或获取 Token。如果本地已有密钥和 Token，直接使用；否则从服务端获取。
     */
    private void loadOrFetchToken() {
        // 从本地存储加载密钥和 Token
        loadStoredKeys();
        // Either value being null or empty restarts the full handshake.
        if (TextUtils.isEmpty(pubKey) || TextUtils.isEmpty(encryptedToken)) {
            fetchPubKey();
        } else {
            // 用服务端公钥加密 secretKey
            encryptedKey = cipher.encryptWithKey(secretKey, pubKey);
            // The secret key is new for this instance, so its encrypted form above is recomputed
            // even when the stored token is reused; tokenSaved then keeps fetchToken from
            // refreshing config again.
            RemoteConfigManager.getInstance().refreshRemoteConfig();
            tokenSaved = true;
        }
    }

    /**
     * 从本地存储加载已有的密钥和加密 Token。
     */
    private void loadStoredKeys() {
        if (App.useKeyChainStore) {
            pubKey = KeyChainStore.getInstance().get("pubKey20169");
            encryptedToken = KeyChainStore.getInstance().get("enToken20169");
        } else {
            pubKey = SharedPrefs.getString("pubKey20169", "");
            encryptedToken = SharedPrefs.getString("enToken20169", "");
        }
    }

    /**
     * 生成本地密钥和 RSA 密钥对。
     */
    private void initCipher() {
        secretKey = CryptoUtil.generateKey();
        cipher = new RsaKeyHelper();
        cipher.generateKeyPair();
        nonce = cipher.getPublicKeyBase64();
        deviceId = cipher.getPrivateKeyBase64();
    }

    /**
     * 第一阶段：请求服务端 RSA 公钥。
     * 成功后触发 fetchToken() 阶段。
     */
    public void fetchPubKey() {
        // Cleared only after a token is stored; an error, a status other than "1" or an empty
        // decrypt leaves it true.
        requesting = true;
        ApiServices.getPrimaryService()
                .fetchPubKey(ApiUrls.getShakeHandUrl())
                .enqueue(new BaseCallback<PubKeyBean>() {
                    @Override
                    protected void onSuccess(Call<PubKeyBean> call, Response<PubKeyBean> response) {
                        if ("1".equals(response.body().getStatus())) {
                            pubKey = response.body().getData().getPubkey();
                            // 清理公钥格式中的 PEM 头尾
                            pubKey = pubKey.replace("-----BEGIN PUBLIC KEY-----", "").trim();
                            // Only the PEM markers and outer whitespace are removed; any line
                            // breaks inside the key body stay.
                            pubKey = pubKey.replace("-----END PUBLIC KEY-----", "").trim();
                            savePubKey();
                            // Runs after pubKey is set because fetchToken encrypts the secret key
                            // with it.
                            fetchToken();
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        AppLog.error(msg);
                    }
                });
    }

    /**
     * 保存服务端公钥到本地存储。
     */
    private void savePubKey() {
        if (App.useKeyChainStore) {
            KeyChainStore.getInstance().put("pubKey20169", pubKey);
        } else {
            SharedPrefs.putString("pubKey20169", pubKey);
        }
    }

    /**
     * 第二阶段：请求 Token。
     * 成功后保存加密的 Token 并触发远程配置拉取。
     */
    private void fetchToken() {
        try {
            // The secret key goes out twice, once encrypted with App.authKey through CryptoUtil
            // and once with the server RSA key, alongside the client public key as nonce.
            String enSecretKey = CryptoUtil.encrypt(App.authKey, secretKey);
            encryptedKey = cipher.encryptWithKey(secretKey, pubKey);
            ApiServices.getPrimaryService()
                    .fetchToken(ApiUrls.getTokenUrl(), enSecretKey, encryptedKey, nonce)
                    .enqueue(new BaseCallback<TokenBean>() {
                        @Override
                        protected void onSuccess(Call<TokenBean> call, Response<TokenBean> response) {
                            if ("1".equals(response.body().getStatus())) {
                                // 用私钥解密 Token
                                token = response.body().getData().getToken();
                                // cipher holds the key pair from initCipher, whose public half was
                                // sent as nonce.
                                token = cipher.decrypt(token);
                                if (!"".equals(token)) {
                                    // The plain token is persisted only in debug builds.
                                    if (App.get().isDebug) {
                                        AppLog.error("token received");
                                        saveToken();
                                    }
                                    // 用服务端公钥加密 Token 后存储
                                    encryptedToken = cipher.encryptWithKey(token, pubKey);

                                    saveEncryptedToken();

                                    requesting = false;
                                    // Guards against a second remote-config refresh when the
                                    // handshake runs more than once on this instance.
                                    if (!tokenSaved) {
                                        RemoteConfigManager.getInstance().refreshRemoteConfig();
                                        tokenSaved = true;
                                    }
                                }
                            }
                        }

                        @Override
                        protected void onError(String msg) {
                            AppLog.error(msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存明文 Token 到本地存储。
     */
    private void saveToken() {
        if (App.useKeyChainStore) {
            KeyChainStore.getInstance().put("token", token);
        } else {
            SharedPrefs.putString("token", token);
        }
    }

    /**
     * 保存加密后的 Token 到本地存储。
     */
    private void saveEncryptedToken() {
        if (App.useKeyChainStore) {
            KeyChainStore.getInstance().put("enToken20169", encryptedToken);
        } else {
            SharedPrefs.putString("enToken20169", encryptedToken);
        }
    }

    /**
     * 用 secretKey 转换数据，失败时返回空串。
     *
     * @param data 待处理的数据
     * @return 处理后的字符串
     */
    public String decrypt(String data) {
        String content = "";
        try {
            content = CryptoUtil.encrypt(data, secretKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * 用 secretKey 转换数据，失败时返回空串。
     *
     * @param data 待处理的数据
     * @return 处理后的字符串
     */
    public String encrypt(String data) {
        String content = "";
        try {
            content = CryptoUtil.decrypt(data, secretKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Null before init(); after loading from SharedPrefs it can be an empty string until a token
     * arrives.
     */
    public String getEncryptedToken() {
        return encryptedToken;
    }

    public boolean isRequesting() {
        return requesting;
    }

    /**
     * Null until init() finds stored values or fetchToken() runs.
     */
    public String getEncryptedKey() {
        return encryptedKey;
    }
}
