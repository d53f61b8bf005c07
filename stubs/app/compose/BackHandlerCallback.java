// Stand-in for androidx.activity's OnBackPressedCallback (renamed): its enabled flag.
package app.compose;

public class BackHandlerCallback {
    public boolean isEnabled;
}
