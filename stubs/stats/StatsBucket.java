// Stand-in for a renamed library class whose outlined array helper the code calls: toList of an array.
package stats;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatsBucket {
  public static <T> List<T> toList(T[] array) {
    return new ArrayList<>(Arrays.asList(array));
  }
}
