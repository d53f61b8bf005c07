package internals.numeric

import atd.platform.TimeZoneOffsetParameter

/** Where a numeric device parameter reads its number from. */
fun interface NumberSource {
    fun read(): Number?
}

/** The default time zone's raw offset in minutes. */
class DefaultNumberSource : NumberSource {
    override fun read(): Number? = TimeZoneOffsetParameter().value
}
