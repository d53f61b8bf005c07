// Stand-in for a renamed library class (Media3's LoadErrorInfo): the members app/delegate/TaggedDelegate use.
package policy;

public class LoadErrorInfo {
  public LoadErrorInfo(java.io.IOException error, int errorCount, int kind) {}
}
