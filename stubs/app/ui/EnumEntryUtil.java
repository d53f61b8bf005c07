// Stand-in for Kotlin's enum-entries helper under the name the shrunk library code uses.
package app.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public final class EnumEntryUtil {
  private EnumEntryUtil() {}

  public static <E extends Enum<E>> EnumEntries<E> entriesOf(E[] values) {
    return EnumEntriesKt.enumEntries(values);
  }
}
