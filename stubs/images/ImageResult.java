// Stand-in for a renamed library class (Fresco's decoded image): the members app/media/ObjectHolder use.
package images;

public class ImageResult {
}
