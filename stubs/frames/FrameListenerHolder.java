// Stand-in for a renamed library class: the members app/core/TaskHandler use.
package frames;

public class FrameListenerHolder {
}
