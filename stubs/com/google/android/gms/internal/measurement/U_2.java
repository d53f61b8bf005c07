// Stand-in for the shrinker-named measurement event listener binder: told of each logged event.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface U_2 {
    void q(long eventId, Bundle extras, String eventName, String origin) throws RemoteException;
}
