// Stand-in for a shrinker-named merged library class: the constructor DispatchRunnable kind 1 calls.
package expo.modules.kotlin.objects;

public final class a_2 {
  public final int kind;
  public final Object target;

  public a_2(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }
}
