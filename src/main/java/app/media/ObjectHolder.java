/*
 * Wraps one untyped value and implements many unrelated callback and factory interfaces, so that a
 * single holder can serve whichever role its value fits. Each method casts value to the type that
 * method needs, so only the methods matching the stored type work on a given instance. The
 * map-based methods together keep a cache of image data keyed by entry keys, where readers get
 * copies and removal closes what it takes out. The list-based methods build up an ArrayList. Other
 * methods forward to a stored preview layout, codec session, header reader, diff state or animated
 * factory. The two-argument constructor picks the value from an integer selector.
 */
package app.media;

import app.ui.data.IndexedCallback;
import app.ui.data.UiConfigHolder;

import legacy.text.ServiceHolder;

import capture.CaptureController;
import capture.CodecConfig;
import capture.FrameRequest;
import capture.SurfaceRequestListener;

import metadata.ArrayElementVisitor;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Looper;
import android.util.Rational;
import android.view.MenuItem;
import android.view.Window;

import androidx.camera.core.impl.M;
import androidx.camera.extensions.internal.compat.quirk.ExtensionDisabledQuirk;

import com.facebook.animated.gif.GifImage;
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl;
import com.google.firebase.messaging.s_2;

import app.runnables.MediaCodecSession;

import preview.SurfacePreviewImpl;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import app.config.ThreadGuard;
import app.config.TypeFlag;
import app.config.HandlerFactory;
import app.config.SourceInfo;
import app.config.SourceAdapter;
import app.config.ConfigFactory;
import app.config.AppLogger;
import app.config.MainThreadProvider;

import animation.InterpolatingSpec;

import datasource.FragmentHostState;
import datasource.StatsBucket;
import datasource.SdkStartupBlock;

import mediautil.CameraDebugFlags;

import app.core.ExtensionDefaults;
import app.core.LoggerHolder;
import app.core.LogDispatcher;
import app.core.ServiceRegistry;

import uiconfig.ConfigHolder;

/**
 * Every interface method reads the single value field, so one instance takes part only in the
 * callbacks whose casts match what it holds.
 */
public final class ObjectHolder implements imagedecoding.AnimatedDecoder, subtitle.CueParser, futures.FutureResolver, bitmaps.BitmapListener, metadata.ArgumentVisitor, ConfigFactory, chain.FutureListener, SurfaceRequestListener, menu.MenuCallback, InterpolatingSpec, StatsBucket {
    /**
     * Untyped payload shared by all methods; a method called on the wrong kind of value throws
     * ClassCastException at its cast.
     */
    public Object value;

    public ObjectHolder(Object obj) {
        this.value = obj;
    }

    /**
     * Copies the values and clears the map while holding the lock, then closes each image after
     * releasing it, so close work does not run under the holder's lock; null entries are skipped.
     */
    public void closeAll() {
        ArrayList arrayList;
        synchronized (this) {
            arrayList = new ArrayList(((HashMap) this.value).values());
            ((HashMap) this.value).clear();
        }
        for (int i = 0; i < arrayList.size(); i++) {
            images.ImageData image = (images.ImageData) arrayList.get(i);
            if (image != null) {
                image.close();
            }
        }
    }

    /**
     * Locks the holder and then the stored image, so the validity check and the copy see the same
     * state.
     */
    public synchronized images.ImageData getCachedReference(cachekeys.SimpleEntryKey key) {
        images.ImageData image = (images.ImageData) ((HashMap) this.value).get(key);
        if (image != null) {
            synchronized (image) {
                if (images.ImageData.isValid(image)) {
                    // The caller gets its own copy and the cached entry stays open in the map.
                    return images.ImageData.copyOf(image);
                }
                ((HashMap) this.value).remove(key);
                Object[] objArr = {Integer.valueOf(System.identityHashCode(image)), key.sourceString, Integer.valueOf(System.identityHashCode(key))};
                logging.Logs.warn(ObjectHolder.class, "Found closed reference %d for key %s (%d)", objArr);
                return null;
            }
        }
        return image;
    }

    @Override
    public FragmentHostState createFactory(SdkStartupBlock requester) {
        // The value must already be a MultiHolder, as made by selector 27 of the two-argument
        // constructor.
        return new sources.WrappedSource((holders.MultiHolder) this.value);
    }

