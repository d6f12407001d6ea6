/*
 * Stand-in for Facebook's Graph request: the "me" request answers, on the main thread, with the
 * requested fields of the profile its access token carries.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public static final Companion Companion = new Companion();

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject data, GraphResponse response);
    }

    public static final class Companion {
        private Companion() {
        }

        public GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
            return new GraphRequest(token, callback);
        }
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Facebook's version sends this request over the network and returns an async task. Here
     * nothing is returned, and the answer is built from the token.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = new JSONObject();
            String fields = parameters.getString("fields", "id,email,first_name,last_name");
            try {
                for (String field : fields.split(",")) {
                    switch (field.trim()) {
                        case "id":
                            // This is not a Facebook user id but the email's hash code, made
                            // positive.
                            me.put("id", String.valueOf(Math.abs(token.email.hashCode())));
                            break;
                        case "email":
                            me.put("email", token.email);
                            break;
                        case "first_name":
                            me.put("first_name", token.firstName);
                            break;
                        case "last_name":
                            me.put("last_name", token.lastName);
                            break;
                        default:
                            break;
                    }
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            callback.onCompleted(me, new GraphResponse(me.toString()));
        });
    }
}
