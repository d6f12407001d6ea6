/*
 * Turns a parameter map into an encrypted request payload and decrypts replies, using one AES key
 * generated per instance. encryptRequest adds version fields and the stored session id, then
 * AES-encrypts that JSON with the key. It returns a JSON object whose data field holds the
 * URL-encoded ciphertext and whose session field holds the key, RSA-encrypted with the stored
 * public key. decryptResponse must run on the same instance, because the key lives only in the
 * secretKey field. Checked failures are rethrown unchecked.
 */
package vision.crypto;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Map;

import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import kotlin.jvm.internal.DefaultConstructorMarker;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class CryptoHelper {

    public static final Companion Companion = new Companion(null);
    private final Context context;
    private final AesCipher aesCipher;
    private final RsaCipher rsaCipher;
    /**
     * Null when AES key generation fails; both public methods then throw AES_KEY_EXCEPTION instead
     * of using it.
     */
    private SecretKey secretKey;

    public CryptoHelper(Context context) {
        this.context = context;
        this.aesCipher = new AesCipher();
        this.rsaCipher = new RsaCipher(context);

        // generate 128 bit secret key
        this.secretKey = this.aesCipher.generateKey(128);
    }

    /**
     * This method builds an extended JSON which is required to initiate the AES encryption process
     *
     * @param data : Map of original parameter
     * @return Extended JSON
     */
    private JSONObject buildAesRequest(Map<String, ? extends Object> data) throws CryptException, JSONException {
        String clientPlatform = "1.9.5";
        int clientVersion = 23;
        JSONObject json;
        try {
            json = new JSONObject(data);
        } catch (Exception e) {
            throw new CryptException(CryptException.ErrorType.AES_JSON_EXCEPTION);
        }
        // The fixed version values are added after the map is copied, so a map entry with the same
        // name is replaced.
        json.put("version", clientVersion);
        json.put("version_name", clientPlatform);

        PreferenceStore store = new PreferenceStore(this.context);
        String sessionId = store.getSessionId();
        // A session id must already have been saved through PreferenceStore.setSessionId; without
        // one no request can be built.
        if (sessionId != null) json.put("session_id", sessionId);
        else throw new CryptException(CryptException.ErrorType.AES_MISSING_SESSION_ID);

        return json;
    }

    private JSONObject buildRsaPayload(String dataString, String secretKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, JSONException {
        JSONObject json = new JSONObject();
        try {
            json.put("data", URLEncoder.encode(dataString, "UTF-8"));
            // RsaCipher uses OAEP padding, so the session and platform values differ on every call
            // even for the same input.
            json.put("session", this.rsaCipher.encrypt(secretKey));
            json.put("platform", this.rsaCipher.encrypt("Android"));
            return json;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (CryptException e) {
            e.logError();
            return null;
        }
    }

    /**
     * This method decrypts the response you get from encrypted request
     *
     * @param response : The encrypted response string
     * @return The actual response
     */
    public final String decryptResponse(String response) {
        try {
            SecretKey it = this.secretKey;
            if (it != null) {
                try {
                    // The response must be in the format AesCipher.encrypt produces: a
                    // 24-character Base64 IV followed by the Base64 ciphertext, encrypted with
                    // this instance's key.
                    return this.aesCipher.decrypt(response, it);
                } catch (CryptException e) {
                    throw e;
                }
            }
            throw new CryptException(CryptException.ErrorType.AES_KEY_EXCEPTION);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * This method encrypts the original request
     *
     * @param params : The original parameters
     * @return The final encrypted payload
     */
    public final JSONObject encryptRequest(Map<String, ? extends Object> params) {
        try {
            JSONObject aesJson;
            String data;
            try {
                aesJson = buildAesRequest(params);
            } catch (CryptException e) {
                throw e;
            }
            Logger.log("VisionCryption", "AES Request prepared");
            SecretKey it = this.secretKey;
            if (it != null) {
                try {
                    String string = aesJson.toString();
                    data = this.aesCipher.encrypt(string, it);
                } catch (CryptException e) {
                    throw e;
                }
            } else {
                throw new CryptException(CryptException.ErrorType.AES_KEY_EXCEPTION);
            }
            // The key placed in the payload is the same one kept in secretKey, so decryptResponse
            // on this instance can read the reply.
            String encodeKey = CryptoUtilsKt.encodeKey(it);
            if (encodeKey == null) throw new CryptException(CryptException.ErrorType.AES_BAD_BASE_EXCEPTION);
            JSONObject secretDataJson = buildRsaPayload(data, encodeKey);
            if (secretDataJson == null) throw new CryptException(CryptException.ErrorType.RSA_JSON_EXCEPTION);
            return secretDataJson;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked at run time, so the original throwable is thrown unchanged and the
        // declared RuntimeException is never returned; callers write throw sneakyThrow(t) only so
        // their method body ends in a throw.
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
