// Stand-in for a renamed library class (kotlin metadata's version): the members app/consent/ConsentStore use.
package descriptors;

public class MetadataVersions {
  public static Object DEFAULT;
}
