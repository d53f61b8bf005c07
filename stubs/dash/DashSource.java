// Stand-in for a renamed library class (Media3's DashMediaSource): the members app/delegate/TaggedDelegate uses.
package dash;

import android.net.Uri;
import android.os.Handler;
import java.io.IOException;
import manifest.DashManifest;
import media.LoadEventInfo;
import policy.LoadErrorInfo;
import upstream.Loader;
import upstream.ParsingLoadable;

public class DashSource {
  public Policy loadErrorPolicy;
  public EventDispatcher manifestEventDispatcher;
  public DashManifest manifest;
  public long expiredManifestPublishTimeUs;
  public int staleManifestReloadAttempt;
  public Handler handler;
  public Runnable refreshManifestRunnable;
  public IOException manifestFatalError;
  public boolean manifestLoadPending;
  public long manifestLoadStartTimestampMs;
  public long manifestLoadEndTimestampMs;
  public int firstPeriodId;
  public final Object manifestUriLock = new Object();
  public Uri manifestUri;
  public Object localConfiguration;
  public long elapsedRealtimeOffsetMs;
  public Object dataSource;
  public Loader loader;

  public void processManifest(boolean scheduleRefresh) {}

  public void onUtcTimestampResolutionError(IOException error) {}

  public void loadNtpTimeOffset() {}

  public void onLoadCanceled(ParsingLoadable loadable, long loadDurationMs) {}

  public static class Policy {
    public long getRetryDelayMsFor(LoadErrorInfo info) {
      return 0;
    }

    public int getMinimumLoadableRetryCount(int dataType) {
      return 0;
    }
  }

  public static class EventDispatcher {
    public void loadError(LoadEventInfo info, int type, IOException error, boolean wasCanceled) {}

    public void loadStarted(LoadEventInfo info, int type, int trackType, Object format, int selectionReason,
        Object selectionData, long startTimeUs, long endTimeUs, int retryCount) {}

    public void loadCompleted(LoadEventInfo info, int type) {}
  }
}
