package androidx.room;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy that sends invalidated table names to a remote {@link g_2} as a one-way call.
 */
public final class f_2 implements g_2 {
    public IBinder g;

    @Override
    public final IBinder asBinder() {
        return this.g;
    }

    @Override
    public final void f(String[] strings) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(a);
            obtain.writeStringArray(strings);
            g.transact(1, obtain, null, 1);
        } finally {
            obtain.recycle();
        }
    }
}
