// Stand-in for the messaging SDK's CreateTicketViewModel: only named here, no members called.
package io.intercom.android.sdk.tickets.create.model;

public class CreateTicketViewModel {}
