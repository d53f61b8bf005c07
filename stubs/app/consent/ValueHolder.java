// Stand-in for a renamed library class (a pair): the members app/consent/ConsentStore use.
package app.consent;

public class ValueHolder {
  public Object first;
  public Object second;
}
