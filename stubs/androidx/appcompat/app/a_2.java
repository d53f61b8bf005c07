// Stand-in for AppCompat's AppCompatDelegateImpl under its shrinker member names: the members onetrust/support/OneTrustHelper uses.
package androidx.appcompat.app;

import android.view.Window;
import menu.MenuModel;
import panel.PanelState;

public class a_2 {
  public boolean S0;
  public boolean d1;
  public WindowHolder x;
  public PanelState[] Y0;

  public void O(int featureId, PanelState panel, MenuModel menu) {}

  public void Q(PanelState panel, boolean doCallback) {}

  public static class WindowHolder {
    public Window.Callback callback;
  }
}
