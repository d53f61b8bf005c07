/*
 * Lists three class discriminator modes. ENTRIES caches values() as Kotlin EnumEntries.
 */
package serial.json;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum ClassDiscriminatorMode {
   NONE,
   ALL_JSON_OBJECTS,
   POLYMORPHIC;

   private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