    /**
     * Throws AssertionError when either position holds null; indices outside either list throw
     * from List.get.
     */
    public void assertItemsMatch(int oldItemPosition, int newItemPosition) {
        diffing.DiffState state = (diffing.DiffState) this.value;
        Object obj = ((List) state.oldItems).get(oldItemPosition);
        Object obj2 = ((List) state.newItems).get(newItemPosition);
        if (obj == null || obj2 == null) {
            throw new AssertionError();
        }
        Object itemCallback = ((diffing.DiffConfig) state.config).settings.itemCallback;
    }

    /**
     * Takes the same lock as the map mutators, so the logged size matches a consistent state.
     */
    public synchronized void logCount() {
        logging.Logs.verbose(((HashMap) this.value).size(), ObjectHolder.class, "Count = %d");
    }

    public void updateTimestamp() {
        playback.TimedComponent component = (playback.TimedComponent) this.value;
        long time;
        // The enabled flag and the time are read under the shared clock lock, so they come from
        // the same update.
        synchronized (timing.ClockState.LOCK) {
            // -9223372036854775807L marks an unset time
            time = timing.ClockState.enabled ? timing.ClockState.time : -9223372036854775807L;
        }
        // The value is stored before update(true) runs, so the update sees the new timestamp.
        component.timestamp = time;
        component.update(true);
    }

    /**
     * Only the names "d1" and "d2" get a visitor, at index 0 and 1 respectively; any other name
     * returns null.
     */
    @Override
    public ArrayElementVisitor visitArray(names.SimpleName name) {
        String key = name.asString();
        if ("d1".equals(key)) {
            return new header.ArrayArgumentVisitor(this, 0);
        }
        if ("d2".equals(key)) {
            return new header.ArrayArgumentVisitor(this, 1);
        }
        return null;
    }

    /**
     * The map entry is removed under the lock, but validation and closing happen outside it.
     */
    public void removeAndClose(cachekeys.EntryKey key) {
        // Rejects a null key with NullPointerException before any state changes.
        key.getClass();
        images.ImageData removed;
        synchronized (this) {
            removed = (images.ImageData) ((HashMap) this.value).remove(key);
        }
        if (removed == null) {
            return;
        }
        try {
            removed.validate();
        } finally {
            // Runs even when validate throws, so the removed image is always closed.
            removed.close();
        }
    }

    /**
     * Removes the entry only when the stored image and the given image share the same underlying
     * byte buffer; otherwise the map is unchanged.
     */
    public synchronized void replaceIfSame(cachekeys.EntryKey key, images.ImageData image) {
        // Null key or null image fails here with NullPointerException.
        key.getClass();
        image.getClass();
        // An invalid image is rejected before the map is read.
        if (!images.ImageData.isValid(image)) {
            throw new IllegalArgumentException();
        }
        images.ImageData previous = (images.ImageData) ((HashMap) this.value).get(key);
        if (previous == null) {
            return;
        }
        // Both handles are clones that this method owns, so the finally block must close them
        // whether or not the entry is removed.
        references.RefHandle oldRef = references.RefHandle.cloneOrNull(previous.byteReference);
        references.RefHandle newRef = references.RefHandle.cloneOrNull(image.byteReference);
        boolean removed = false;
        try {
            if (oldRef != null) {
                // Compares buffer identity, not contents; when either image has no byte reference
                // the entry is kept.
                if (newRef != null && oldRef.get() == newRef.get()) {
                    ((HashMap) this.value).remove(key);
                    removed = true;
                }
            }
        } finally {
            references.RefHandle.closeSafely(newRef);
            references.RefHandle.closeSafely(oldRef);
            // The stored image is closed on every path past the null check, including when an
            // exception is thrown.
            previous.close();
        }
        if (removed) {
            logCount();
        }
    }

