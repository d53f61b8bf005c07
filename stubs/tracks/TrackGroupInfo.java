// Stand-in for a renamed library class (Media3's TrackGroup): the members onetrust/support/OneTrustHelper use.
package tracks;

public class TrackGroupInfo {
}
