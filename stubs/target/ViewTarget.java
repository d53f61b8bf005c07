// Stand-in for Coil's ViewTarget (renamed): its view.
package target;

public interface ViewTarget {
    android.view.View getView();
}
