/*
 * Delivers one int to one of many target types, chosen by kind. Kinds 0 to 13 each cast the target
 * to a specific type, and any other kind treats it as an IndexHandler. The ReactRoot constructor
 * fixes kind at 5, while the general constructor accepts any kind. Several branches filter the
 * value first: by state, by a null reference, or by the error code.
 */
package app.audio;

import android.media.AudioManager;
import android.os.Looper;
import android.view.View;

import androidx.camera.core.impl.d0_2;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.runtime.ReactHostImpl;
import com.facebook.react.uimanager.ReactRoot;
import com.facebook.react.views.debuggingoverlay.DebuggingOverlay;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.mrousavy.camera.frameprocessors.VisionCameraProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.function.IntConsumer;

import audiosource.AudioStreamStarter;
import callbacks.IntListener;
import camera.SurfaceSession;
import app.config.AppLogger;
import app.consent.ConnectionBinder;
import encoder.CodecCallback;
import app.runnables.MediaCodecSession;
import focus.FocusRequestHolder;
import handlers.IndexHandler;
import imaging.ListenerOwner;
import refs.ListenerRef;
import session.CameraFragmentHost;
import session.IndexEvent;
import styles.IndexNotifier;
import tasks.ListenerTask;
import util.CameraDebugFlags;
import util.Checks;
import util.LooperHandler;

public final class IndexedRunnable implements Runnable {
    public final int kind; // 0 = ConnectionBinder
    public final int value;
    public final Object target;

    public IndexedRunnable(int value, ReactRoot target) {
        this.kind = 5;
        this.value = value;
        this.target = target;
    }

    @Override
    public final void run() {
        int action = kind;
        switch (action) {
            case 0: {
                ConnectionBinder binder = (ConnectionBinder) target;
                int index = value;
                CameraFragmentHost host = (CameraFragmentHost) binder.host;
                int debugValue = CameraDebugFlags.value;
                IndexNotifier notifier = host.state.textStyle;
                IndexEvent event = new IndexEvent(index, 2);
                notifier.getClass();
                // The caller must be on the looper of the notifier's handler; this check runs
                // before pendingCount is raised. The ListenerTask is posted first, and
                // update(index) then runs synchronously.
                Checks.checkState(Looper.myLooper() == ((LooperHandler) notifier.handler).handler.getLooper());
                notifier.pendingCount++;
                notifier.post(new ListenerTask(2, notifier, event));
                Integer num = (Integer) notifier.pendingValue;
                notifier.update(index);
                return;
            }
            case 1: {
                ListenerOwner owner = (ListenerOwner) target;
                int index = value;
                // The listener is read from the owner's reference on every run and skipped when
                // null, so a cleared reference silently drops the value.
                final IntListener listener = (IntListener) ((ListenerRef) owner.ref).value;
                if (listener != null) {
                    listener.onValue(index);
                }
                return;
            }
            case 2: {
                int index = value;
                ((IntConsumer) target).accept(index);
                return;
            }
            // The int is written straight into field x, with no further call.
            case 3: {
                ((BottomSheetBehavior) target).x = value;
                return;
            }
            case 4: {
                final AudioStreamStarter stream = (AudioStreamStarter) target;
                int newSize = value;
                int size = stream.bufferSize;
                // The size is rounded down to whole frames: with frameSize 4, 1030 becomes 1028.
                // Because the raw value is compared with the stored rounded size, 1030 arriving
                // after 1028 still logs "from 1028 to 1028". A frameSize of 0 throws
                // ArithmeticException.
                if (size != newSize) {
                    int channelSize = stream.frameSize;
                    stream.bufferSize = newSize / channelSize * channelSize;
                    AppLogger.debug("BufferedAudioStream", "Update buffer size from " + size + " to " + stream.bufferSize);
                }
                return;
            }
            case 5: {
                // Kinds 5, 6 and 10 hand the int to static helpers of React Native classes.
                ReactInstanceManager.e(value, (ReactRoot) target);
                return;
            }
            case 6: {
                ReactHostImpl.n((WeakReference) target, value);
                return;
            }
            case 7: {
                // The frame processor is set to null on whatever object a(i) returns for this int.
                int i = value;
                ((VisionCameraProxy) target).a(i).setFrameProcessor$react_native_vision_camera_release(null);
                return;
            }
            case 8: {
                CodecCallback callback = (CodecCallback) target;
                int inputIndex = value;
                MediaCodecSession session = callback.session;
                // After a codec reset, input indices are only logged. Otherwise, states with
                // ordinals 1 to 6 queue the index and feed input; ordinals 0, 7 and 8 drop it; any
                // other ordinal throws IllegalStateException.
                if (callback.reset) {
                    AppLogger.warn(session.tag, "Receives input frame after codec is reset.");
                } else {
                    switch (session.state.ordinal()) {
                        case 0:
                        case 7:
                        case 8:
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6: {
                            session.freeInputIndices.offer(inputIndex);
                            session.feedInput();
                            break;
                        }
                        default:
                            throw new IllegalStateException("Unknown state: " + session.state);
                    }
                }
                return;
            }
            case 9: {
                SideSheetBehavior behavior = (SideSheetBehavior) target;
                int sheetPosition = value;
                // Nothing happens when the stored view is null.
                View view = (View) behavior.Y.get();
                if (view != null) {
                    behavior.z(view, sheetPosition, false);
                }
                return;
            }
            case 10: {
                DebuggingOverlay.a((DebuggingOverlay) target, value);
                return;
            }
            case 11: {
                FocusRequestHolder holder = (FocusRequestHolder) target;
                // The int is forwarded unchanged as the audio focus change value.
                int flag = value;
                ((AudioManager.OnAudioFocusChangeListener) holder.listener).onAudioFocusChange(flag);
                return;
            }
            case 12: {
                int state = value;
                ((androidx.camera.core.impl.o_2) target).a(state);
                return;
            }
            case 13: {
                LinkedHashSet<SurfaceSession> sessions = (LinkedHashSet<SurfaceSession>) target;
                int error = value;
                // Only error 5 acts. For each session that is open and has surfaces, the session
                // logs and calls a() on each surface while holding its lock. For other errors,
                // only the null check from getClass() runs, so a null element throws
                // NullPointerException.
                for (SurfaceSession session : sessions) {
                    if (error == 5) {
                        Object mErrorLock = session.lock;
                        synchronized (mErrorLock) {
                            if (session.isOpen() && session.surfaces != null) {
                                session.log("Close DeferrableSurfaces for CameraDevice error.");
                                for (d0_2 closeable : (ArrayList<d0_2>) session.surfaces) {
                                    closeable.a();
                                }
                            }
                        }
                    } else {
                        session.getClass();
                    }
                }
                return;
            }
            // Any kind outside 0 to 13 casts the target to IndexHandler.
            default:
                ((IndexHandler) target).handle(value);
        }
    }

    /**
     * kind picks the branch in run(), and target must have the type that branch casts to.
     */
    public IndexedRunnable(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }
}
