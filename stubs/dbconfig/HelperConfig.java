// Stand-in for a renamed database open-helper configuration (dbconfig.HelperConfig): context,
// name, callback and two options.
package dbconfig;

public class HelperConfig {
  public Object context, name, callback;
  public boolean primaryOption, secondaryOption;
}
