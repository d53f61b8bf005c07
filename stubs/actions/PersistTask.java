// Stand-in for a renamed library class (a merged Runnable): the members legacy/text/LegacyTextDelegate use.
package actions;

public class PersistTask implements Runnable {
  public PersistTask(int kind, Object target) {}
  public void run() {}
}
