/*
 * Chooses the Surface that capture output should be sent to. When
 * CaptureOutputSurfaceOccupiedQuirk is registered or the caller forces it, and the device runs API
 * 29 or later, it creates a YUV_420_888 image reader of the given size as an intermediate target.
 * It also creates an ImageWriter on the real surface and registers an ImageCallback on the reader
 * with the shared executor. Otherwise output goes straight to the given surface.
 */
package camera.ext;

import android.graphics.ImageFormat;
import android.media.ImageWriter;
import android.os.Build;
import android.util.Size;
import android.view.Surface;

import androidx.camera.extensions.internal.compat.quirk.CaptureOutputSurfaceOccupiedQuirk;

import com.google.android.gms.internal.measurement.P1_2;

import app.callbacks.ImageCallback;
import app.config.AppLogger;
import app.config.ExecutorProvider;
import app.config.ImageReaderFactory;
import app.media.ImageWriterFactory;
import app.quirks.QuirkRegistry;

public final class IntermediateCaptureSurface
{

    public final Object lock = new Object();


    public final boolean forceIntermediate;

    public final boolean intermediateNeeded;


    public final P1_2 intermediateSurface;

    public final Surface outputSurface;


    public final ImageWriter imageWriter;


    public boolean closed = false;

    public long lastTimestamp = -1;

    public IntermediateCaptureSurface(Surface surface, Size size, boolean isSessionProcessorImpl)
    {
        forceIntermediate = isSessionProcessorImpl;

        // an intermediate surface is used when the quirk is present or when it is forced
        final Object quirk = QuirkRegistry.instance.get(CaptureOutputSurfaceOccupiedQuirk.class);
        intermediateNeeded = quirk != null || forceIntermediate;

        // intermediateNeeded can be true while the SDK is below 29; output then still goes
        // directly to the given surface.
        if (Build.VERSION.SDK_INT >= 29 && intermediateNeeded)
        {
            AppLogger.debug("CaptureOutputSurface", "Enabling intermediate surface");

            intermediateSurface = ImageReaderFactory.create(size.getWidth(), size.getHeight(), ImageFormat.YUV_420_888, 2);

            outputSurface = intermediateSurface.getSurface();

            imageWriter = ImageWriterFactory.create(surface);

            intermediateSurface.g(new ImageCallback(6, this), ExecutorProvider.executor());
        }

        else
        {
            outputSurface = surface;
            // imageWriter and intermediateSurface are null on this path, so code using them must
            // check which path was taken.
            imageWriter = null;
            intermediateSurface = null;
        }
    }

}
