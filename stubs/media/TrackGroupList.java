// Stand-in for a renamed library class (Media3's TrackGroupArray): the members onetrust/support/OneTrustHelper use.
package media;

public class TrackGroupList {
  public int length;
  public TrackGroupList(tracks.TrackGroupInfo[] groups) {}
  public tracks.TrackGroupInfo get(int index) { return null; }
}
