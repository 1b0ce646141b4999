package com.kx.taojin.crypto;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Turns a request's JSON into the "data" parameter: RSA (PKCS#1 v1.5) with the app's public key,
 * the UTF-8 bytes in blocks of 117, the cipher blocks concatenated and Base64-encoded without line
 * breaks. The server holds the private key.
 */
public final class RequestEncryptor {

    /** X.509 (SubjectPublicKeyInfo) DER of the 1024-bit RSA public key, Base64. */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDmLK/uVUBl0s7m8PPZUzUX6tpgcnDqI775nU8WrY50tX17QqBUXShzX5tJOzqWggQiKx7TO+sjU5E7xB+/uefHMUbyGCRm0sPfyzhel+uK8+R+cI4BunXg5ME+Det8PNQmxqrYruY1g90Q01LaUf+Jce1YW+lYOc2LwDRXyWaYNwIDAQAB";
    private static final int BLOCK = 117;

    private static PublicKey publicKey;

    private RequestEncryptor() {
    }

    public static String encrypt(String json) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key());
            byte[] in = json.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < in.length; i += BLOCK) {
                byte[] block = cipher.doFinal(in, i, Math.min(BLOCK, in.length - i));
                out.write(block, 0, block.length);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }

    private static synchronized PublicKey key() throws GeneralSecurityException {
        if (publicKey == null) {
            byte[] der = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        }
        return publicKey;
    }
}
