// Stand-in for a renamed library class (Crashlytics' process details): the members app/capture/CaptureNode use.
package model;

public class ProcessInfo {
  public String name;
}
