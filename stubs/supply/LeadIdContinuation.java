// Stand-in for a renamed library interface: the members app/capture/CaptureNode use.
package supply;

public interface LeadIdContinuation {
  Object get();
}
