// Stand-in for CameraX's CameraAccessExceptionCompat (shrinker-renamed): a camera access failure.
package app.camera.compat;

public class CameraAccessFailure extends Exception {
}
