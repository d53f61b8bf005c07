// Stand-in for a renamed library exception: the members legacy/text/LegacyTextDelegate use.
package jobs;

public class ReplacedJobCancellation extends java.util.concurrent.CancellationException {
  public ReplacedJobCancellation(keys.ScopeKey key) {}
}
