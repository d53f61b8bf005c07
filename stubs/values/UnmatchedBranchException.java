// Stand-in for a renamed library exception (kotlin's NoWhenBranchMatchedException): the members app/consent/ConsentStore use.
package values;

public class UnmatchedBranchException extends RuntimeException {
  public UnmatchedBranchException(int kind) {}
}
