// Stand-in for a renamed library interface: the members app/ui/data/RunnableTask use.
package app.camera;

public interface ResultListener {
  void onResult(FrameRequest request);
}
