// Stand-in for a renamed library class (kotlin metadata's class header reader): the members app/media/ObjectHolder use.
package header;

public class HeaderReader {
  public HeaderKind kind;
  public int[] metadataVersion;
  public String extraString;
  public Integer extraInt;
}
