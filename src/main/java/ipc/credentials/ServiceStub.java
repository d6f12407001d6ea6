/*
 * Server-side binder base. The constructor registers the object as its own local interface under
 * the descriptor. onTransact checks the descriptor token on app-defined codes before handing calls
 * on to dispatchTransaction.
 */
package ipc.credentials;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceStub extends Binder implements IInterface {

    protected ServiceStub(final String interfaceDescriptor) {
        attachInterface(this, interfaceDescriptor);
    }

    @Override
    public final boolean onTransact(int methodId, Parcel request, Parcel response, int flags)
            throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are reserved system transactions. Binder's default
        // handling gets the first chance at them, and only codes it does not handle fall through,
        // without the token check.
        if (methodId > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(methodId, request, response, flags)) {
                return true;
            }
        } else {
            request.enforceInterface(getInterfaceDescriptor());
        }

        return dispatchTransaction(methodId, request, response, flags);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    protected boolean dispatchTransaction(
            int method, Parcel request, Parcel response, int flags) {
        throw new NullPointerException();
    }
}
