// Stand-in for a renamed library class (a shared clock): the members app/media/ObjectHolder use.
package timing;

public final class ClockState {
  public static Object LOCK = new Object();
  public static boolean enabled;
  public static long time;
}
