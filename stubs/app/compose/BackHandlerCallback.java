// Stand-in for androidx.activity's OnBackPressedCallback (renamed): its enabled flag, which the built
// app/compose/EnabledToggle sets; the first commit's app/intercom/compose/BackHandlerCallback stays unbuilt.
package app.compose;

public class BackHandlerCallback {
    public boolean isEnabled;
}
