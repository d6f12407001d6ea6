/*
 * Supplies the app-wide Picasso client from AppController.appComponent as a no-argument function,
 * so SectionAdapter can hand the shared INSTANCE to a lazy initializer.
 */
package app.classroom.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import in.vision.galaxyclasses.app.AppController;

import com.squareup.picasso.Picasso;

final class RequestManagerProvider extends Lambda<Picasso> implements Function0<Picasso> {
    public static final RequestManagerProvider INSTANCE = new RequestManagerProvider();

    @Override
    public final Picasso invoke() {
        return AppController.appComponent.getRequestClient();
    }

    RequestManagerProvider() {
        // Arity 0 matches Function0.
        super(0);
    }
}
