/*
 * Parses Base64 RSA keys and encrypts or decrypts strings with RSA PKCS#1 v1.5 padding, passing
 * ciphertext around as Base64 text. Each cipher method makes a new Cipher, runs one doFinal over
 * the whole input, and on a caught exception prints the stack trace and returns null instead of
 * throwing. Text becomes bytes through the platform default charset in both directions, so
 * matching encrypt and decrypt calls must run with the same charset.
 */
package com.jalnoren.util;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaHelper {

    /**
     * With PKCS#1 padding one call takes at most the key length in bytes minus 11, so a 2048-bit
     * key encrypts at most 256 - 11 = 245 plaintext bytes and yields 256 ciphertext bytes.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";


    public static PublicKey parsePublicKey(String base64Key) throws Exception {
        // Expects the DER bytes of an X.509 SubjectPublicKeyInfo; a malformed key surfaces as an
        // exception from generatePublic.
        byte[] keyBytes = Base64.decode(base64Key, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        return KeyFactory.getInstance("RSA").generatePublic(keySpec);
    }

    public static PrivateKey parsePrivateKey(String base64Key) throws Exception {
        byte[] keyBytes = Base64.decode(base64Key, Base64.DEFAULT);
        // Expects PKCS#8 DER bytes, not a bare PKCS#1 RSAPrivateKey structure.
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        return KeyFactory.getInstance("RSA").generatePrivate(keySpec);
    }


    public static String encryptWithPublicKey(String plainText, PublicKey publicKey) {
        String encryptedStr = null;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // A null plainText throws NullPointerException here, which is not among the caught
            // exceptions and so reaches the caller.
            byte[] plainBytes = plainText.getBytes();
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encryptedBytes = cipher.doFinal(plainBytes);
            // A 256-byte result becomes 344 Base64 characters, since 256 bytes need 86 groups of
            // four; Base64.DEFAULT also inserts line breaks.
            encryptedStr = toBase64(encryptedBytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }

        return encryptedStr;
    }

    public static String encryptWithPublicKeyString(String plainText, String publicKeyString) {
        String encryptedStr = null;
        try {
            // Key parsing sits inside the try, and the final catch of Exception also absorbs parse
            // failures and runtime errors, so this method returns null rather than throwing for
            // any Exception.
            PublicKey publicKey = parsePublicKey(publicKeyString);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            byte[] plainBytes = plainText.getBytes();
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encryptedBytes = cipher.doFinal(plainBytes);
            encryptedStr = toBase64(encryptedBytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedStr;
    }


    /**
     * Instance method paired with encryptWithPrivateKey: it reverses ciphertext made with the
     * matching private key.
     */
    public String decryptWithPublicKey(String encryptedData, PublicKey publicKey) {
        String decryptedStr = null;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            // Invalid Base64 makes the decoder throw IllegalArgumentException, which is not caught
            // and propagates.
            byte[] encryptedBytes = fromBase64(encryptedData);
            // A wrong key or altered data fails the padding check with BadPaddingException, giving
            // null.
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            decryptedStr = new String(decryptedBytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return decryptedStr;
    }


    public String encryptWithPrivateKey(String plainText, PrivateKey privateKey) {
        String encryptedStr = null;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            byte[] plainBytes = plainText.getBytes();
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);
            byte[] encryptedBytes = cipher.doFinal(plainBytes);
            // Encodes the same way as toBase64.
            encryptedStr = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return encryptedStr;
    }


    /**
     * Reverses encryptWithPublicKey and encryptWithPublicKeyString when given the matching private
     * key.
     */
    public static String decryptWithPrivateKey(String encryptedData, PrivateKey privateKey) {
        String decryptedStr = null;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] encryptedBytes = fromBase64(encryptedData);
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            decryptedStr = new String(decryptedBytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return decryptedStr;
    }

    public static String toBase64(byte[] input) {
        return Base64.encodeToString(input, Base64.DEFAULT);
    }

    public static byte[] fromBase64(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
