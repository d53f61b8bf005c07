/*
 * Declares a ThreeDS2Service subtype that can also supply a UiCustomization, and holds one shared
 * instance made when the interface is initialised. createInstance looks the implementing class up
 * through getMessageVersion.getSDKTransactionID and caches its no-argument constructor in the
 * shared getMessageVersion.timedout map under a fixed key, so later calls skip that lookup.
 * Failures are unwrapped to their cause and rethrown without a checked declaration.
 */
package atd.a;

import android.media.AudioTrack;
import android.view.ViewConfiguration;

import com.adyen.threeds2.ThreeDS2Service;
import com.adyen.threeds2.customization.UiCustomization;

import java.lang.reflect.Constructor;
import java.util.Map;

public interface ChallengeResultError extends ThreeDS2Service {
    /**
     * Built once during interface initialisation, so a failure in createInstance surfaces as an
     * initialisation error on first access.
     */
    ChallengeResultError getSDKReferenceNumber = createInstance();

    // Resolves the implementing class through the shared reflection cache and instantiates it.
    static ChallengeResultError createInstance() {
        try {
            Integer key = -825224929;
            ChallengeResultError instance;
            try {
                Map cache = getMessageVersion.timedout;
                Object constructor = cache.get(key);
                if (constructor == null) {
                    float maxVolume = AudioTrack.getMaxVolume();
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    // The lookup arguments come from device values: a positive max volume gives
                    // 141 - 1 = 140, and a positive CPU time gives char (1 - 1) = 0.
                    constructor = ((Class) getMessageVersion.getSDKTransactionID(141
                            - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                            (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1),
                            31 - (ViewConfiguration.getKeyRepeatTimeout() >> 16))).getDeclaredConstructor(null);
                    cache.put(key, constructor);
                }
                instance = (ChallengeResultError) ((Constructor) constructor).newInstance(null);
            } catch (Throwable e) {
                // Reflective constructor failures arrive wrapped, so the underlying cause is
                // thrown when one exists.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            return instance;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    UiCustomization getSDKAppID();

    /**
     * Throws any Throwable unchecked through the generic cast; the RuntimeException return type
     * only lets callers write throw rethrow(...).
     */
    static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
