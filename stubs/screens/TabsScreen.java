// Stand-in for a renamed library class (react-native-screens' tabs screen): the members app/core/TaskHandler use.
package screens;

public class TabsScreen {
  public Object getTabBarItemAccessibilityLabel() { return null; }
  public Object getTabBarItemTestID() { return null; }
}
