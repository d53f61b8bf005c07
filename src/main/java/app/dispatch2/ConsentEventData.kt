package app.dispatch2

/**
 * One consent UI event: [eventType] 7 is a purpose consent change, 11 a legitimate-interest change;
 * [consentValue] is 1 for granted and 0 for withdrawn.
 */
class ConsentEventData(val eventType: Int, val source: Int) {
    var groupId: String? = null
    var consentValue: Int = -1
}
