// Stand-in for a renamed library class (kotlin's Unit): the members app/consent/ConsentStore use.
package values;

public class UnitValue {
  public static UnitValue INSTANCE;
}
