// Stand-in for androidx.core's ContextCompat API 34 helper (renamed): device contexts.
package device;

public final class DeviceContexts {
    public static int getDeviceId(android.content.Context context) {
        return context.getDeviceId();
    }

    public static android.content.Context createDeviceContext(android.content.Context context, int deviceId) {
        return context.createDeviceContext(deviceId);
    }
}
