// Stand-in for a renamed library exception (CameraX's): the members app/dispatch/DispatchHolder use.
package codec;

public class CodecFailedException extends Exception {
}
