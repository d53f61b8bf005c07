/*
 * Routes a single-argument callback to ten static functions in the ticket detail and tickets
 * destination code, choosing by the constructor's index. Index 0 needs an S_2 argument, and every
 * other index needs a p0.m_2.
 */
package io.intercom.android.sdk.m5.navigation;

import G4.S_2;

import kotlin.jvm.functions.Function1;

public final class TicketDetailRouter implements Function1 {
    public final int index;

    public TicketDetailRouter(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return TicketDetailDestinationKt.k((S_2) obj);
            case 1:
                return TicketDetailDestinationKt.a((p0.m_2) obj);
            case 2:
                return TicketDetailDestinationKt.m((p0.m_2) obj);
            case 3:
                return TicketDetailDestinationKt.d((p0.m_2) obj);
            case 4:
                return TicketDetailDestinationKt.h((p0.m_2) obj);
            case 5:
                return TicketDetailDestinationKt.j((p0.m_2) obj);
            // From index 6 upward, targets move from TicketDetailDestinationKt to
            // TicketsDestinationKt. Any index above 8 or below 0 calls TicketsDestinationKt.d.
            case 6:
                return TicketsDestinationKt.b((p0.m_2) obj);
            case 7:
                return TicketsDestinationKt.c((p0.m_2) obj);
            case 8:
                return TicketsDestinationKt.a((p0.m_2) obj);
            default:
                return TicketsDestinationKt.d((p0.m_2) obj);
        }
    }
}
