package atd.platform

/** A device parameter whose value is a number. */
interface LongParameter {
    val value: Long
}
