// Stand-in for a renamed library class (a network capabilities monitor): the members app/ui/data/SurfaceListener use.
package app.network;

public class NetworkMonitor {
  public android.net.NetworkCapabilities capabilities;
  public android.net.ConnectivityManager connectivityManager;
  public android.net.Network network;
  public void notifyChanged() {}
}
