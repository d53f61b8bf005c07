// Stand-in for a renamed library enum (react-native-screens' screen events): the ones DispatchRunnable kind 2 sends.
package screens;

public enum ScreenEvent {
  WILL_APPEAR,
  DID_APPEAR
}
