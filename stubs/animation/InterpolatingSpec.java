// Stand-in for a renamed library interface (Compose's animation spec): the members app/media/ObjectHolder use.
package animation;

public interface InterpolatingSpec {
  long blendFirst(VectorValue a, VectorValue b, VectorValue c);
  VectorValue blendSecond(VectorValue a, VectorValue b, VectorValue c);
  VectorValue blendThird(long time, VectorValue a, VectorValue b, VectorValue c);
  VectorValue blendFourth(long time, VectorValue a, VectorValue b, VectorValue c);
  boolean isEnabled();
}
