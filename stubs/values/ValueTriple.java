// Stand-in for a renamed library class (kotlin's Triple): the members app/consent/ConsentStore use.
package values;

public class ValueTriple {
  public Object first;
  public Object second;
  public Object third;
  public ValueTriple(Object first, Object second, Object third) {}
}
