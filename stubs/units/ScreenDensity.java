// Stand-in for a renamed library class (Compose's Density): the members app/consent/ConsentStore use.
package units;

public class ScreenDensity {
  public float toPx(Object dp) { return 0; }
}
