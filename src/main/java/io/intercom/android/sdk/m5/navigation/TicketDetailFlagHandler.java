/*
 * Forwards a two-argument callback to TicketDetailDestinationKt.f, casting the arguments to String
 * and Boolean in that order.
 */
package io.intercom.android.sdk.m5.navigation;

import kotlin.jvm.functions.Function2;

public final class TicketDetailFlagHandler implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return TicketDetailDestinationKt.f((String) obj, (Boolean) obj2);
    }
}
