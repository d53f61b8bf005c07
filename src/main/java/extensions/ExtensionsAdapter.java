package extensions;

import android.content.Context;
import android.util.Size;

import androidx.camera.core.impl.K_2;
import androidx.camera.extensions.internal.sessionprocessor.v_2;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Extension capabilities of the vendor implementation, used to configure use cases.
 */
public interface ExtensionsAdapter {

    /**
     * ExtensionUseCaseConfigFactory reads getAnalysisSizes' length without a null check, so it
     * must return an array. An empty one makes image analysis throw there.
     */
    boolean isAdvancedSupported();

    v_2 createSessionProcessor(Context context);

    boolean isCaptureProcessorSupported();

    void applySessionConfig(K_2 config);

    /**
     * Supported image analysis resolutions.
     */
    Size[] getAnalysisSizes();

    /**
     * Supported preview resolutions.
     */
    List getPreviewSizes();

    /**
     * Supported image capture resolutions.
     */
    List getCaptureSizes();

    boolean isParameterSupported(String param, LinkedHashMap params);
}
