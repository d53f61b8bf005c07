// Stand-in for a renamed library class (Vision's FrameMetadataParcel): the members legacy/text/LegacyTextDelegate use.
package vision;

public class FrameInfoParcel {
  public FrameInfoParcel(int width, int height, int id, int rotation, long timestamp) {}
  public void writeToParcel(android.os.Parcel parcel, int flags) {}
}
