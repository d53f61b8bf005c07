// Stand-in for a renamed library class: the members app/consent/ConsentStore use.
package tags;

public class TagSource {
  public String tagKey;
  public java.util.List tagValues;
}
