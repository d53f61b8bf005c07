// Stand-in for the messaging SDK's ticket-detail destination bodies under their shrunk names (e,
// f): plain, they do nothing here and return Unit.
package io.intercom.android.sdk.m5.navigation;

import kotlin.Unit;

public final class TicketDetailDestinationKt {
  private TicketDetailDestinationKt() {}

  public static Unit e() {
    return Unit.INSTANCE;
  }

  public static Unit f(String ticketId, Boolean flag) {
    return Unit.INSTANCE;
  }
}
