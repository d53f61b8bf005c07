// Stand-in for a renamed library class: the members app/dispatch/DispatchHolder use.
package recording;

public final class AudioSettingsDefaults {
  public static Object commonSampleRates;
}
