// Stand-in for a renamed library interface (ProfileInstaller's DiagnosticsCallback): the members app/dispatch/DispatchHolder use.
package profile;

public interface DiagnosticsCallback {
  void onDiagnosticReceived();
  void onResultReceived(int code, Object data);
}
