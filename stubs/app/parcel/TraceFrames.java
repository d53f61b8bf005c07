// Stand-in for a renamed library class (Compose's composition trace frames): the members app/core/TaskHandler use.
package app.parcel;

public final class TraceFrames {
  public static java.util.List build(composition.SlotReader reader, Integer groupIndex, int group, Object sourceInfo) { return null; }
}
