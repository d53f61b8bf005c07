package app.parcel;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.turbomodule.core.CallInvokerHolderImpl;

import java.lang.reflect.Method;

public abstract class CallInvokerHolderLocator {
    public static CallInvokerHolderImpl getCallInvokerHolder(ReactApplicationContext context) {
        try {
            // Looks the method up by reflection so it works whether or not the context exposes it
            // directly.
            Method method = context.getClass().getMethod("getJSCallInvokerHolder");
            return (CallInvokerHolderImpl) method.invoke(context);
        } catch (Exception e) {
            // Fallback path: reach the holder through the catalyst instance instead.
            try {
                Method method = context.getClass().getMethod("getCatalystInstance");
                Object catalystInstance = method.invoke(context);
                Method method2 = catalystInstance.getClass().getMethod("getJSCallInvokerHolder");
                return (CallInvokerHolderImpl) method2.invoke(catalystInstance);
            } catch (Exception e2) {
                // Only the second failure is kept as the cause, so the first exception is lost.
                throw new RuntimeException("Failed to get JSCallInvokerHolder", e2);
            }
        }
    }
}
