/*
 * Subclass of g_2 for a remote credentials service. The constructor fixes the option set once, and
 * A returns it as a Bundle. E and F return the interface descriptor and the start action strings,
 * and i returns a fixed number. s turns the connected IBinder into an IInterface.
 */
package ipc.credentials;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import auth.AuthApi;

public final class CredentialsClient extends com.google.android.gms.common.internal.g_2 {
    private final AuthApi.CredentialsOptions settings;

    public CredentialsClient(Context context,
                             Looper looper,
                             com.google.android.gms.common.internal.d_2 commonSettings,
                             AuthApi.CredentialsOptions credentialsSettings,
                             com.google.android.gms.common.api.f_2.a_2 callbacks,
                             com.google.android.gms.common.api.f_2.b_2 dispatcher) {
        super(context, looper, 68, commonSettings, callbacks, dispatcher);
        // Null options fall back to DEFAULT. The builder then takes defaults from
        // CredentialsDefaults.create() before a new options object is built from it.
        AuthApi.CredentialsOptions.Builder builder = new AuthApi.CredentialsOptions.Builder(
                (credentialsSettings == null) ? AuthApi.CredentialsOptions.DEFAULT : credentialsSettings);
        builder.withDefaults(CredentialsDefaults.create());
        settings = new AuthApi.CredentialsOptions(builder);
    }

    @Override
    protected final Bundle A() {
        return settings.toBundle();
    }

    @Override
    protected final IInterface s(IBinder binder) {
        CredentialsService service;
        // A null binder gives null. If queryLocalInterface finds a CredentialsService under the
        // descriptor, that object is used directly; otherwise the binder is wrapped in a new
        // CredentialsService.
        if (binder == null) {
            service = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
            service = localInterface instanceof CredentialsService
                    ? (CredentialsService) localInterface
                    : new CredentialsService(binder);
        }
        return service;
    }

    @Override
    protected final String E() {
        // This is the same descriptor string that s queries, so the two must change together.
        return "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
    }

    @Override
    protected final String F() {
        return "com.google.android.gms.auth.api.credentials.service.START";
    }

    @Override
    public final int i() {
        return 12800000;
    }
}
