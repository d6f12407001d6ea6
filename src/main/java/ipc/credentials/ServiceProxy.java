/*
 * Client-side binder wrapper. obtainRequestParcel starts a request stamped with the interface
 * descriptor, and the caller then writes its arguments. invokeRemote sends the request
 * synchronously and rethrows any exception that the remote side wrote into the reply.
 */
package ipc.credentials;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceProxy implements IInterface {

    private final IBinder binder;
    private final String interfaceDescriptor;

    protected final Parcel obtainRequestParcel() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(interfaceDescriptor);
        return request;
    }

    /**
     * Takes ownership of request: both parcels are recycled in finally, so callers must not touch
     * request afterwards, even when transact or readException throws.
     */
    protected final void invokeRemote(int methodId, Parcel request) throws RemoteException {
        final Parcel response = Parcel.obtain();
        try {
            binder.transact(methodId, request, response, 0);
            response.readException();
        } finally {
            request.recycle();
            response.recycle();
        }
    }

    protected ServiceProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.interfaceDescriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
