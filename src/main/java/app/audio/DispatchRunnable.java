/*
 * Applies one boolean to one of several target types, chosen by kind. Kinds 0 to 10 each cast the
 * target to a specific type, and any other kind treats it as a CameraImpl. Most branches act only
 * when the stored value actually changes, or when the target is in a suitable state. A kind that
 * does not match the target's runtime type throws ClassCastException. The two constructors differ
 * only in argument order.
 */
package app.audio;

import android.app.Activity;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.z0_2;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.devsupport.DebugOverlayController;
import com.facebook.react.modules.core.JavaTimerManager;
import com.facebook.react.modules.statusbar.StatusBarModule;
import com.swmansion.reanimated.keyboard.WindowsInsetsManager;

import io.intercom.android.sdk.m5.conversation.usecase.b_2;

import java.util.Timer;

import audiosource.AudioStreamHost;
import audiosource.StreamState;
import camera.CameraImpl;
import camera.CaptureManager;
import camera.OpenState;
import concurrent.ResultSink;
import app.config.AppLogger;
import app.consent.ConnectionBinder;
import controls.ActiveControl;
import app.core.TaskHandler;
import app.ui.data.SurfaceListener;
import futures.FutureUtils;
import app.media.ObjectHolder;
import imaging.ControlInactiveException;
import app.parcel.FutureFactory;
import screens.ScreenController;
import screens.ScreenEvent;
import session.CameraFragmentHost;
import session.CameraSessionState;
import session.FlagEvent;
import splash.RetryTask;
import splash.SplashController;
import splash.SplashState;
import splash.SplashView;
import util.CameraDebugFlags;
import video.VideoRecorder;

public final class DispatchRunnable implements Runnable {
    public final int kind; // 0 = ConnectionBinder, boolean flag
    /**
     * run() casts this without checks, so its runtime type must match the branch that kind
     * selects.
     */
    public final Object target;
    public final boolean flag;

    public DispatchRunnable(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ConnectionBinder binder = (ConnectionBinder) target;
                boolean enabled = flag;
                CameraFragmentHost host = (CameraFragmentHost) binder.host;
                int debugValue = CameraDebugFlags.value;
                CameraSessionState state = host.state;
                // The flag is stored and sent as event 23 to the session state's listeners only
                // when it changes, so a repeat of the same value sends nothing.
                if (state.enabledFlag != enabled) {
                    state.enabledFlag = enabled;
                    state.listeners.send(23, new FlagEvent(enabled, 1));
                }
                return;
            }
            case 1: {
                ActiveControl control = (ActiveControl) target;
                boolean active = flag;
                // Only a real change counts. Becoming active while pending starts the
                // capture-manager future once. Becoming inactive fails any outstanding completer
                // with ControlInactiveException and then clears it, so each completer is failed at
                // most once.
                if (control.active != active) {
                    control.active = active;
                    if (active) {
                        if (control.pending) {
                            CaptureManager manager = control.manager;
                            // getClass() throws NullPointerException when manager is null, before
                            // any future is built.
                            manager.getClass();
                            FutureUtils.wrap(FutureFactory.create(new expo.modules.kotlin.objects.a_2(13, manager)))
                                    .addListener(
                                            new SurfaceListener(4, control),
                                            control.executor);
                            // pending is cleared after the listener is attached, so a later
                            // reactivation adds no second listener unless pending is set again.
                            control.pending = false;
                        }
                    } else {
                        ControlInactiveException cameraControlException = new ControlInactiveException("The camera control has became inactive.");
                        ResultSink sink = control.completer;
                        if (sink != null) {
                            sink.fail(cameraControlException);
                            control.completer = null;
                        }
                    }
                }
                return;
            }
            case 2: {
                boolean animated = flag;
                ScreenController overlaysHost = (ScreenController) target;
                // The flag picks the end state: true reports the screen as appeared at progress 1,
                // and false reports it as about to appear at progress 0.
                if (animated) {
                    overlaysHost.dispatch(ScreenEvent.DID_APPEAR, overlaysHost);
                    overlaysHost.setProgress(1.0f, false);
                } else {
                    overlaysHost.dispatch(ScreenEvent.WILL_APPEAR, overlaysHost);
                    overlaysHost.setProgress(0.0f, false);
                }
                return;
            }
            case 3: {
                boolean flag1 = this.flag;

                WindowInsetsControllerCompat windowInsetsController = (WindowInsetsControllerCompat) this.target;
                // true hides and false shows the same types argument, so the flag alone decides
                // visibility.
                if (flag1) {
                    windowInsetsController.hide(z0_2.g());
                } else {
                    windowInsetsController.show(z0_2.g());
                }


                return;
            }
            case 4: {
                TaskHandler handler = (TaskHandler) target;
                boolean silenced = flag;

                VideoRecorder recorder = (VideoRecorder) handler.getPrimary();
                // A change updates silenced and calls onSilenceChanged; the same value only logs a
                // warning, so the callback never runs twice for one state.
                if (recorder.silenced != silenced) {
                    recorder.silenced = silenced;
                    recorder.onSilenceChanged();
                } else {
                    AppLogger.warn("Recorder", "Audio source silenced transitions to the same state " + silenced);
                }
                return;
            }
            case 5: {
                final ObjectHolder holder = (ObjectHolder) target;
                boolean enabled = flag;
                final AudioStreamHost microphoneSource = (AudioStreamHost) holder.value;
                // enabled is stored in every case, but only a stream already in STARTED state is
                // restarted right away.
                microphoneSource.enabled = enabled;
                if (microphoneSource.state == StreamState.STARTED) {
                    microphoneSource.restart();
                }
                return;
            }
            case 6: {
                // Kinds 6 to 9 pass the flag straight to static helpers of React Native and
                // Reanimated library classes.
                DebugOverlayController.a(flag, (DebugOverlayController) target);
                return;
            }
            case 7: {
                JavaTimerManager.c((JavaTimerManager) target, flag);
                return;
            }
            case 8: {
                StatusBarModule.a((Activity) target, flag);
                return;
            }

