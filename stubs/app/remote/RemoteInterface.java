// Stand-in for a Play services binder interface (renamed).
package app.remote;

public interface RemoteInterface {
    android.os.IBinder asBinder();
}
