// Stand-in for a renamed library class (Media3's DRM session reference): the members app/ui/data/SurfaceListener and RunnableTask use.
package app.dispatch3;

import android.os.Looper;
import app.format.MediaInfo;
import java.util.ArrayList;
import java.util.Collection;

public class PendingRegistration {
  public boolean released;
  public Session session;
  public Object eventDispatcher;
  public Manager manager;

  public static class Session {
    public void release(Object eventDispatcher) {}
  }

  /** Media3's DefaultDrmSessionManager. */
  public static class Manager {
    public Collection pendingRegistrations = new ArrayList();
    public int prepareCount;
    public Object looper;

    public Session acquire(Looper looper, Object eventDispatcher, MediaInfo format, boolean flag) {
      return null;
    }
  }
}