    /**
     * Returns true only when the stored quirk is non-null and one of four brand, device and
     * extensions-version conditions holds.
     */
    public boolean needsDeviceWorkaround(String str) {
        ExtensionDisabledQuirk extensionDisabledQuirk = (ExtensionDisabledQuirk) this.value;
        // The last branch also needs the argument to equal "0", so the same brand and device with
        // any other argument gives false.
        if (extensionDisabledQuirk != null && (("google".equalsIgnoreCase(Build.BRAND) && "redfin".equalsIgnoreCase(Build.DEVICE) && (!extversion.ExtensionsVersion.isAtLeast(extversion.VersionLevel.REQUIRED) || !extversion.ExtensionsVersion.getInstance().isSupported())) || ("motorola".equalsIgnoreCase(Build.BRAND) && extversion.ExtensionsVersion.isAtMost(extversion.VersionLevel.LEGACY)) || (("realme".equalsIgnoreCase(Build.BRAND) && extversion.ExtensionsVersion.isAtMost(extversion.VersionLevel.LEGACY)) || ("samsung".equalsIgnoreCase(Build.BRAND) && "a52sxq".equalsIgnoreCase(Build.DEVICE) && str.equals("0"))))) {
            return true;
        }
        return false;
    }

    /**
     * Locks the AtomicReference that holds the pending mode, so a concurrent setter cannot slip in
     * between the read and the apply.
     */
    public void flushPending() {
        CaptureController controller = (CaptureController) this.value;
        synchronized (controller.lockedMode) {
            // getAndSet(null) consumes the pending value, so a second call does nothing until a
            // new mode is stored.
            Integer lockedMode = (Integer) controller.lockedMode.getAndSet(null);
            if (lockedMode != null) {
                // re-apply only when the locked mode differs from the current one
                if (lockedMode.intValue() != controller.getMode()) {
                    controller.applyMode();
                }
                return;
            }
        }
    }

    /**
     * Picks a logger from the level number and two flags, then formats according to how many
     * arguments are supplied.
     */
    public void logEvent(int i, String eventName, List data, boolean z, boolean z2) {
        ServiceHolder holder = (LogDispatcher) this.value;
        // Level 1 goes to debug, 2 to warn, 4 to info and 5 to error; 3 and every other value fall
        // back to verbose. For example, i=2 with z=false and z2=true selects the plain warn
        // logger.
        int logType = i - 1;
        ExtensionDefaults extensionDefaults = null;
        if (logType != 0) {
            if (logType != 1) {
                if (logType != 3) {
                    if (logType != 4) {
                        LoggerHolder loggerHolder = ((ServiceRegistry) holder.registry).logger;
                        ServiceRegistry.ensureInitialized(loggerHolder);
                        extensionDefaults = loggerHolder.verboseLog;
                    } else if (z) {
                        LoggerHolder loggerHolder2 = ((ServiceRegistry) holder.registry).logger;
                        ServiceRegistry.ensureInitialized(loggerHolder2);
                        extensionDefaults = loggerHolder2.errorMonitorLog;
                    } else if (!z2) {
                        LoggerHolder loggerHolder3 = ((ServiceRegistry) holder.registry).logger;
                        ServiceRegistry.ensureInitialized(loggerHolder3);
                        extensionDefaults = loggerHolder3.errorServiceLog;
                    } else {
                        LoggerHolder loggerHolder4 = ((ServiceRegistry) holder.registry).logger;
                        ServiceRegistry.ensureInitialized(loggerHolder4);
                        extensionDefaults = loggerHolder4.errorLog;
                    }
                } else {
                    LoggerHolder loggerHolder5 = ((ServiceRegistry) holder.registry).logger;
                    ServiceRegistry.ensureInitialized(loggerHolder5);
                    extensionDefaults = loggerHolder5.infoLog;
                }
            } else if (z) {
                LoggerHolder loggerHolder6 = ((ServiceRegistry) holder.registry).logger;
                ServiceRegistry.ensureInitialized(loggerHolder6);
                extensionDefaults = loggerHolder6.warnMonitorLog;
            } else if (!z2) {
                LoggerHolder loggerHolder7 = ((ServiceRegistry) holder.registry).logger;
                ServiceRegistry.ensureInitialized(loggerHolder7);
                extensionDefaults = loggerHolder7.warnServiceLog;
            } else {
                LoggerHolder loggerHolder8 = ((ServiceRegistry) holder.registry).logger;
                ServiceRegistry.ensureInitialized(loggerHolder8);
                extensionDefaults = loggerHolder8.warnLog;
            }
        } else {
            LoggerHolder loggerHolder9 = ((ServiceRegistry) holder.registry).logger;
            ServiceRegistry.ensureInitialized(loggerHolder9);
            extensionDefaults = loggerHolder9.debugLog;
        }
        // Lists of one to three items use the matching overload; an empty list or more than three
        // items logs only the event name.
        switch (data.size()) {
            case 1:
                extensionDefaults.logWithArg(data.get(0), eventName);
                return;
            case 2:
                extensionDefaults.logWithTwoArgs(data.get(0), data.get(1), eventName);
                return;
            case 3:
                extensionDefaults.logWithThreeArgs(eventName, data.get(0), data.get(1), data.get(2));
                return;
            default:
                extensionDefaults.logMessage(eventName);
                return;
        }
    }

