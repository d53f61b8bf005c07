// Stand-in for a renamed library class (a merged config builder): the members app/media/ObjectHolder use.
package uiconfig;

public class ConfigHolder {
  public Object type;
  public Object source;
  public ConfigHolder(int kind) {}
}
