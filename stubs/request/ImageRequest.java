// Stand-in for Coil's ImageRequest (renamed): its target.
package request;

public class ImageRequest {
    public Object target;
}
