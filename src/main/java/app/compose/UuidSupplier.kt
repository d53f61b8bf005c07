/*
 * Returns a value on each call, chosen by kind: kind 0 returns a new random UUID string, and any
 * other kind returns null. The three shared instances cover kinds 0, 1 and 2.
 */
package app.compose

import app.functions.ActionCallback
import java.util.UUID

class UuidSupplier(private val kind: Int) : ActionCallback {
    override fun invoke(): Any? = when (kind) {
        0    -> {
            UUID.randomUUID().toString()
        }

        1    -> {
            null
        }
        else -> {
            null
        }
    }

    companion object {
        @JvmField
        val UUID_SUPPLIER = UuidSupplier(0)
        @JvmField
        val NULL_SUPPLIER_1 = UuidSupplier(1)
        @JvmField
        val NULL_SUPPLIER_2 = UuidSupplier(2)
    }
}
