// Stand-in for a renamed library class (kotlin metadata's QualifiedName): the members app/consent/ConsentStore use.
package names;

public class QualifiedName {
  public int shortNameIndex;
  public QualifiedNameKind kind;
  public int parentIndex;
}
