// Stand-in for a renamed library class (Crashlytics' process details): the members app/capture/CaptureNode use.
package provider;

public final class ProcessInfoProvider {
  public static ProcessInfoProvider INSTANCE;
  public Object getProcessInfo(android.content.Context context) { return null; }
}
