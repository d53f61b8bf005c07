// Stand-in for a renamed library class (kotlin-reflect's class lookup): the members app/consent/ConsentStore uses.
package platform;

import finders.ClassFinder;
import identifiers.ClassIdentifier;

public final class BinaryClassLookup {
  public static Result find(ClassFinder finder, ClassIdentifier classId, Object version) {
    return null;
  }

  public static class Result {
    public Object klass;
  }
}
