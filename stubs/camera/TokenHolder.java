// Stand-in for a library's retry runnable (renamed camera.TokenHolder), posted with a token by DisplayApiHelper.
package camera;

public abstract class TokenHolder implements Runnable {}
