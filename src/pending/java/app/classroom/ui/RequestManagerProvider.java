package app.classroom.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import in.vision.galaxyclasses.app.AppController;

import image.ImageLoader;

/**
 * Zero-argument supplier for SectionAdapter's lazy loader. It returns the image loader held by
 * AppController.
 */
final class RequestManagerProvider extends Lambda<ImageLoader> implements Function0<ImageLoader> {
    public static final RequestManagerProvider INSTANCE = new RequestManagerProvider();

    @Override
    public final ImageLoader invoke() {
        return AppController.Companion.getImageLoader();
    }

    RequestManagerProvider() {
        // The 0 is the arity and matches Function0.
        super(0);
    }
}
