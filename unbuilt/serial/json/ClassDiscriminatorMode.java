package serial.json;

import kotlin.enums.EnumEntries;

import app.ui.J2_2;

/**
 * Declaration order fixes each constant's ordinal, so reordering changes ordinals.
 */
public enum ClassDiscriminatorMode {
   NONE,
   ALL_JSON_OBJECTS,
   POLYMORPHIC;

   private static final EnumEntries ENTRIES = J2_2.a(values());
}
