// Stand-in for a renamed library class (CameraX's video recorder): what DispatchRunnable kind 4 and
// app/consent/ConsentStore's encoder setup callbacks use.
package video;

import android.view.Surface;
import encoder.VideoEncoderImpl;
import java.util.concurrent.Executor;

public abstract class VideoRecorder {
  public static long RETRY_DELAY_MS;
  public static RuntimeException PENDING_RECORDING_ERROR;

  public boolean silenced;
  public Executor sequentialExecutor;
  public final Object lock = new Object();
  public RecorderState state;
  public RecordingRecord pendingRecording;
  public RecordingRecord activeRecording;
  public RecordingRecord inProgressRecording;
  public Object pendingSetup;
  public VideoEncoderImpl videoEncoder;
  public Surface activeSurface;
  public AudioState audioState;
  public boolean awaitingSurface;
  public boolean pendingStatusUpdate;

  public abstract void onSilenceChanged();

  public void setStreamId(int streamId) {}

  public void setState(RecorderState state) {}

  public void finalizePendingRecording(RecordingRecord recording, int error, Throwable cause) {}

  public void applySurface(Surface surface) {}

  public void clearPendingState() {}

  public RecordingRecord makePendingRecordingActive(RecorderState state) {
    return null;
  }

  public boolean isPersistentRecordingInProgress() {
    return false;
  }

  public void startRecording(RecordingRecord recording, boolean asPersistent) {}

  public Object currentStats() {
    return null;
  }

  public void startPendingRecording(RecordingRecord recording, boolean paused) {}
}
