// Stand-in for a renamed library class (Media3 HLS): the members app/ui/data/SurfaceListener use.
package app.hls;

public class HlsSession {
  public void continueLoading() {}
}
