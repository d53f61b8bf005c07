// Stand-in for a renamed library class (Fresco's quality info): the members app/media/ObjectHolder use.
package images;

public class ImageQuality {
}
