// Stand-in for Compose's ComposableLambda under its shrinker name, as a type.
package g1;

public class c_2 {
}
