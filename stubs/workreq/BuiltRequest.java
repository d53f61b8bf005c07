// Stand-in for a renamed library class (WorkManager's WorkRequest): the members legacy/text/LegacyTextDelegate use.
package workreq;

public class BuiltRequest {
  public BuiltRequest(java.util.UUID id, spec.JobSpec spec, java.util.Set tags) {}
}
