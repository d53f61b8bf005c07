// Stand-in for a renamed library class (an analytics session host): the members app/ui/data/RunnableTask uses.
package app.fragments;

public class CameraFragmentHost {
  public Session session;

  public static class Session {
    public Looper initContinuation;
  }

  public static class Looper {
    public long obtainReading() {
      return 0;
    }

    public void enqueue(long timestamp, int type, Object sample) {}
  }
}
