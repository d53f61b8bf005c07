// Stand-in for a renamed library class (Compose's AndroidComposeView semantics check): the members app/ui/data/SurfaceListener uses.
package app.platform;

public class SemanticsChecker {
  public Owner view;
  public boolean checkPending;

  public void checkForSemanticsChanges() {}

  public static class Owner {
    public void measureAndLayout(boolean sendPointerUpdate) {}
  }
}
