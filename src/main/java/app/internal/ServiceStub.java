/*
 * Binder endpoint for the RemoteCallback interface. The constructor registers this object under
 * the interface descriptor and creates a Handler on the main looper. onTransact unmarshals the
 * arguments for each transaction code and, for every code except 7, posts an ActionTask to that
 * handler, so the work runs on the main thread rather than on the binder thread that received the
 * call.
 */
package app.internal;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.RemoteCallback;

import app.ui.ParcelReader;

import app.util2.SharedHelpers;

public final class ServiceStub extends Binder implements RemoteCallback {

    public final SharedHelpers callback;
    public final Handler handler;

    public ServiceStub(SharedHelpers callback) {
        super();
        this.callback = callback;
        attachInterface(this, RemoteCallback.DESCRIPTOR);
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String str = RemoteCallback.DESCRIPTOR;
        // Codes 1 to 16777215 are the user transaction range, and enforceInterface checks that the
        // caller wrote the matching descriptor token before any arguments are read.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(str);
        }
        // Interface transaction: answer with the descriptor
        if (code == 1598968902) {
            reply.writeString(str);
            return true;
        }
        Handler handler = this.handler;
        switch (code) {
            // Arguments must be read in the order the caller wrote them: an int, then a Bundle.
            // This code posts a task with tag 0 and writes nothing to reply.
            case 2: {
                int readInt = data.readInt();
                Bundle bundle = (Bundle) ParcelReader.readTyped(data, Bundle.CREATOR);
                handler.post(new ActionTask(this, readInt, bundle));
                return true;
            }
            case 3: {
                String readString = data.readString();
                Bundle bundle2 = (Bundle) ParcelReader.readTyped(data, Bundle.CREATOR);
                handler.post(new ActionTask(this, readString, bundle2, 1));
                return true;
            }
            case 4: {
                Bundle bundle3 = (Bundle) ParcelReader.readTyped(data, Bundle.CREATOR);
                handler.post(new ActionTask(this, bundle3));
                // Only codes 4, 5 and 7 write a no-exception header to reply; the other codes
                // leave reply untouched.
                reply.writeNoException();
                return true;
            }
            case 5: {
                String readString1 = data.readString();
                Bundle bundle4 = (Bundle) ParcelReader.readTyped(data, Bundle.CREATOR);
                handler.post(new ActionTask(this, readString1, bundle4, 3));
                reply.writeNoException();
                return true;
            }
            case 6: {
                int readInt1 = data.readInt();
                Uri uri = (Uri) ParcelReader.readTyped(data, Uri.CREATOR);
                // The boolean travels as an int, so any nonzero value reads as true.
                boolean z = data.readInt() != 0;
                Bundle bundle5 = (Bundle) ParcelReader.readTyped(data, Bundle.CREATOR);
                handler.post(new ActionTask(this, readInt1, uri, z, bundle5));
                return true;
            }
            // Code 7 posts no task; it answers directly with a result of 0 after the header.
            case 7: {
                String readString2 = data.readString();
                Bundle bundle6 = (Bundle) ParcelReader.readTyped(data, Bundle.CREATOR);
                reply.writeNoException();
                reply.writeInt(0);
                return true;
            }
            case 8: {
                int readInt2 = data.readInt();
                int readInt3 = data.readInt();
                Bundle bundle7 = (Bundle) ParcelReader.readTyped(data, Bundle.CREATOR);
                // Two ints are read first, then the Bundle; the posted task gets tag 5, which
                // ActionTask handles in its default branch.
                handler.post(new ActionTask(this, readInt2, readInt3, bundle7));
                return true;
            }
            default:
                // Codes not listed above, including other system codes, go to Binder's own
                // handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
