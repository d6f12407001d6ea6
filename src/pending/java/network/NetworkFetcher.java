package network;

import android.net.Uri;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

/**
 * An implementation of the downloader interface that uses the HTTP client
 * to download images, applying the network policy as cache control.
 */
public final class NetworkFetcher implements Downloader {
    private final Cache cache;
    private final Call.Factory callFactory;

    public NetworkFetcher(OkHttpClient ok) {
        callFactory = ok;
        cache = ok.f();
    }

    @Override
    public Downloader.Response a(Uri uri, int networkPolicy) throws IOException {
        CacheControl cacheControl = null;
        if (networkPolicy != 0) {
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                CacheControl.Builder builder = new CacheControl.Builder();
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    builder.c();
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    builder.d();
                }
                cacheControl = builder.a();
            }
        }

        Request.Builder builder = new Request.Builder()
                .m(uri.toString());
        if (cacheControl != null) {
            builder.h(cacheControl);
        }
        Request request = builder.g();
        Response response = callFactory.a(request).b();
        int code = response.I0();
        // Any status of 300 or above closes the body first, then throws with the status code and
        // the policy.
        if (code >= 300) {
            response.F0().close();
            throw new Downloader.ResponseException(code + " " + response.O0(),
                    networkPolicy, code);
        }

        boolean fromCache = response.H0() != null;

        ResponseBody responseBody = response.F0();
        return new Downloader.Response(responseBody.b(), fromCache,
                responseBody.h0());
    }
}
