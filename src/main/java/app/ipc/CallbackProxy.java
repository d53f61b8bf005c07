/*
 * Client-side Binder proxy. Each method writes the interface descriptor token and its arguments
 * into a pooled Parcel, sends it through the remote IBinder under its own transaction code,
 * rethrows any exception the other side wrote into the reply, and reads back an int where any
 * nonzero value means true. The remote field must be set before any call.
 */
package app.ipc;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.ArrayList;

import parcel.ParcelWriter;
import remote.BinderCallback;

public final class CallbackProxy implements ScreenRecordDisableBlock {
    public IBinder remote;

    /**
     * Writes arguments in the order the receiver reads them: callback, uri, bundle, then an item
     * count followed by that many typed objects, e.g. the int 2 and then two objects.
     */
    public final boolean sendCallbackWithData(BinderCallback callback, Uri uri, Bundle bundle, ArrayList items) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(ScreenRecordDisableBlock.DESCRIPTOR);
            data.writeStrongInterface(callback);
            ParcelWriter.writeTypedObject(data, uri);
            ParcelWriter.writeTypedObject(data, bundle);
            int size = items.size();
            data.writeInt(size);
            for (int i = 0; i < size; i++) {
                ParcelWriter.writeTypedObject(data, (Parcelable) items.get(i));
            }
            remote.transact(4, data, reply, 0);
            // Must come before readInt, since an exception reported by the remote side occupies
            // the start of the reply.
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            // Recycling in finally returns both Parcels to the pool even when transact throws.
            reply.recycle();
            data.recycle();
        }
    }

    public final boolean attachCallback(BinderCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(ScreenRecordDisableBlock.DESCRIPTOR);
            data.writeStrongInterface(callback);
            remote.transact(3, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final boolean checkCallbackReady() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(ScreenRecordDisableBlock.DESCRIPTOR);
            // The only argument after the token is the long value 0.
            data.writeLong(0);
            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return remote;
    }
}
