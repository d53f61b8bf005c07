// Stand-in for a renamed library class (Glide's decoder registry entry): the members app/consent/ConsentStore use.
package decoders;

public class DecoderEntry {
  public Class dataClass;
  public Class resourceClass;
}
