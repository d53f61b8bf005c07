/*
 * Exposes TicketDetailDestinationKt.e() as a no-argument a_2 callback.
 */
package io.intercom.android.sdk.m5.navigation;

import ef.a_2;

public final class TicketDetailAction implements a_2 {
    @Override
    public final Object invoke() {
        return TicketDetailDestinationKt.e();
    }
}
