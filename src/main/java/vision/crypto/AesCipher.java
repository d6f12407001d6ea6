package vision.crypto;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Charsets;

/**
 * This class provides a way to perform AES operations
 */

public final class AesCipher {

    public static final Companion Companion = new Companion(null);

    /**
     * Each call gives a fresh random 16-byte IV, one AES block, so encrypting the same text twice
     * gives different output.
     */
    private IvParameterSpec generateIv() {
        SecureRandom secureRandom = new SecureRandom();
        byte[] ivBytes = new byte[16];
        secureRandom.nextBytes(ivBytes);
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
        return ivSpec;
    }

    /**
     * Decrypts the encrypted data
     *
     * @param input  : The Base64 encoded IV (first 24 characters) followed by the Base64 encoded encrypted data
     * @param key    : The {@link SecretKey} used for encryption
     * @return original data
     * @throws CryptException : If the input is too short or a decryption error occurs
     */
    public final String decrypt(String input, SecretKey key) throws CryptException {
        // The first 24 characters are the IV, so at least one more character of data is required.
        if (input.length() < 25) throw new CryptException(CryptException.ErrorType.AES_INVALID_DATA_EXCEPTION);
        // A 16-byte IV encodes to 24 Base64 characters (16 bytes need 22 characters plus "==").
        String iv = input.substring(0, 24);
        String data = input.substring(24);

        byte[] decodeBytes;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(Base64.decode(iv, Base64.DEFAULT));
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
            decodeBytes = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        } catch (Exception e) {
            throw new CryptException(CryptException.ErrorType.AES_ENC_EXCEPTION);
        }
        Charset charset = Charsets.UTF_8;
        return new String(decodeBytes, charset);
    }

    /**
     * Encrypts the given data
     *
     * @param input : The data you want to encrypt
     * @param key   : The {@link SecretKey} used for encryption
     * @return Base64 encoded IV followed by the Base64 encoded encrypted data
     */
    public final String encrypt(String input, SecretKey key) throws
            CryptException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {

        IvParameterSpec ivSpec = generateIv();
        // Cipher setup is outside the try, so its checked exceptions reach the caller as declared
        // and are not wrapped.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
        byte[] bytes;
        String ivString;
        String clearString;
        String cipherString;

        try {
            bytes = input.getBytes(Charsets.UTF_8);

            bytes = cipher.doFinal(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            throw new CryptException(CryptException.ErrorType.AES_ENC_EXCEPTION);
        }

        ivString = CryptoUtilsKt.encodeIv(ivSpec);
        try {
            clearString = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            clearString = null;
        }
        if (ivString == null || clearString == null) throw new CryptException(CryptException.ErrorType.AES_BAD_BASE_EXCEPTION);
        // The IV goes first because decrypt splits the input at character 24.
        cipherString = ivString + clearString;
        return cipherString;
    }

    /**
     * Generates a {@link SecretKey}
     *
     * @param keySize : Key size in bits(eg: 128, 256, etc.)
     * @return the generated key, or null if AES is not available
     */
    public final SecretKey generateKey(int keySize) {
        // Only NoSuchAlgorithmException is caught; null is returned in that case, and callers must
        // check for it.
        SecretKey k = null;
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            keyGen.init(keySize);
            k = keyGen.generateKey();
        } catch (NoSuchAlgorithmException e) { }
        return k;
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
