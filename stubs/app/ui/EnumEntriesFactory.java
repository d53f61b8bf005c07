// Stand-in for Kotlin's enum entries factory (renamed).
package app.ui;

public final class EnumEntriesFactory {
    public static <E extends Enum<E>> kotlin.enums.EnumEntries<E> create(E[] values) {
        return kotlin.enums.EnumEntriesKt.enumEntries(values);
    }
}
