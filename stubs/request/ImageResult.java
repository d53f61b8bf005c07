// Stand-in for Coil's ImageResult (renamed), as a type.
package request;

public class ImageResult {
}
