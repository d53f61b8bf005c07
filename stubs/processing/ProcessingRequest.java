// Stand-in for a renamed library class (CameraX's ProcessingRequest): the members app/core/TaskHandler use.
package processing;

public class ProcessingRequest {
  public int requestId;
}
