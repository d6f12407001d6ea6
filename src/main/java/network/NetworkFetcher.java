/*
 * Bridges Picasso's image loading to an OkHttp client: load turns a Picasso network policy into an
 * OkHttp cache-control setting, runs the request synchronously and returns the body stream. The
 * cache is taken from that same client, so shutdown closes the cache the client itself uses.
 */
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
        // Null when the client has no cache, which shutdown checks.
        cache = ok.cache();
    }

    @Override
    public Downloader.Response load(Uri uri, int networkPolicy) throws IOException {
        CacheControl cacheControl = null;
        // A policy of 0 sets no cache control, leaving the HTTP cache to its normal rules.
        if (networkPolicy != 0) {
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                // Offline-only means the request may be answered only from the cache.
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                CacheControl.Builder builder = new CacheControl.Builder();
                // For example, a policy that forbids reading but allows writing yields "no-cache"
                // alone, forcing a network check while still storing the fresh response.
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    builder.noCache();
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    builder.noStore();
                }
                cacheControl = builder.build();
            }
        }

        Request.Builder builder = new Request.Builder()
                .url(uri.toString());
        if (cacheControl != null) {
            builder.cacheControl(cacheControl);
        }
        Request request = builder.build();
        okhttp3.Response response = callFactory.newCall(request).execute();
        int code = response.code();
        // Any status of 300 or above fails; the body is closed before throwing so the connection
        // is not held.
        if (code >= 300) {
            response.body().close();
            throw new Downloader.ResponseException(code + " " + response.message(),
                    networkPolicy, code);
        }

        // Counts as cached whenever the cache supplied a response, including one the server
        // revalidated.
        boolean fromCache = response.cacheResponse() != null;

        ResponseBody responseBody = response.body();
        // The caller must close the returned stream; its length may be -1 when the server gives
        // none.
        return new Downloader.Response(responseBody.byteStream(), fromCache,
                responseBody.contentLength());
    }

    @Override
    public void shutdown() {
        if (cache != null) {
            try {
                cache.close();
            } catch (IOException ignored) {
            }
        }
    }
}
