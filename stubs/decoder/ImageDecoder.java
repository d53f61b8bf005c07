// Stand-in for a renamed library interface (Fresco's ImageDecoder): the members app/core/TaskHandler use.
package decoder;

public interface ImageDecoder {
  image.DecodedImage decode(image.EncodedImage encodedImage, int length, image.QualityInfo qualityInfo, imageoptions.DecodeOptions options);
}
