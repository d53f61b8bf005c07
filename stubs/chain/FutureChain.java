// Stand-in for a renamed library class (CameraX's FutureChain): the members app/media/ObjectHolder use.
package chain;

public class FutureChain {
  public futures.ResultCallback completer;
}
