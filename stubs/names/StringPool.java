// Stand-in for a renamed library class (kotlin metadata's StringTable): the members app/consent/ConsentStore use.
package names;

public class StringPool {
  public java.util.List entries;
}
