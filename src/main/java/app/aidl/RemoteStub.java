/*
 * Base Binder stub that registers itself as the local interface for a descriptor and screens
 * incoming transactions before passing them to handleTransact, which subclasses override and which
 * by default reports every code it receives as unhandled.
 */
package app.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
    protected RemoteStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    protected boolean handleTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the last user transaction code are left to Binder first
        boolean isInternal = code > LAST_CALL_TRANSACTION;
        if (isInternal) {
            boolean handled = super.onTransact(code, data, reply, flags);
            if (handled) {
                return true;
            }
        } else {
            // enforceInterface throws SecurityException if the parcel's leading token is not this
            // descriptor, and reads past the token so handlers start at the arguments.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return handleTransact(code, data, reply, flags);
    }
}
