/*
 * Binder interface that declares only its descriptor string, with no methods.
 */
package androidx.room;

import android.os.IInterface;

public interface h_2 extends IInterface {
    // Binder interface descriptor.
    String b = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');
}
