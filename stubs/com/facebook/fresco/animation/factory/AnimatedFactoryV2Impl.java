// Stand-in for Fresco's AnimatedFactoryV2Impl under shrinker member names: the members app/media/ObjectHolder and app/delegate/TaggedDelegate use.
package com.facebook.fresco.animation.factory;

public class AnimatedFactoryV2Impl {
  public animated.GifImageFactory e;
  public Object a;
  public Object k;
  public animated.AnimationHelper g;
  public Object d;
}
