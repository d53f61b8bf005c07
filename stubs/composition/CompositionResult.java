// Stand-in for a renamed library class (Lottie's LottieResult): the members app/delegate/TaggedDelegate use.
package composition;

public class CompositionResult {
  public Object value;
}
