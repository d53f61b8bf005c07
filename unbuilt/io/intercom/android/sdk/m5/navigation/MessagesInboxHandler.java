/*
 * Binds a boolean and the B_2 value to one of two single-argument handlers. Index 0 goes to the
 * messages destination with an InboxUiEffects.NavigateToConversation argument; any other index
 * goes to the tickets destination with a String.
 */
package io.intercom.android.sdk.m5.navigation;

import G4.B_2;

import io.intercom.android.sdk.m5.inbox.states.InboxUiEffects;

import kotlin.jvm.functions.Function1;

public final class MessagesInboxHandler implements Function1 {
    public final int index;
    /**
     * Passed unchanged as the first argument to whichever handler runs.
     */
    public final boolean flag;
    public final B_2 navigation;

    public MessagesInboxHandler(boolean z, B_2 navigationController, int i) {
        this.index = i;
        this.flag = z;
        this.navigation = navigationController;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return MessagesDestinationKt$messagesDestination$7.a(this.flag, this.navigation, (InboxUiEffects.NavigateToConversation) obj);
            default:
                return TicketsDestinationKt$ticketsDestination$7.d(this.flag, this.navigation, (String) obj);
        }
    }
}
