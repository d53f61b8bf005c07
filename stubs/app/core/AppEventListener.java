// Stand-in for Play services measurement's OnEventListener (renamed).
package app.core;

import android.os.Bundle;

public interface AppEventListener {
    void onEvent(long eventId, Bundle extras, String eventName, String origin);
}
