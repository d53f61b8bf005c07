// Stand-in for Coil's RealImageLoader (renamed): loads through memory, disk or source.
package app.imagecache;

public abstract class ImageLoader implements ImageLoaderApi {
    public java.util.List<Object> interceptors = new java.util.ArrayList<>();

    public abstract request.ImageResult load(request.ImageRequest request, int level);

    public abstract Object fetch(request.ImageRequest request);
}
