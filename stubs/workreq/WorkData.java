// Stand-in for a renamed library class (WorkManager's Data): the members legacy/text/LegacyTextDelegate use.
package workreq;

public class WorkData {
  public static WorkData EMPTY;
  public WorkData(Object other) {}
}
