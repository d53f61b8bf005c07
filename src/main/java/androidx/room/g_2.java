/*
 * Binder interface with one callback taking a string array, plus the descriptor string it is
 * registered under.
 */
package androidx.room;

import android.os.IInterface;
import android.os.RemoteException;

public interface g_2 extends IInterface {
    // Binder interface descriptor.
    String a = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    void f(String[] tables) throws RemoteException;
}
