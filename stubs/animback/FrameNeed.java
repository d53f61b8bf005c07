// Stand-in for a renamed library enum (Fresco's frame compositing needs): the members legacy/text/LegacyTextDelegate use.
package animback;

public enum FrameNeed {
  REQUIRED, NOT_REQUIRED, SKIP, ABORT;
}
