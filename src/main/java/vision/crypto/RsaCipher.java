/*
 * RSA-encrypts short strings with the public key held in PreferenceStore and returns Base64 text.
 * The key string is read once in the constructor and decoded to a PublicKey on every encrypt call.
 * A key saved to preferences later is therefore not seen by an existing instance.
 */
package vision.crypto;

import android.content.Context;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Charsets;

/**
 * This class provides a way to perform RSA operations
 */

public final class RsaCipher {

    public static final Companion Companion = new Companion(null);

    private String publicKey;

    public RsaCipher(Context context) {
        PreferenceStore store = new PreferenceStore(context);
        this.publicKey = store.getPublicKey();
    }

    /**
     * Encrypts the given data
     *
     * @param input : The data you want to encrypt
     * @return Base64 encoded encrypted data
     */
    public final String encrypt(String input) throws
            CryptException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException {
        byte[] bytes;
        String clearString;
        // OAEP padding is randomised, so the same input gives different output each time; input
        // longer than the key allows makes doFinal fail with RSA_ENC_EXCEPTION.
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
        // A malformed stored key surfaces here as InvalidKeySpecException, not as CryptException.
        cipher.init(Cipher.ENCRYPT_MODE, CryptoUtilsKt.decodePublicKey(this.publicKey));

        try {
            bytes = input.getBytes(Charsets.UTF_8);

            bytes = cipher.doFinal(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            throw new CryptException(CryptException.ErrorType.RSA_ENC_EXCEPTION);
        }
        try {
            // Base64.DEFAULT inserts line breaks, so the result may span several lines.
            clearString = Base64.encodeToString(bytes, Base64.DEFAULT);
            return clearString;
        } catch (Exception e) {
            e.printStackTrace();
            throw new CryptException(CryptException.ErrorType.RSA_BAD_BASE_EXCEPTION);
        }
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
