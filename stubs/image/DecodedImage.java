// Stand-in for a renamed library class (Fresco's CloseableImage): the members app/core/TaskHandler use.
package image;

public class DecodedImage {
}
