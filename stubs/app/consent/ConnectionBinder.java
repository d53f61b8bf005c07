// Stand-in for a renamed library class (Media3 player piece): only the host that DispatchRunnable kind 0 reads.
package app.consent;

public class ConnectionBinder {
  public Object host;
}
