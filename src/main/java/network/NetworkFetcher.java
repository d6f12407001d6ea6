package network;

import android.net.Uri;

import java.io.IOException;

import lc.a0_2;
import lc.b0_2;
import lc.c_2;
import lc.d_2;
import lc.e_2;
import lc.v_2;
import lc.y_2;

import w7.j_2;
import w7.r_2;

/**
 * An implementation of the downloader interface that uses the HTTP client
 * to download images, applying the network policy as cache control.
 */
public final class NetworkFetcher implements j_2 {
    private final c_2 cache;
    private final e_2.a_2 callFactory;

    public NetworkFetcher(v_2 ok) {
        callFactory = ok;
        cache = ok.f();
    }

    @Override
    public j_2.a_2 a(Uri uri, int networkPolicy) throws IOException {
        d_2 cacheControl = null;
        if (networkPolicy != 0) {
            if (r_2.isOfflineOnly(networkPolicy)) {
                cacheControl = d_2.b;
            } else {
                d_2.b_2 builder = new d_2.b_2();
                if (!r_2.shouldReadFromDiskCache(networkPolicy)) {
                    builder.c();
                }
                if (!r_2.shouldWriteToDiskCache(networkPolicy)) {
                    builder.d();
                }
                cacheControl = builder.a();
            }
        }

        y_2.b_2 builder = new y_2.b_2()
                .m(uri.toString());
        if (cacheControl != null) {
            builder.h(cacheControl);
        }
        y_2 request = builder.g();
        a0_2 response = callFactory.a(request).b();
        int code = response.I0();
        // Any status of 300 or above closes the body first, then throws with the status code and
        // the policy.
        if (code >= 300) {
            response.F0().close();
            throw new j_2.b_2(code + " " + response.O0(),
                    networkPolicy, code);
        }

        boolean fromCache = response.H0() != null;

        b0_2 responseBody = response.F0();
        return new j_2.a_2(responseBody.b(), fromCache,
                responseBody.h0());
    }
}
