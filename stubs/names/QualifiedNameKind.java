// Stand-in for a renamed library enum (kotlin metadata's QualifiedName.Kind): the members app/consent/ConsentStore use.
package names;

public enum QualifiedNameKind {
  CLASS, PACKAGE, LOCAL;
}
