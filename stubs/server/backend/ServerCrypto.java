/*
 * Part of the backend stand-in (stubs/server): the server side of vision/crypto. It holds its own
 * RSA key pair, opens what CryptoHelper.encryptRequest sends and AES-encrypts replies with the
 * key that came with the request, as decryptResponse reads them.
 */
package backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class ServerCrypto {
    private final KeyPair keyPair;

    public ServerCrypto() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keyPair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The public half, Base64 X.509, as the app stores it under RSA_KEY. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    /** One opened request: its parameters and the AES key to answer with. */
    public static final class Opened {
        public final JsonObject params;
        public final SecretKey key;
        public final String platform;

        Opened(JsonObject params, SecretKey key, String platform) {
            this.params = params;
            this.key = key;
            this.platform = platform;
        }
    }

    /** Opens a body of the form {"data", "session", "platform"}. */
    public Opened open(String body) throws GeneralSecurityException {
        JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
        String keyText = rsaDecrypt(envelope.get("session").getAsString());
        SecretKey key = new SecretKeySpec(Base64.getMimeDecoder().decode(keyText.trim()), "AES");
        String data = URLDecoder.decode(envelope.get("data").getAsString(), StandardCharsets.UTF_8);
        return new Opened(JsonParser.parseString(aesDecrypt(data, key)).getAsJsonObject(), key, rsaDecrypt(envelope.get("platform").getAsString()));
    }

    private String rsaDecrypt(String base64) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /** The IV's 24 Base64 characters, then the Base64 cipher text. */
    public static String aesDecrypt(String input, SecretKey key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Base64.getMimeDecoder().decode(input.substring(0, 24))));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(input.substring(24))), StandardCharsets.UTF_8);
    }

    public static String aesEncrypt(String text, SecretKey key) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        Base64.Encoder encoder = Base64.getEncoder();
        return encoder.encodeToString(iv) + encoder.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
