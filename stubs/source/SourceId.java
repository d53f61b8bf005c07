// Stand-in for Media3's MediaPeriodId (renamed), as a type.
package source;

public class SourceId {
}
