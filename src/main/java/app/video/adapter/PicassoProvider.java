/*
 * A singleton Kotlin function object of arity zero; each invoke() fetches the request client, a
 * Picasso instance, from the app component instead of holding one.
 */
package app.video.adapter;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import in.vision.galaxyclasses.app.AppController;

import com.squareup.picasso.Picasso;

final class PicassoProvider extends Lambda<Picasso> implements Function0<Picasso> {
    public static final PicassoProvider INSTANCE;

    private PicassoProvider() {
        super(0);
    }

    @Override
    public final Picasso invoke() {
        return AppController.getAppComponent().getRequestClient();
    }

    static {
        INSTANCE = new PicassoProvider();
    }
}
