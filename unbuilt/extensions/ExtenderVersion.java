/*
 * Caches one versioning object and compares versions against its runtime; it prefers the
 * vendor-backed object and falls back to a default when a needed class cannot be loaded. The same
 * class holds unrelated static helpers. One is a composable that emits a draw modifier. The others
 * are font helpers that create a unique temp file in the cache directory, copy a raw resource or
 * stream into a file, and memory-map a file opened from a content URI.
 */
package extensions;

import app.ui.compose.ComposableLambdaWrapper;
import app.ui.layout.ComposableEmitter;
import app.ui.modifier.DrawModifier;

import app.ui.runtime.Composer;
import app.ui.runtime.ComposerImpl;
import app.ui.runtime.RecomposeScope;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import kotlin.jvm.functions.Function1;

import app.config.AppLogger;

/**
 * Class for implementation to check various compatibilities between Camera-Extensions implemented
 * by vendors.
 */
public abstract class ExtenderVersion {

    /**
     * Volatile so that the unlocked read in getInstance sees a fully built instance once another
     * thread publishes it.
     */
    public static volatile ExtenderVersion instance = null;

    public abstract RuntimeVersion getVendorVersion();

    public abstract boolean isAdvancedExtenderAvailable();

    public static ExtenderVersion getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (ExtenderVersion.class) {
            // Checked again under the lock, since another thread may have set it after the first
            // check.
            if (instance == null) {
                try {
                    instance = new VendorExtenderVersion();
                } catch (NoClassDefFoundError e) {
                    AppLogger.log("ExtenderVersion",
                            "No versioning extender found. Falling back to default.");
                    instance = new DefaultExtenderVersion();
                }
            }
        }

        return instance;
    }

    public static RuntimeVersion getVendorRuntime() {
        return getInstance().getVendorVersion();
    }

    public static final void paintContent(
        final DrawModifier modifier,
        Function1 drawBlock, 
        final Composer composer, 
        final int changed) {

        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-932836462);
        int dirty = changed;
        // The bits worth 2 and 4 of changed carry the caller's state for modifier. When both are
        // zero the composer decides, setting 4 if changed and 2 if not. The bits worth 16 and 32
        // do the same for drawBlock.
        if ((changed & 6) == 0) {
            dirty |= composerImpl.changed(modifier) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.changedInstance(drawBlock) ? 32 : 16;
        }
        // With both arguments unchanged and bit 0 clear, dirty holds 2 | 16 = 18, so (dirty & 19)
        // == 18 and the group may be skipped.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
            ComposableEmitter.emit(composerImpl, androidx.compose.ui.draw.a_2.a(modifier, drawBlock));
        } else {
            composerImpl.skipToGroupEnd();
        }
        final RecomposeScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            // The scope keeps a wrapper holding the same modifier, block and original flags, for
            // rerunning this call.
            endRestartGroup.block = new ComposableLambdaWrapper(modifier, drawBlock, changed, 21);
        }
    }

    /**
     * Returns a temp font file, newly created in cacheDir.
     *
     * @return a temp font file in cacheDir, or null if failed to create.
     */
    public static File createTempFontFile(android.content.Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }

        // The pid and tid keep names apart across callers. For example, pid 1200 and tid 1207 give
        // ".font1200-1207-0", then "-1", up to "-99", after which null is returned.
        int pid = android.os.Process.myPid();
        int tid = android.os.Process.myTid();
        final String prefix = ".font" + pid + "-" + tid + "-";
        // Try up to 100 numbered file names.
        for (int i = 0; i < 100; ++i) {
            File file = new File(cacheDir, prefix + i);
            try {
                // new font file created.
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                // Continue and try next file name
            }
        }
        return null;
    }

    public static boolean isVersionLessOrEqual(RuntimeVersion version) {
        // True when comparing the vendor runtime with the given major and minor yields zero or
        // less; the check below uses the opposite sign.
        return getVendorRuntime().compare(version.major, version.minor) <= 0;
    }

    public static boolean isVersionGreaterOrEqual(RuntimeVersion version) {
        return getVendorRuntime().compare(version.major, version.minor) >= 0;
    }

    public static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ioe) {
                // ignore
            }
        }
    }

    public static boolean copyResourceToFile(File file, Resources resources, int resId) {
        boolean copySucceeded = false;

        // Read the file from resources to the file
        InputStream is = null;
        try {
            is = resources.openRawResource(resId);
            // A missing resource id makes openRawResource throw to the caller; closeQuietly then
            // gets null and does nothing.
            copySucceeded = copyStreamToFile(file, is);
        } finally {
            closeQuietly(is);
        }

        return copySucceeded;
    }

    public static boolean copyStreamToFile(File file, InputStream is) {
        // Write the bytes in the stream to the file
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
        boolean copySucceeded;
        FileOutputStream os = null;
        try {
            // Overwrites rather than appends. The input stream is left open for its owner, and a
            // failed copy may leave a partial file.
            os = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            int readLen;
            while ((readLen = is.read(buffer)) != -1) {
                os.write(buffer, 0, readLen);
            }
            copySucceeded = true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: "
                    + e.getMessage());
            copySucceeded = false;
        } finally {
            closeQuietly(os);
            StrictMode.setThreadPolicy(oldPolicy);
        }
        return copySucceeded;
    }

    public static MappedByteBuffer mapFontFile(android.content.Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        // The descriptor and the stream close on exit, yet the returned mapping stays valid after
        // its channel closes. A null descriptor or any IOException gives null.
        try (ParcelFileDescriptor fd = resolver.openFileDescriptor(uri, "r", null)) {
            if (fd == null) {
                return null;
            }
            try (FileInputStream fis = new FileInputStream(fd.getFileDescriptor())) {
                FileChannel channel = fis.getChannel();
                long size = channel.size();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            } catch (IOException e) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
    }
}
