/*
 * Dagger provider for Gson. get() calls NetworkModule.provideGson, which builds a new default Gson
 * on every call, and turns a null result into a NullPointerException.
 */
package di;

public final class GsonFactory implements javax.inject.Provider<com.google.gson.Gson> {
    private final NetworkModule module;

    public GsonFactory(NetworkModule module) {
        this.module = module;
    }

    public com.google.gson.Gson get() {
        return provideGson(this.module);
    }

    public static GsonFactory create(NetworkModule module) {
        return new GsonFactory(module);
    }

    /**
     * Needs no other providers, because the module's Gson has no dependencies.
     */
    public static com.google.gson.Gson provideGson(NetworkModule instance) {
        return provideGsonChecked(instance);
    }

    public static com.google.gson.Gson provideGsonChecked(NetworkModule instance) {
        return dagger.internal.Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
