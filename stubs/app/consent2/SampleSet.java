// Stand-in for a renamed library class: the members app/capture/CaptureNode use.
package app.consent2;

public final class SampleSet {
  public static String hash(String value) { return null; }
}
