/*
 * Wraps a result as either a held value or one of three singleton markers. Value.value() passes
 * itself in an array through dispatch to read, which casts it back and returns its field. The
 * companion's seed and counter are shared by all Value instances, and each marker sets its private
 * state once, at first access.
 */
package atd.outcome

import app.support.IntMath

internal interface Outcome<T> {
    class Value<T>(private val value: T) : Outcome<T> {

        @Suppress("UNCHECKED_CAST")
        fun value(): T {
            return dispatch(arrayOf<Any?>(this), -825152795, 825152795, System.identityHashCode(this)) as T
        }

        companion object {
            private var seed: Int = 0
            private var counter: Int = 1

            private fun read(args: Array<Any?>): Any? {
                val holder = args[0] as Value<*>
                val current = seed
                // With seed 0 this is 73 + 0 = 73, so counter becomes 73.
                val mixed = ((current and 0x49.inv()) or (current.inv() and 0x49)) + ((current and 0x49) shl 1)
                counter = mixed % 128
                val parity = mixed % 2
                val result = holder.value
                // The parity is always odd here, so this never throws
                if (parity == 0) {
                    throw NullPointerException()
                }
                return result
            }

            @JvmStatic
            fun dispatch(args: Array<Any?>, first: Int, second: Int, third: Int): Any? {
                return read(args)
            }
        }
    }

    object Absent : Outcome<Any> {
        private var counter: Int = 1
        private var state: Int = 0

        init {
            val current = counter
            val mask = current xor 0x55
            // With counter 1, mask is 84 and (1 or 84) shl 1 is 170, so state is 170 − 84 = 86.
            state = ((((current and 0x55) or mask) shl 1) - mask) % 128
        }
    }

    object Empty : Outcome<Any> {
        private var seed: Int = 0
        private var state: Int = 1

        init {
            val current = seed
            val shifted = ((current xor 0x71) or (current and 0x71)) shl 1
            val negated = -((current.inv() and 0x71) or (current and 0x71.inv()))
            // With seed 0, shifted is 226 and negated is −113, so state is −34 − (−147) = 113.
            state = (((shifted or negated) shl 1) - (negated xor shifted)) % 128
        }
    }

    object Blank : Outcome<Any> {
        private var seed: Int = 0
        private var state: Int = 1

        init {
            val current = seed
            // seed is 0, so masked is 0.
            val masked = current and 0x57
            state = IntMath.diffMod(masked, ((current xor 0x57) or masked).inv(), 1, 128)
        }
    }
}
