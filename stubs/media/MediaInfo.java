// Stand-in for Media3's Format (renamed), as a type.
package media;

public class MediaInfo {
}
