// Stand-in for a renamed library interface (Fresco's image decoder): the members app/media/ObjectHolder use.
package imagedecoding;

public interface AnimatedDecoder {
  images.ImageResult decodeAnimated(images.ImageData image, int length, images.ImageQuality quality, decodeoptions.DecodeOptions options);
}
