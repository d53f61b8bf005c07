// Stand-in for a library's holder of a Handler (renamed handlers.HandlerHolder).
package handlers;

import android.os.Handler;

public class HandlerHolder {
    public Handler handler;
}
