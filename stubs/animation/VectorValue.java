// Stand-in for a renamed library class (Compose's AnimationVector): the members app/media/ObjectHolder use.
package animation;

public class VectorValue {
}
