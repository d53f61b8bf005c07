/*
 * Holds two untyped values whose meaning depends on the index. For 0 they are cast to B_2 and
 * ConversationViewModel for the conversation destination, with a TicketType argument; otherwise
 * they are cast to LifecycleOwner and L4.c_2 for the tickets destination, with an I_2 argument.
 */
package io.intercom.android.sdk.m5.navigation;

import G4.B_2;

import Y0.I_2;

import androidx.lifecycle.LifecycleOwner;

import io.intercom.android.sdk.blocks.lib.models.TicketType;
import io.intercom.android.sdk.m5.conversation.ConversationViewModel;

import kotlin.jvm.functions.Function1;

public final class TicketSelectionHandler implements Function1 {
    public final int index;
    /**
     * Typed as Object because each index stores a different type. A mismatched pair given to the
     * constructor fails only when invoke casts it.
     */
    public final Object first;
    public final Object second;

    public TicketSelectionHandler(int i, Object obj, Object obj2) {
        this.index = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return ConversationDestinationKt$conversationDestination$11.d((B_2) this.first, (ConversationViewModel) this.second, (TicketType) obj);
            default:
                return TicketsDestinationKt$ticketsDestination$7.h((LifecycleOwner) this.first, (L4.c_2) this.second, (I_2) obj);
        }
    }
}
