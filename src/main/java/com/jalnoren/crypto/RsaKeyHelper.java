package com.jalnoren.crypto;

import android.util.Base64;

import com.jalnoren.util.RsaHelper;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * RSA 密钥对管理 + 加解密委托
 */
public class RsaKeyHelper {

    /**
     * Both fields stay null until generateKeyPair has succeeded, and every other method in this
     * class dereferences one of them.
     */
    public PrivateKey privateKey;
    public PublicKey publicKey;

    /**
     * 生成 RSA 密钥对
     */
    public void generateKeyPair() {
        try {
            KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
            // The key size is 2048 bits, so a single RSA block can hold only about 245 bytes of
            // plaintext with PKCS#1 padding.
            keyGen.initialize(2048);
            KeyPair keyPair = keyGen.generateKeyPair();
            publicKey = keyPair.getPublic();
            privateKey = keyPair.getPrivate();
        } catch (NoSuchAlgorithmException e) {
            // If RSA is unavailable the error is only printed and the keys stay null, so the next
            // encrypt or Base64 call fails.
            e.printStackTrace();
        }
    }

    /**
     * 使用公钥加密
     *
     * @param content 需要加密的内容
     * @return 加密后字符串
     */
    public String encrypt(String content) {
        return RsaHelper.encryptWithPublicKey(content, publicKey);
    }

    /**
     * 使用私钥解密
     *
     * @param codeStr 加密后字符串
     * @return 解密后字符串
     */
    public String decrypt(String codeStr) {
        return RsaHelper.decryptWithPrivateKey(codeStr, privateKey);
    }

    /**
     * 使用指定公钥字符串加密
     *
     * @param content      需要加密的内容
     * @param pubKeyString 公钥字符串
     * @return 加密后字符串
     */
    public String encryptWithKey(String content, String pubKeyString) {
        return RsaHelper.encryptWithPublicKeyString(content, pubKeyString);
    }

    /**
     * 获取公钥的 Base64 编码字符串
     */
    public String getPublicKeyBase64() {
        // Base64.DEFAULT inserts line breaks every 76 characters, so the result is multi-line and
        // servers must tolerate newlines.
        return Base64.encodeToString(publicKey.getEncoded(), Base64.DEFAULT);
    }

    /**
     * 获取私钥的 Base64 编码字符串
     */
    public String getPrivateKeyBase64() {
        return Base64.encodeToString(privateKey.getEncoded(), Base64.DEFAULT);
    }

}