            case 9: {
                WindowsInsetsManager.c((WindowsInsetsManager) target, flag);
                return;
            }
            case 10: {
                ReactApplicationContext context = (ReactApplicationContext) target;
                boolean isAnimated = flag;
                Activity activity = context.getCurrentActivity();
                // While the splash is INITIALIZING or there is no usable activity (null, finishing
                // or destroyed), a new Timer runs RetryTask once after 100 ms with the same
                // context and animated flag.
                if (SplashController.state == SplashState.INITIALIZING || activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    // Not ready yet: try again shortly.
                    Timer timer = new Timer();
                    timer.schedule(new RetryTask(timer, context, isAnimated), 100);
                } else {
                    // HIDING means a hide is already under way, so this request is dropped. HIDDEN
                    // calls finish. Any other state switches to HIDING before the hide starts, so
                    // overlapping requests take the early return.
                    if (SplashController.state == SplashState.HIDING) {
                        return;
                    }
                    if (SplashController.state == SplashState.HIDDEN) {
                        SplashController.finish();
                    } else {
                        SplashController.state = SplashState.HIDING;
                        b_2 listener = new b_2(17);

                        // An animated hide builds a new SplashView on the current activity and
                        // animates it out. Otherwise the existing view is hidden, or the listener
                        // is invoked directly when no view exists, so the listener is called on
                        // either path.
                        if (isAnimated) {
                            SplashController.animatedView = new SplashView(activity, SplashController.themeResId, true);
                            SplashController.animatedView.hideAnimated(listener);
                        } else {

                            SplashView loadingView = SplashController.view;
                            if (loadingView != null) {
                                loadingView.hide(listener);
                            } else {
                                listener.invoke();
                            }
                        }
                    }
                }
                return;
            }
            default: {

                CameraImpl camera = (CameraImpl) target;
                camera.openAllowed = flag;
                // openAllowed is stored for both values, but only true with a PENDING_OPEN camera
                // calls tryOpen(false); false does not touch the camera's state here.
                if (flag && camera.state == OpenState.PENDING_OPEN) {
                    camera.tryOpen(false);
                }
            }
        }

    }

    /**
     * Stores the same three fields as the first constructor, with flag given before target.
     */
    public DispatchRunnable(boolean flag, Object target, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
    }

}
