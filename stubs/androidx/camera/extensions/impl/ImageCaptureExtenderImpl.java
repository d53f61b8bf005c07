// Stand-in for CameraX's vendor extension interface (androidx.camera.extensions.impl, supplied by the device,
// not served by Maven Central): the members CaptureRequestKeyQuery calls.
package androidx.camera.extensions.impl;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;

import java.util.List;

public interface ImageCaptureExtenderImpl {
    void onInit(String cameraId, CameraCharacteristics cameraCharacteristics, Context context);

    void onDeInit();

    List<CaptureRequest.Key> getAvailableCaptureRequestKeys();
}
