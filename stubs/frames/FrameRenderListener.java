// Stand-in for a renamed library interface (Media3's OnFrameRenderedListener): the members app/core/TaskHandler use.
package frames;

public interface FrameRenderListener {
}
