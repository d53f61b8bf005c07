// Stand-in for a renamed library type (candidate.Candidate) that Condition names, as a type only.
package candidate;

public class Candidate {}
