/*
 * Encrypts request text with an RSA public key that arrives as Base64 X.509 text. getPublicKey and
 * getNewPublicKey return the two keys held in IXConfig, and either one can be passed to encrypt.
 * The result is the Base64 of every cipher block joined in order.
 */
package com.syveno.android.core.utils;

import android.util.Base64;

import com.syveno.android.core.config.IXConfig;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密请求参数
 */
public class IXRsaBCUtils {

    //写明填充方式: 只写 "RSA" 时 Android 与 JVM 的默认填充不同
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static String getPublicKey() {
        return IXConfig.PublicKey;
    }

    public static String getNewPublicKey() {
        return IXConfig.NewPublicKey;
    }

    /**
     * 按密钥长度分段加密 (每段最多 密钥字节数-11), 各段密文连起来后 base64
     * @param publicKey X.509 公钥的 base64
     */
    public static String encrypt(String publicKey, String data) throws Exception {
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 v1.5 padding uses 11 bytes of each block, so a 2048-bit key takes 256 - 11 = 245
        // plaintext bytes per chunk.
        int block = key.getModulus().bitLength() / 8 - 11;
        byte[] bytes = data.getBytes("utf-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each chunk is encrypted on its own. With a 2048-bit key, 500 bytes become three 256-byte
        // blocks (245, 245 and 10 bytes of input), and empty data produces no blocks.
        for (int i = 0; i < bytes.length; i += block)
            out.write(cipher.doFinal(bytes, i, Math.min(block, bytes.length - i)));
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
