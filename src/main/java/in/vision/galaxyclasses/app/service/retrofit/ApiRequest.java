/*
 * Pairs a function that turns a request body String into a Retrofit Call with a mutable parameter
 * map, which starts as an empty HashMap from the static factory. Callers can fill the live map
 * returned by getParams or replace it through setParams. logRequest writes the function's text and
 * every parameter to the log.
 */
package in.vision.galaxyclasses.app.service.retrofit;

import kotlin.jvm.functions.Function1;

import logging.Logger;

import retrofit2.Call;

import java.util.HashMap;
import java.util.Map;

public final class ApiRequest {
    private final Function1<String, Call<String>> api;

    private Map<String, Object> params;

    public ApiRequest(Function1<? super String, ? extends Call<String>> api) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(api, "api");
        // The wildcard type accepts functions on any supertype of String, so after narrowing to
        // Function1<String, Call<String>> the function still takes a String.
        this.api = (Function1<String, Call<String>>) api;
        this.params = factory.createParams();
    }

    public final Function1<String, Call<String>> getApi() {
        return this.api;
    }

    public final Map<String, Object> getParams() {
        return this.params;
    }

    public final void logRequest(String tag) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tag, "tag");
        StringBuilder builder = new StringBuilder();
        builder.append(this.api.toString());
        // HashMap iteration order is unspecified. Each pair ends with ", ", so the line has a
        // trailing comma and no separator after the function text.
        for (Map.Entry<String, Object> param : getParams().entrySet()) {
            builder.append(param.getKey() + " = " + param.getValue() + ", ");
        }
        Logger.log(tag, builder.toString());
    }

    public final void setParams(Map<String, Object> value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
        params = value;
    }

    public static final ApiRequestFactory factory = new ApiRequestFactory();

    public static Map<String, Object> createParams() {
        return factory.createParams();
    }

    public static final class ApiRequestFactory {

        public Map<String, Object> createParams() {
            return new HashMap<String, Object>();
        }

        private ApiRequestFactory() {
        }
    }
}