    @Override
    public void onEvent(names.SimpleName name, constants.ClassLiteral literal) {
    }

    /**
     * When the overflow menu is showing, only the close notification is sent; otherwise the open
     * notification is sent only if preparing the panel returns true.
     */
    @Override
    public void showMenuPanel(menu.SubMenuHelper subMenuHelper) {
        androidx.appcompat.app.b_2 actionBar = (androidx.appcompat.app.b_2) this.value;
        Window.Callback callback = actionBar.b;
        if (actionBar.a.a.isOverflowMenuShowing()) {
            callback.onPanelClosed(108, subMenuHelper);
        } else if (callback.onPreparePanel(0, null, subMenuHelper)) {
            callback.onMenuOpened(108, subMenuHelper);
        }
    }

    /**
     * Null-checks the stored value and always reports false.
     */
    @Override
    public boolean isEnabled() {
        ((s_2) this.value).getClass();
        return false;
    }

    /**
     * Must run on the main thread because it replaces the view's implementation and may add a
     * child view.
     */
    @Override
    public void onSurfaceRequested(FrameRequest frameRequest) {
        // Off the main thread, it reposts the same request to the main executor and returns
        // without changing any state.
        if (!MainThreadProvider.isMainThread()) {
            executors.ContextExecutors.mainExecutor(((preview.PreviewLayout) this.value).getContext()).execute(new com.swmansion.reanimated.layoutReanimation.c_2(19, this, frameRequest));
            return;
        }
        AppLogger.debug("PreviewView", "Surface requested by Preview.");
        M camera = frameRequest.camera;
        ((preview.PreviewLayout) this.value).cameraInfo = camera.i();
        preview.SensorRegion sensorRegion = ((preview.PreviewLayout) this.value).sensorRegion;
        Rect rect = camera.f().c();
        sensorRegion.getClass();
        // The ratio keeps the rect's width over height; a 4000×3000 rect gives 4000/3000.
        sensorRegion.aspectRatio = new Rational(rect.width(), rect.height());
        // The crop rect is written under the region's own lock, matching readers that synchronize
        // on it.
        synchronized (sensorRegion) {
            sensorRegion.cropRect = rect;
        }
        // The listener is registered before the implementation starts, so it observes the request
        // from the beginning.
        frameRequest.setListener(executors.ContextExecutors.mainExecutor(((preview.PreviewLayout) this.value).getContext()), new IndexedCallback(this, camera, frameRequest, 19));
        preview.PreviewLayout layout = (preview.PreviewLayout) this.value;
        preview.PreviewImplementation implementation = layout.implementation;
        preview.ImplementationMode mode = layout.implementationMode;
        // The current implementation is kept only when it is already a SurfacePreviewImpl and
        // texture mode is not required; otherwise a new one is built.
        if (!(implementation instanceof SurfacePreviewImpl) || preview.PreviewLayout.useTexture(frameRequest, mode)) {
            preview.PreviewLayout layout2 = (preview.PreviewLayout) this.value;
            preview.PreviewImplementation newImplementation;
            // The texture check is repeated to choose the replacement type; a texture
            // implementation starts with a fresh completer reference and its surface marked valid.
            if (preview.PreviewLayout.useTexture(frameRequest, layout2.implementationMode)) {
                preview.TexturePreviewImpl textureImpl = new preview.TexturePreviewImpl((preview.PreviewLayout) this.value, ((preview.PreviewLayout) this.value).transformation);
                newImplementation = textureImpl;
                textureImpl.surfaceInvalidated = false;
                textureImpl.completerRef = new AtomicReference<>();
            } else {
                newImplementation = new SurfacePreviewImpl((preview.PreviewLayout) this.value, ((preview.PreviewLayout) this.value).transformation);
            }
            layout2.implementation = newImplementation;
        }
        preview.PreviewLayout layout3 = (preview.PreviewLayout) this.value;
        // The observer is bound to the implementation chosen above, so it must be built after the
        // swap.
        preview.StreamStateObserver observer = new preview.StreamStateObserver(camera.i(), layout3.streamState, layout3.implementation);
        ((preview.PreviewLayout) this.value).activeObserver.set(observer);
        // The observer is stored in activeObserver before it is registered, so the layout can
        // reach it once events start.
        camera.b().j(executors.ContextExecutors.mainExecutor(((preview.PreviewLayout) this.value).getContext()), observer);
        ((preview.PreviewLayout) this.value).implementation.start(frameRequest, new IndexedCallback(this, observer, camera, 20));
        // indexOfChild returns -1 only when the content view is absent; adding a view that already
        // has a parent throws IllegalStateException.
        if (((preview.PreviewLayout) this.value).indexOfChild(((preview.PreviewLayout) this.value).contentView) == -1) {
            preview.PreviewLayout layout4 = (preview.PreviewLayout) this.value;
            layout4.addView(layout4.contentView);
        }
    }

