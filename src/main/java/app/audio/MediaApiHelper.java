/*
 * Static one-call wrappers that forward their arguments to single platform methods on
 * ActivityOptions, SurfaceSyncGroup, AudioTrack.Builder, SurfaceView and CursorAnchorInfo.Builder.
 */
package app.audio;

import android.app.ActivityOptions;
import android.content.Context;
import android.media.AudioTrack;
import android.view.SurfaceView;
import android.view.inputmethod.CursorAnchorInfo;
import android.window.SurfaceSyncGroup;

public abstract class MediaApiHelper {

    public static ActivityOptions setPendingIntentBackgroundStartMode(final ActivityOptions activityOptions) {
        // Passes the fixed mode value 1 and returns the options object the platform returns.
        return activityOptions.setPendingIntentBackgroundActivityStartMode(1);
    }

    public static SurfaceSyncGroup createSurfaceSyncGroup() {
        // Each call creates a new group with the same fixed name.
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }

    public static void setAudioTrackContext(final AudioTrack.Builder builder, final Context context) {
        builder.setContext(context);
    }

    public static void setSurfaceLifecycle(final SurfaceView surfaceView) {
        // Always sets lifecycle mode 2, whatever the view's current setting.
        surfaceView.setSurfaceLifecycle(2);
    }

    public static void addVisibleLineBounds(final CursorAnchorInfo.Builder builder, final float n, final float n2, final float n3, final float n4) {
        builder.addVisibleLineBounds(n, n2, n3, n4);
    }
}
