// Stand-in for a renamed library class (kotlin metadata's QualifiedNameTable): the members app/consent/ConsentStore use.
package names;

public class QualifiedNameTable {
  public java.util.List names;
}
