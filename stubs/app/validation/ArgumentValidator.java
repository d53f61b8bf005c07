// Stand-in for a renamed library argument check: the call named `name` takes `size` arguments.
package app.validation;

import java.util.List;

public final class ArgumentValidator {
  private ArgumentValidator() {}

  public static void checkArguments(int size, String name, List<?> values) {
    if (values.size() != size) {
      throw new IllegalArgumentException(name + " takes " + size + " arguments, not " + values.size());
    }
  }
}
