// Stand-in for a renamed library class (Room's insertion adapter): the members app/consent/ConsentStore use.
package app.consent;

public class InsertionAdapter {
  public InsertionAdapter(Object db, int kind) {}
}
