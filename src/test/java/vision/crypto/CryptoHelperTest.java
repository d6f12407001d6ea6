/*
 * Sends a request through CryptoHelper to the test-side ServerCrypto and back: the server's public
 * key is put in shared preferences first, the server opens the encrypted request, and the reply is
 * encrypted with the key it recovered. A second test checks that a missing session id stops
 * encryptRequest with a CryptException.
 */
package vision.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import backend.ServerCrypto;

@RunWith(RobolectricTestRunner.class)
public class CryptoHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ServerCrypto server = new ServerCrypto();

    private Map<String, Object> params() {
        // commit() writes synchronously, so the key is in place before any CryptoHelper is
        // created.
        context.getSharedPreferences("VisionCryption", 0).edit().putString("RSA_KEY", server.publicKey()).commit();
        Map<String, Object> params = new HashMap<>();
        params.put("email", "asha@example.com");
        return params;
    }

    @Test
    public void requestOpensWithThePrivateKeyAndTheReplyComesBack() throws Exception {
        Map<String, Object> params = params();
        new PreferenceStore(context).setSessionId("session-7");
        CryptoHelper helper = new CryptoHelper(context);

        ServerCrypto.Opened opened = server.open(helper.encryptRequest(params).toString());

        assertEquals("asha@example.com", opened.params.get("email").getAsString());
        assertEquals("session-7", opened.params.get("session_id").getAsString());
        // The session id, version and platform were not in params, so encryptRequest added them.
        assertEquals(23, opened.params.get("version").getAsInt());
        assertEquals("Android", opened.platform);
        String reply = new JSONObject().put("result", "ok").toString();
        assertEquals(reply, helper.decryptResponse(ServerCrypto.aesEncrypt(reply, opened.key)));
    }

    @Test
    public void missingSessionIdStopsTheRequest() {
        // Robolectric gives each test a fresh application, so no session id is stored here.
        Map<String, Object> params = params();
        try {
            new CryptoHelper(context).encryptRequest(params);
            fail("a request without a session id was built");
        } catch (Exception e) {
            assertTrue(e instanceof CryptException);
            assertEquals("Session Id is null", e.getMessage());
        }
    }
}
