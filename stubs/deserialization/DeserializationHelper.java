// Stand-in for a renamed library class (kotlin-reflect's): the members app/consent/ConsentStore use.
package deserialization;

public class DeserializationHelper {
  public classdata.ClassDataHolder createClassData(Object lookupResult) { return null; }
}
