// Stand-in for a renamed library class (Room's Migration): the members onetrust/support/OneTrustHelper use.
package schema;

public class SchemaMigration {
  public int startVersion;
  public int endVersion;
}
