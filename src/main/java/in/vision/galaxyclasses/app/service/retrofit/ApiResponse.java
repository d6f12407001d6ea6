/*
 * Parses one JSON reply into the parts callers read: the root object, its "result" array, and the
 * "status", "msg" and "action_block" values inside "response". Each lookup is tried on its own,
 * and a failure only prints a stack trace. A partial or invalid reply therefore still yields an
 * object with defaults: status false, message "There was a problem", actionBlock false and null
 * JSON parts. The second constructor builds a body-less reply from a status and a message, which
 * is what the factory does for success.
 */
package in.vision.galaxyclasses.app.service.retrofit;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiResponse {

    private final String fullResponseStr;

    private final String code;

    private JSONObject responseObject;

    private String responseString;

    private JSONObject rootObject;

    private JSONArray resultArray;

    private String resultString;

    private boolean status;

    private String message;

    private boolean actionBlock;

    public ApiResponse(String fullResponseStr, String code) {
        JSONObject root;
        Intrinsics.checkNotNullParameter(code, "code");
        // This is set before parsing, so it stays as the fallback when there is no body, no
        // response object or no msg key.
        message = "There was a problem";
        this.fullResponseStr = fullResponseStr;
        this.code = code;
        // A null body skips all parsing and leaves every JSON field null.
        if (fullResponseStr != null) {
            JSONObject response = null;
            JSONArray result = null;
            try {
                root = new JSONObject(fullResponseStr);
            } catch (JSONException e) {
                e.printStackTrace();
                root = null;
            }
            this.rootObject = root;
            if (this.rootObject != null) {
                try {
                    result = this.rootObject.getJSONArray("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.resultArray = result;
                if (this.resultArray != null) {
                    resultString = this.resultArray.toString();
                }
                try {
                    response = this.rootObject.getJSONObject("response");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.responseObject = response;
                // For {"response":{"status":true,"msg":"OK"}} this gives status true, message
                // "OK", actionBlock false and a null resultArray, because result and action_block
                // are absent.
                if (this.responseObject != null) {
                    this.responseString = this.responseObject.toString();
                    try {
                        this.status = this.responseObject.getBoolean("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        message = this.responseObject.getString("msg");
                        Intrinsics.checkNotNullExpressionValue(message, "{\n                      …SG)\n                    }");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Only the integer 1 turns the flag on; 0, 2 or a missing key leave it
                        // false.
                        this.actionBlock = this.responseObject.getInt("action_block") == 1;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public final JSONObject getRootObject() {
        return this.rootObject;
    }

    public final String getFullResponseStr() {
        return this.fullResponseStr;
    }

    public final String getMessage() {
        return this.message;
    }

    public final JSONArray getResultArray() {
        return this.resultArray;
    }

    public final boolean isActionBlock() {
        return this.actionBlock;
    }

    public final boolean isStatus() {
        return this.status;
    }

    public ApiResponse(boolean status, String message) {
        // Chains to the parsing constructor with a null body, so nothing is parsed and only status
        // and message change from the defaults.
        this(null, "Not assigned");
        Intrinsics.checkNotNullParameter(message, "message");
        this.status = status;
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ApiResponse)) return false;
        ApiResponse that = (ApiResponse) other;

        // Only the body text and the code are compared. Two responses built from a status and a
        // message share a null body and the code "Not assigned", so they are equal even when their
        // status and message differ.
        if (!Intrinsics.areEqual(fullResponseStr, that.fullResponseStr)) return false;
        return Intrinsics.areEqual(code, that.code);
    }

    @Override
    public int hashCode() {
        int result = fullResponseStr == null ? 0 : fullResponseStr.hashCode();
        result = 31 * result + code.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ApiResponse(fullResponseStr=" + fullResponseStr + ", code=" + code + ')';
    }

    public static final ApiResponseFactory factory = new ApiResponseFactory();

    public static final class ApiResponseFactory {

        public ApiResponse create() {
            return new ApiResponse(true, "Success");
        }

        private ApiResponseFactory() {
        }
    }
}
