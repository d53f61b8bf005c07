// Stand-in for a renamed library enum (Fresco's frame disposal method): the members legacy/text/LegacyTextDelegate use.
package anim;

public enum DisposalMode {
  DISPOSE_DO_NOT, DISPOSE_TO_BACKGROUND, DISPOSE_TO_PREVIOUS;
}
