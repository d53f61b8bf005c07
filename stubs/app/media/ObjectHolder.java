// Stand-in for the merged library class unbuilt/app/media/ObjectHolder.java: the value DispatchRunnable kind 5 reads.
package app.media;

public class ObjectHolder {
  public Object value;
}