    @Override
    public void onStatus(int i) {
    }

    /**
     * Delegates to the stored value with the same three vectors.
     */
    @Override
    public long blendFirst(animation.VectorValue first, animation.VectorValue second, animation.VectorValue third) {
        return ((s_2) this.value).d(first, second, third);
    }

    /**
     * Decodes animated data from the image's pooled bytes into an image result.
     */
    @Override
    public images.ImageResult decodeAnimated(images.ImageData image, int i, images.ImageQuality quality, decodeoptions.DecodeOptions decodeOptions) {
        images.ImageResult result;
        AnimatedFactoryV2Impl animatedFactoryV2Impl = (AnimatedFactoryV2Impl) this.value;
        // The GIF factory is created on first use and cached on the animated factory, so later
        // calls reuse it.
        if (animatedFactoryV2Impl.e == null) {
            app.delegate.TaggedDelegate taggedDelegate = new app.delegate.TaggedDelegate(2, animatedFactoryV2Impl);
            animatedFactoryV2Impl.e = new animated.GifImageFactory(taggedDelegate, animatedFactoryV2Impl.a, animatedFactoryV2Impl.k);
        }
        animated.GifImageFactory factory = animatedFactoryV2Impl.e;
        Bitmap.Config config = decodeOptions.bitmapConfig;
        factory.getClass();
        // Fails when no GIF decoder is registered, before any byte reference is cloned.
        if (animated.GifImageFactory.gifDecoder == null) {
            throw new UnsupportedOperationException("To encode animated gif please add the dependency to the animated-gif module");
        }
        // Clones the byte reference so it stays open during decoding; a missing reference fails at
        // the null check that follows.
        references.RefHandle ref = references.RefHandle.cloneOrNull(image.byteReference);
        ref.getClass();
        try {
            buffers.PooledBuffer buffer = (buffers.PooledBuffer) ref.get();
            // A buffer that exposes a ByteBuffer is decoded from it; otherwise the native pointer
            // and size are used.
            if (buffer.getByteBuffer() != null) {
                result = animated.GifImageFactory.decode(image.imageFormat, decodeOptions, GifImage.a(buffer.getByteBuffer(), decodeOptions));
            } else {
                result = animated.GifImageFactory.decode(image.imageFormat, decodeOptions, GifImage.b(buffer.getNativePointer(), buffer.size(), decodeOptions));
            }
            return result;
        } finally {
            // Releases the cloned reference whether decoding succeeds or throws.
            ref.close();
        }
    }

    /**
     * Adds bitmap info derived from the bitmap before forwarding to the processor.
     */
    @Override
    public void onBitmapReady(bitmaps.BitmapRequest request, Bitmap bitmap, Map map) {
        ((app.ui.render.BitmapProcessor) this.value).onBitmap(request, bitmap, map, app.ui.BitmapInfo.of(bitmap));
    }

