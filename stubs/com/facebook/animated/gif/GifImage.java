// Stand-in for Fresco's GifImage under shrinker member names: the members app/media/ObjectHolder use.
package com.facebook.animated.gif;

public class GifImage {
  public static GifImage a(java.nio.ByteBuffer buffer, decodeoptions.DecodeOptions options) { return null; }
  public static GifImage b(long pointer, int size, decodeoptions.DecodeOptions options) { return null; }
}
