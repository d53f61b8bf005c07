// Stand-in for a renamed library class (a retry controller): the state app/consent/ConsentStore updates.
package retry;

public class RetryController {
  public State state;

  public static class State {
    public void update(boolean value) {}
  }
}
