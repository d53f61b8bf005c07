// Stand-in for a renamed library class (Media3's AudioAttributes): the members app/dispatch/DispatchHolder use.
package media;

public class AudioAttributesConfig {
  public int contentType;
  public int usage;
}
