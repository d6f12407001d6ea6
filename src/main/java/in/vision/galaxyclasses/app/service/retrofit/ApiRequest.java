package in.vision.galaxyclasses.app.service.retrofit;

import common.provider.l_2;

import log.Logger;

import uc.b_2;

import java.util.HashMap;
import java.util.Map;

public final class ApiRequest {
    private final l_2<String, b_2<String>> api;

    private Map<String, Object> params;

    public ApiRequest(l_2<? super String, ? extends b_2<String>> api) {
        dc.l_2.d(api, "api");
        // The cast narrows the wildcard type so getApi can return the exact type. The stored
        // object is unchanged.
        this.api = (l_2<String, b_2<String>>) api;
        // Every request starts with its own empty, mutable map.
        this.params = factory.createParams();
    }

    public final l_2<String, b_2<String>> getApi() {
        return this.api;
    }

    public final Map<String, Object> getParams() {
        return this.params;
    }

    public final void logRequest(String tag) {
        dc.l_2.d(tag, "tag");
        StringBuilder builder = new StringBuilder();
        builder.append(this.api.toString());
        for (Map.Entry<String, Object> param : getParams().entrySet()) {
            // Output is the api's text, then "key = value, " for each entry. Example: "<api>id =
            // 5, ". Entry order follows the map.
            builder.append(param.getKey() + " = " + param.getValue() + ", ");
        }
        Logger.log(tag, builder.toString());
    }

    public final void setParams(Map<String, Object> value) {
        dc.l_2.d(value, "value");
        // The given map is stored by reference. Later changes to it show up here.
        params = value;
    }

    public static final ApiRequestFactory factory = new ApiRequestFactory();

    public static final class ApiRequestFactory {

        public Map<String, Object> createParams() {
            return new HashMap<String, Object>();
        }

        private ApiRequestFactory() {
        }
    }
}
