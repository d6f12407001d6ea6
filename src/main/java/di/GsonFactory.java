package di;

/**
 * Each get() calls NetworkModule.provideGson, which constructs afresh each time.
 */
public final class GsonFactory implements rb.a_2<y6.e_2> {
    private final NetworkModule module;

    public GsonFactory(NetworkModule module) {
        this.module = module;
    }

    public y6.e_2 get() {
        return provideGson(this.module);
    }

    public static GsonFactory create(NetworkModule module) {
        return new GsonFactory(module);
    }

    public static y6.e_2 provideGson(NetworkModule instance) {
        return provideGsonChecked(instance);
    }

    public static y6.e_2 provideGsonChecked(NetworkModule instance) {
        return x7.b_2.b(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
