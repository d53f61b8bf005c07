/*
 * Helpers for transport-stream packet work: merging two collections into one insertion-ordered
 * set, filtering out null and empty field values, and pulling a timestamp out of a single packet's
 * adaptation field. The functions share no state and can be called in any order.
 */
package app.util2

import mediautil.ByteBuffer2
import utils.ItemList
import values.EmptyFieldValue
import values.FieldValue

abstract class TsPacketUtil {
    companion object {
        @JvmField
        var holder: SharedHolder? = null

        /**
         * Returns primary unchanged when secondary is empty, and secondary when primary is null.
         * Otherwise it returns the union in first-seen order. A LinkedHashSet primary is extended
         * in place, so holders of it see the change; any other primary is copied and left
         * untouched. Example: lists [1, 2] and [2, 3] give a new set {1, 2, 3}.
         */
        @JvmStatic
        fun mergeCollections(primary: Collection<Any>?, secondary: Collection<Any>): Collection<Any>? {
            if (secondary.isEmpty()) return primary
            if (primary == null) return secondary
            if (primary is LinkedHashSet<Any>) {
                primary.addAll(secondary)
                return primary
            }
            val merged = LinkedHashSet<Any>(primary)
            merged.addAll(secondary)
            return merged
        }

        /**
         * Keeps each element that is neither null nor the EmptyFieldValue.INSTANCE object,
         * compared by identity, in its original order. An element that is not a FieldValue makes
         * the cast throw.
         */
        @JvmStatic
        fun collectNonDefault(`object`: ArrayList<Any?>): ItemList {
            val returnValue = ItemList()
            for (i in `object`) {
                val fieldValue = i as FieldValue?
                if (fieldValue != null && fieldValue !== EmptyFieldValue.INSTANCE) {
                    returnValue.add(i)
                }
            }
            return returnValue
        }

        // Reads the 33-bit timestamp from the adaptation field of the packet at the given offset,
        // or returns -9223372036854775807L when the packet carries none for the given pid.
        @JvmStatic
        fun parseTimestamp(buffer: ByteBuffer2, offset: Int, pid: Int): Long {
            buffer.setPosition(offset)
            // Five bytes are needed: the four-byte header word plus the length byte.
            if (buffer.remaining() < 5) return -9223372036854775807L
            val header = buffer.readInt()
            // Any of these ends the parse with the sentinel: bit 23 of the header word is set, the
            // pid in bits 8 to 20 differs from the requested one, or bit 5 is clear.
            if ((header and 8388608) != 0) return -9223372036854775807L
            val tsPid = (header and 0x1fff00) shr 8
            if (tsPid != pid) return -9223372036854775807L
            if ((header and 32) == 0) return -9223372036854775807L
            val adaptFieldLength = buffer.readUnsignedByte()
            // Seven bytes cover the flags byte and the six bytes read below.
            if (adaptFieldLength >= 7 && buffer.remaining() >= 7) {
                val adaptFieldFlags = buffer.readUnsignedByte()
                if ((adaptFieldFlags and 16) == 16) {
                    val b = ByteArray(6)
                    buffer.readBytes(b, 0, b.size)
                    // Builds 33 bits from the first four bytes and the top bit of the fifth. The
                    // rest of b[4] and all of b[5] do not enter the result. Example: bytes 00 00
                    // 00 01 80 give (1 shl 1) or 1 = 3.
                    return (b[0].toLong() and 255L shl 25 or ((b[1].toLong() and 255L) shl 17) or ((b[2].toLong() and 255L) shl 9) or ((b[3].toLong() and 255L) shl 1) or ((b[4].toLong() and 255L) ushr 7))
                }
                return -9223372036854775807L
            }
            return -9223372036854775807L
        }
    }
}
