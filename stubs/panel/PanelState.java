// Stand-in for a renamed library class (AppCompat's PanelFeatureState): the members onetrust/support/OneTrustHelper use.
package panel;

public class PanelState {
  public int featureId;
  public Object menu;
}
