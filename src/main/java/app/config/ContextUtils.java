/*
 * Returns the application context, adjusted to keep the given context's identity. From API 34 it
 * is rebound to the caller's device id when that differs, and from API 30 the result is wrapped
 * with the caller's attribution tag when that differs, so a context that needs both changes gets
 * both.
 */
package app.config;

import android.content.Context;
import android.os.Build;

import compat.api.WindowApiHelper;
import device.DeviceContexts;

import java.util.Objects;

public abstract class ContextUtils {
    public static Context getCompatContext(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= 34) {
            int deviceId = DeviceContexts.getDeviceId(context);
            if (deviceId != DeviceContexts.getDeviceId(applicationContext)) {
                applicationContext = DeviceContexts.createDeviceContext(applicationContext, deviceId);
            }
        }
        if (Build.VERSION.SDK_INT >= 30) {
            String attributionTag = WindowApiHelper.getAttributionTag(context);
            // Objects.equals counts two null tags as equal, so a caller without a tag leaves the
            // context unwrapped.
            if (!Objects.equals(attributionTag, WindowApiHelper.getAttributionTag(applicationContext))) {
                return WindowApiHelper.createAttributionContext(applicationContext, attributionTag);
            }
        }
        return applicationContext;
    }
}
