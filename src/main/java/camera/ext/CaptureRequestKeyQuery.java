/*
 * Asks an image capture extender for its available capture request keys, wrapping the query in the
 * extender's onInit and onDeInit calls only when enabled is set.
 */
package camera.ext;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;

import androidx.camera.extensions.impl.ImageCaptureExtenderImpl;

import java.util.List;

public final class CaptureRequestKeyQuery
{

    public boolean enabled;

    public List queryCaptureRequestKeys(
        ImageCaptureExtenderImpl extenderImplementation, String id, CameraCharacteristics characteristics, Context context)
    {

        if (enabled)
            extenderImplementation.onInit(id, characteristics, context);

        try
        {
            return extenderImplementation.getAvailableCaptureRequestKeys();
        }

        finally
        {
            // Runs in finally, so the extender is de-initialised even when
            // getAvailableCaptureRequestKeys throws.
            if (enabled)
                extenderImplementation.onDeInit();
        }
    }

}
