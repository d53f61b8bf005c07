// Stand-in for a renamed library class (Compose's Animatable): the members app/consent/ConsentStore use.
package animation;

public class AnimatedValue {
  public state.ValueState valueState;
  public boolean isRunning;
  public AnimatedValue(Object converter, float initial, Object threshold, int kind) {}
  public AnimatedValue(Object converter, float initial, animation.VectorValue vector, long lastFrame, long finishedTime, boolean running) {}
}
