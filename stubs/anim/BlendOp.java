// Stand-in for a renamed library enum (Fresco's frame blend operation): the members legacy/text/LegacyTextDelegate use.
package anim;

public enum BlendOp {
  BLEND_WITH_PREVIOUS, NO_BLEND;
}