    @Override
    public void onReset() {
    }

    /**
     * Parses a run of boxes from bArr starting at offset i and spanning i2 bytes into one cue
     * group.
     */
    @Override
    public void parseCues(byte[] bArr, int i, int i2, subtitle.OutputOptions outputOptions, mediautil.EventListenerAction eventListenerAction) {
        mediautil.ByteBuffer2 byteBuffer2 = (mediautil.ByteBuffer2) this.value;
        // The buffer limit is i + i2, so reading stops at the end of the given slice rather than
        // at the end of the array.
        byteBuffer2.reset(bArr, i + i2);
        byteBuffer2.setPosition(i);
        ArrayList arrayList = new ArrayList();
        while (byteBuffer2.bytesLeft() > 0) {
            // Each top-level box needs an 8-byte header: a 4-byte size and a 4-byte type.
            mediautil.ParserChecks.check("Incomplete Mp4Webvtt Top Level box header found.", byteBuffer2.bytesLeft() >= 8);
            // The box size includes its own 8-byte header.
            int j = byteBuffer2.readInt();
            // 'vttc' box
            if (byteBuffer2.readInt() == 1987343459) {
                // i3 counts the unread bytes left in this box; for example, a box of size 40
                // leaves 32 bytes for its children.
                int i3 = j - 8;
                CharSequence text = null;
                cues.CueBuilder cueBuilder = null;
                // Reads child boxes until the parent is used up; a later settings or payload box
                // replaces an earlier one.
                while (i3 > 0) {
                    mediautil.ParserChecks.check("Incomplete vtt cue box header found.", i3 >= 8);
                    int j2 = byteBuffer2.readInt();
                    int j3 = byteBuffer2.readInt();
                    // Payload length is the child's size minus its header; its bytes are decoded
                    // as UTF-8 and then skipped, so children of unknown type are passed over.
                    int i4 = j2 - 8;
                    byte[] bArr2 = byteBuffer2.data;
                    int i5 = byteBuffer2.position;
                    int i6 = CameraDebugFlags.flags;
                    String str3 = new String(bArr2, i5, i4, StandardCharsets.UTF_8);
                    byteBuffer2.skipBytes(i4);
                    // Continuing the example, a child of size 20 has 12 payload bytes and leaves
                    // 32 - 8 - 12 = 12.
                    i3 = (i3 - 8) - i4;
                    // 'sttg' holds cue settings, 'payl' holds cue text
                    if (j3 == 1937011815) {
                        webvtt.CueInfoBuilder infoBuilder = new webvtt.CueInfoBuilder();
                        webvtt.CueTextParser.parseSettings(str3, infoBuilder);
                        cueBuilder = infoBuilder.build();
                    } else if (j3 == 1885436268) {
                        text = webvtt.CueTextParser.parseText(null, str3.trim(), Collections.EMPTY_LIST);
                    }
                }
                // A box without a payload child still yields a cue, with empty text.
                if (text == null) {
                    text = "";
                }
                cues.TextCue cue;
                // With settings, the parsed builder gets the text and its text alignment is
                // cleared; without settings, a default builder is used.
                if (cueBuilder != null) {
                    cueBuilder.text = text;
                    cueBuilder.textAlignment = null;
                    cue = cueBuilder.build();
                } else {
                    Pattern pattern = webvtt.CueTextParser.CUE_PATTERN;
                    webvtt.CueInfoBuilder infoBuilder2 = new webvtt.CueInfoBuilder();
                    infoBuilder2.text = text;
                    cue = infoBuilder2.build().build();
                }
                arrayList.add(cue);
            } else {
                // Boxes of any other type are skipped by their payload length.
                byteBuffer2.skipBytes(j - 8);
            }
        }
        // All cues from the slice go out together in a single group.
        eventListenerAction.accept(new subtitle.CueGroup(-9223372036854775807L, -9223372036854775807L, arrayList));
    }

    @Override
    public bitmaps.BitmapResult getCaptionsDecoder(bitmaps.BitmapRequest request) {
        return null;
    }

    @Override
    public void onDataReady(names.SimpleName name, names.ClassIdentifier classId, names.SimpleName entryName) {
    }

