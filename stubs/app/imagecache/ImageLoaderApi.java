// Stand-in for Coil's ImageLoader interface (renamed), as a type.
package app.imagecache;

public interface ImageLoaderApi {
}
