// Stand-in for a renamed library class (a merged config holder): the members app/media/ObjectHolder use.
package app.ui.data;

public class UiConfigHolder {
  public UiConfigHolder(uiconfig.ConfigHolder config, int kind) {}
}
