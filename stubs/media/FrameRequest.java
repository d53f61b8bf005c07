// Stand-in for a CameraX frame request (renamed), as a type.
package media;

public class FrameRequest {
}
