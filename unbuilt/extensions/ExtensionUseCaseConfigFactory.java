/*
 * Builds the default config for a use case type from the sizes an ExtensionsAdapter reports. The
 * constructor wraps the same adapter in three holders, and a reads it back from the holder paired
 * with each case. Each supported case follows the same order: it fills a fresh
 * ExtensionDescriptor's mutable config, then builds it. The result then passes through s0_2.k,
 * gets e1_2.f0 set to TRUE, and is returned through w0_2.g.
 */
package extensions;

import app.camera.ExtensionDescriptor;

import app.media.ObjectHolder;
import app.dispatch.DispatchHolder;
import onetrust.support.OneTrustHelper;

import android.graphics.ImageFormat;
import android.util.Pair;
import android.util.Size;

import androidx.camera.core.impl.F0_2;
import androidx.camera.core.impl.Y_2;
import androidx.camera.core.impl.e1_2;
import androidx.camera.core.impl.g1_2;
import androidx.camera.core.impl.h1_2;
import androidx.camera.core.impl.m0_2;
import androidx.camera.core.impl.s0_2;
import androidx.camera.core.impl.w0_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Modifies the config of preview, capture, and analysis to extension specific config. Currently the
 * config of preview, capture, and analysis use cases only changed the resolution list.
 */
public final class ExtensionUseCaseConfigFactory implements h1_2 {

    public final ObjectHolder mediaHolder;
    public final DispatchHolder dispatchHolder;
    public final OneTrustHelper oneTrustHelper;

    public ExtensionUseCaseConfigFactory(ExtensionsAdapter adapter) {
        // The switch in a reads dispatchHolder for image capture, mediaHolder for preview and the
        // third holder for analysis.
        dispatchHolder = new DispatchHolder(14, adapter);
        mediaHolder = new ObjectHolder(adapter);
        oneTrustHelper = new OneTrustHelper(adapter);
    }

    @Override
    public final Y_2 a(g1_2 captureType, int configSource) {
        // Only preview, image capture and image analysis return a config; video capture throws,
        // and any other type returns null.
        switch (captureType) {
            case PREVIEW: {
                ExtensionDescriptor builder =
                        new ExtensionDescriptor(2);
                List resolutions =
                        ((ExtensionsAdapter) mediaHolder.value).getPreviewSizes();
                s0_2 previewMutableConfig =
                        builder.mutableConfig;
                // Preview sizes go in unchanged under m0_2.T, with e1_2.g0 set to TRUE before
                // building.
                previewMutableConfig.o(m0_2.T, resolutions);
                previewMutableConfig.o(e1_2.g0, Boolean.TRUE);
                s0_2 defaultConfig =
                        s0_2.k(builder.buildPreviewConfig());
                defaultConfig.o(e1_2.f0, Boolean.TRUE);
                return w0_2.g(defaultConfig);
            }
            case IMAGE_CAPTURE: {
                ExtensionDescriptor builder =
                        new ExtensionDescriptor(1);
                List resolutions =
                        ((ExtensionsAdapter) dispatchHolder.target).getCaptureSizes();
                s0_2 imageCaptureMutableConfig =
                        builder.mutableConfig;
                imageCaptureMutableConfig.o(m0_2.T, resolutions);
                imageCaptureMutableConfig.o(e1_2.g0, Boolean.TRUE);
                s0_2 defaultConfig =
                        s0_2.k(builder.buildImageCaptureConfig());
                defaultConfig.o(e1_2.f0, Boolean.TRUE);
                return w0_2.g(defaultConfig);
            }
            case IMAGE_ANALYSIS: {
                ExtensionDescriptor builder =
                        new ExtensionDescriptor(0);
                // The array must not be null, since its length is read. An empty array adds no
                // pair, so outputSizes stays empty.
                Size[] resolutions = ((ExtensionsAdapter) oneTrustHelper.target).getAnalysisSizes();
                List outputSizes = new ArrayList();
                if (resolutions.length > 0) {
                    // Analysis sizes are paired with YUV_420_888, the only format the check below
                    // accepts.
                    outputSizes.add(Pair.create(ImageFormat.YUV_420_888, resolutions));
                }
                s0_2 analysisMutableConfig =
                        builder.mutableConfig;
                analysisMutableConfig.o(m0_2.T,
                        outputSizes);
                F0_2 analysisConfig =
                        builder.buildImageAnalysisConfig();

                // The list is read back from the built config rather than from outputSizes, so the
                // check covers what the build produced.
                List outputFormatSizes =
                        (List) analysisConfig.i(m0_2.T,
                                null);

                boolean maxResolutionSupported = false;
                if (outputFormatSizes != null) {
                    for (Object item : outputFormatSizes) {
                        Pair formatSizesPair = (Pair) item;
                        //noinspection ConstantConditions
                        int format = (int) formatSizesPair.first;
                        Size[] analysisResolutions = (Size[]) formatSizesPair.second;

                        // Only check the YUV Format
                        if (format == ImageFormat.YUV_420_888
                                && analysisResolutions != null && analysisResolutions.length > 0) {
                            maxResolutionSupported = true;
                            break;
                        }
                    }
                }
                // Binding image analysis fails here whenever the built config holds no non-empty
                // YUV size list under that key.
                if (!maxResolutionSupported) {
                    throw new IllegalArgumentException(
                            "ImageAnalysis is not supported when Extension is enabled on this "
                                    + "device. Check ExtensionsManager.isImageAnalysisSupported "
                                    + "before binding the ImageAnalysis use case.");
                }

                s0_2 mutableConfigCopy =
                        s0_2.k(analysisConfig);
                mutableConfigCopy.o(e1_2.f0, Boolean.TRUE);
                return w0_2.g(mutableConfigCopy);
            }
            case VIDEO_CAPTURE:
                // Video capture never gets its own config here; the message points to recording
                // the preview stream instead.
                throw new IllegalArgumentException("Should not go here. VideoCapture is "
                        + "supported by recording the preview stream when Extension is enabled.");
            default: {
                return null;
            }
        }
    }
}
