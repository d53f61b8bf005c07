/*
 * Binds an A_2 value and a d0_2 value to one of two no-argument handlers in the create-ticket
 * destination code, chosen by the index.
 */
package io.intercom.android.sdk.m5.navigation;

import Ag.A_2;

import Y0.d0_2;

import ef.a_2;

public final class CreateTicketAction implements a_2 {
    public final int index;
    public final A_2 first;
    public final d0_2 second;

    public CreateTicketAction(A_2 coroutineScope, d0_2 mutableState, int i) {
        this.index = i;
        this.first = coroutineScope;
        this.second = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return CreateTicketDestinationKt$createTicketDestination$4.d(this.first, this.second);
            // Any index but 0 calls f on the $4$2$2 class instead of d on $4, with the same two
            // values in the same order.
            default:
                return CreateTicketDestinationKt$createTicketDestination$4$2$2.f(this.first, this.second);
        }
    }
}
