package vision.crypto;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public final class CryptoUtilsKt {
    /**
     * Encodes the given {@link SecretKey}
     *
     * @return Base64 encoded key
     */
    public static final String encodeKey(SecretKey secretKey) {
        // A 128-bit key gives 16 raw bytes, which encode to 24 Base64 characters.
        return Base64.encodeToString(secretKey.getEncoded(), Base64.DEFAULT);
    }

    /**
     * Encodes the IV of the given {@link IvParameterSpec}
     *
     * @return Base64 encoded IV
     */
    public static final String encodeIv(IvParameterSpec ivParameterSpec) {
        return Base64.encodeToString(ivParameterSpec.getIV(), Base64.DEFAULT);
    }

    /**
     * Decodes the given Base64 encoded {@link String} into an RSA Public Key
     *
     * @return The decoded public key
     */
    public static final PublicKey decodePublicKey(String key) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // The input must be a Base64 X.509 public key encoding; a malformed key fails in
        // generatePublic with InvalidKeySpecException.
        byte[] publicBytes = Base64.decode(key, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicBytes);
        // RsaCipher decodes the key again on every encrypt call.
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey pubKey = keyFactory.generatePublic(keySpec);
        return pubKey;
    }
}
