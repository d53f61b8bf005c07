/*
 * Collects the flow built from a StateSnapshotReader over this receiver, forwarding items through
 * Eg.m_2.
 */
package app.intercom.compose

suspend fun A0.H_2.collectFlowCoroutine(
    itemContent: (Any?) -> Unit, calendarModel: W0.L_2, items: lf.e_2,
) {
    Y0.b_2.z(StateSnapshotReader(0, this)).collect(Eg.m_2(this, itemContent, calendarModel, items, 2))
}