    @Override
    public metadata.ArgumentVisitor createSubtitleDecoder(names.ClassIdentifier format, names.SimpleName subFormat) {
        return null;
    }

    @Override
    public boolean onMenuItemSelected(menu.SubMenuHelper subMenuHelper, MenuItem menuItem) {
        return false;
    }

    /**
     * Codec exceptions are reported with code 1 and all other failures with code 0, each with its
     * message and cause.
     */
    @Override
    public void onFailure(Throwable th) {
        MediaCodecSession mediaCodecSession = (MediaCodecSession) ((app.delegate.SurfaceViewHolder) this.value).session;
        if (th instanceof MediaCodec.CodecException) {
            Throwable codecException = (MediaCodec.CodecException) th;
            mediaCodecSession.reportError(codecException.getMessage(), 1, codecException);
        } else {
            mediaCodecSession.reportError(th.getMessage(), 0, th);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        Void result = (Void) obj;
    }

    @Override
    public animation.VectorValue blendSecond(animation.VectorValue first, animation.VectorValue second, animation.VectorValue third) {
        return ((s_2) this.value).p(first, second, third);
    }

    /**
     * Stores a header field on the reader based on the key; a value of the wrong type is ignored.
     */
    @Override
    public void applyParam(names.SimpleName name, Object obj) {
        header.HeaderReader reader = (header.HeaderReader) this.value;
        String key = name.asString();
        if ("k".equals(key)) {
            if (obj instanceof Integer) {
                Integer integer = (Integer) obj;
                header.HeaderKind.Companion.getClass();
                // An id with no matching kind becomes UNKNOWN instead of null.
                header.HeaderKind kind = (header.HeaderKind) header.HeaderKind.byId().get(integer);
                reader.kind = kind == null ? header.HeaderKind.UNKNOWN : kind;
                return;
            }
        } else if ("mv".equals(key)) {
            if (obj instanceof int[]) {
                reader.metadataVersion = (int[]) obj;
                return;
            }
        } else if ("xs".equals(key)) {
            if (obj instanceof String) {
                String extra = (String) obj;
                // An empty string leaves the existing value unchanged.
                if (!extra.isEmpty()) {
                    reader.extraString = extra;
                    return;
                }
            }
        } else if ("xi".equals(key)) {
            if (obj instanceof Integer) {
                reader.extraInt = (Integer) obj;
                return;
            }
        } else if ("pn".equals(key) && obj instanceof String) {
            ((String) obj).getClass();
        }
    }

    /**
     * Requires the value to be an ArrayList, as made by the int constructor.
     */
    public void addItem(Object obj) {
        ((ArrayList) this.value).add(obj);
    }

    @Override
    public animation.VectorValue blendThird(long j, animation.VectorValue first, animation.VectorValue second, animation.VectorValue third) {
        return ((s_2) this.value).s(j, first, second, third);
    }

    /**
     * Records the callback on the future chain and returns a label built from the chain.
     */
    @Override
    public Object setFutureResult(futures.ResultCallback callback) {
        chain.FutureChain futureChain = (chain.FutureChain) this.value;
        // Fails when a completer is already set, so a chain accepts its callback only once.
        ThreadGuard.check("The result can only set once!", futureChain.completer == null);
        futureChain.completer = callback;
        return "FutureChain[" + futureChain + "]";
    }

    @Override
    public animation.VectorValue blendFourth(long j, animation.VectorValue first, animation.VectorValue second, animation.VectorValue third) {
        return ((s_2) this.value).u(j, first, second, third);
    }

    /**
     * Only selection is acted on; deselecting just null-checks the stored config.
     */
    public void setSelected(int i, boolean z) {
        CodecConfig codecConfig = (CodecConfig) this.value;
        if (z) {
            codecConfig.select(i);
        } else {
            codecConfig.getClass();
        }
    }

    @Override
    public int getType() {
        return 2;
    }

    /**
     * Appends the elements of an array, Collection, Iterable or Iterator to the list; null is
     * ignored.
     */
    public void addAllSpread(Object obj) {
        ArrayList arrayList = (ArrayList) this.value;
        if (obj != null) {
            // An empty array adds nothing; a non-empty one grows capacity once before the bulk
            // add.
            if (obj instanceof Object[]) {
                Object[] objArr = (Object[]) obj;
                if (objArr.length > 0) {
                    arrayList.ensureCapacity(arrayList.size() + objArr.length);
                    Collections.addAll(arrayList, objArr);
                    return;
                }
                return;
            }
            // Collection is tested before Iterable so that bulk addAll is used when it is
            // available. Any other type throws, including primitive arrays: an int[] is not an
            // Object[].
            if (obj instanceof Collection) {
                arrayList.addAll((Collection) obj);
                return;
            }
            if (obj instanceof Iterable) {
                Iterator it = ((Iterable) obj).iterator();
                while (it.hasNext()) {
                    arrayList.add(it.next());
                }
            } else {
                if (!(obj instanceof Iterator)) {
                    throw new UnsupportedOperationException("Don't know how to spread " + String.valueOf(obj.getClass()));
                }
                Iterator it2 = (Iterator) obj;
                while (it2.hasNext()) {
                    arrayList.add(it2.next());
                }
            }
        }
    }

    /**
     * Starts an empty list with initial capacity i, for use by addItem and addAllSpread.
     */
    public ObjectHolder(int i) {
        this.value = new ArrayList(i);
    }

    /**
     * Two nulls count as the same item; exactly one null gives false.
     */
    public boolean areItemsSame(int oldPosition, int newPosition) {
        diffing.DiffState state = (diffing.DiffState) this.value;
        Object obj = ((List) state.oldItems).get(oldPosition);
        Object obj2 = ((List) state.newItems).get(newPosition);
        if (obj != null && obj2 != null) {
            return ((diffing.ItemComparator) ((diffing.DiffConfig) state.config).settings.itemCallback).areItemsTheSame(obj, obj2);
        }
        if (obj == null && obj2 == null) {
            return true;
        }
        return false;
    }

    /**
     * Handles nulls the same way as areItemsSame: two nulls are equal and a single null is not.
     */
    public boolean areContentsSame(int oldPosition, int newPosition) {
        diffing.DiffState state = (diffing.DiffState) this.value;
        Object obj = ((List) state.oldItems).get(oldPosition);
        Object obj2 = ((List) state.newItems).get(newPosition);
        if (obj != null && obj2 != null) {
            return ((diffing.ItemComparator) ((diffing.DiffConfig) state.config).settings.itemCallback).areContentsTheSame(obj, obj2);
        }
        return obj == null && obj2 == null;
    }

    /**
     * Builds a UI config whose source wraps the stored SourceInfo inside a new MultiHolder.
     */
    @Override
    public UiConfigHolder buildConfig() {
        ConfigHolder configHolder = new ConfigHolder(12);
        // The feature flag chooses the thick type; otherwise the thin type is used.
        configHolder.type = flags.FeatureFlags.isEnabled() ? TypeFlag.TYPE_THICK : TypeFlag.TYPE_THIN;
        SourceInfo source = (SourceInfo) this.value;
        holders.MultiHolder holder = new holders.MultiHolder(27, false);
        holder.payload = source;
        configHolder.source = new SourceAdapter(holder);
        return new UiConfigHolder(configHolder, 0);
    }

    /**
     * The selector decides what value holds; z is not read. For example, 25 yields a CodecConfig
     * for setSelected, and 14 yields the device quirk read by needsDeviceWorkaround, which may be
     * null.
     */
    public ObjectHolder(int i, boolean z) {
        Object obj;
        switch (i) {
            case 14:
                obj = (ExtensionDisabledQuirk) quirks.DeviceQuirks.INSTANCE.get(ExtensionDisabledQuirk.class);
                break;
            case 24:
                obj = HandlerFactory.create(Looper.getMainLooper());
                break;
            case 25:
                obj = new CodecConfig(16);
                break;
            case 27:
                obj = new holders.MultiHolder(29);
                break;
            // Any other selector gets a byte buffer, which parseCues requires.
            default:
                obj = new mediautil.ByteBuffer2();
                break;
        }
        this.value = obj;
    }

    /**
     * Leaves value null until the public field is assigned, so every method that dereferences it
     * throws before then.
     */
    public ObjectHolder() {
    }
}
