// Stand-in for a renamed library class (Media3's extension loader): the members app/consent/ConsentStore use.
package extensions;

public class ExtensionLoader {
  public java.lang.reflect.Constructor getConstructor() { return null; }
}
