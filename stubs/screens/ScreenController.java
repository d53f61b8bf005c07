// Stand-in for a renamed library type (react-native-screens' screen): what DispatchRunnable kind 2 calls.
package screens;

public interface ScreenController {
  void dispatch(ScreenEvent event, ScreenController screen);

  void setProgress(float progress, boolean closing);
}
