/*
 * Exposes a single static log tag fetched once from TagSource.
 */
package app.tag

import logging.TagSource

abstract class LogTagHolder {
    companion object {
        @JvmField
        val tag: String = TagSource.getTag()
    }
}
