// Stand-in for a renamed library class: the members app/media/ObjectHolder use.
package flags;

public final class FeatureFlags {
  public static boolean isEnabled() { return false; }
}
