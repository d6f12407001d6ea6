/*
 * Captures the HashMap<String, Object> type so Gson can parse params JSON into a map.
 */
package app.redirect;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class ParamsTypeToken extends TypeToken<HashMap<String, Object>> {
    ParamsTypeToken() {
    }
}
