// Stand-in for a renamed library class (Vision's LineBoxParcel): the members legacy/text/LegacyTextDelegate reads.
package vision;

import android.os.Parcelable;

public class TextLineParcel {
  public static final Parcelable.Creator<TextLineParcel> CREATOR = null;

  public int blockIndex;
  public int lineIndex;
  public Box box;

  /** Vision's rotated box parcel. */
  public static class Box {
    public int left;
    public int top;
    public int width;
    public int height;
    public float angle;
  }
}
