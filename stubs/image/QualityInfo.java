// Stand-in for a renamed library class (Fresco's QualityInfo): the members app/core/TaskHandler use.
package image;

public class QualityInfo {
}
