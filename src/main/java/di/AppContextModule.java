/*
 * Keeps the Application given at construction and rejects null, so other providers can obtain it
 * through getContext.
 */
package di;

import android.app.Application;

public final class AppContextModule {
    private final Application context;

    public AppContextModule(Application context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "_context");
        this.context = context;
    }

    public final Application getContext() {
        return this.context;
    }
}
