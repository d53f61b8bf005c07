// Stand-in for a renamed library interface (condition.Condition): a condition that holds or not.
package condition;

import candidate.Candidate;

public interface Condition {
  boolean isMet();

  boolean isMetFor(Candidate candidate);
}
