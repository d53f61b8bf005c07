/*
 * Wraps one of four destination actions as a no-argument a_2 callback. Each action is given the
 * stored B_2 value and ComponentActivity, and the constructor's index decides which destination's
 * handler runs.
 */
package io.intercom.android.sdk.m5.navigation;

import G4.B_2;

import androidx.activity.ComponentActivity;

import ef.a_2;

public final class ActivityDestinationAction implements a_2 {
    public final int index;
    public final ComponentActivity activity;
    public final B_2 navigation;

    public ActivityDestinationAction(B_2 navigationController, ComponentActivity componentActivity, int i) {
        this.index = i;
        this.navigation = navigationController;
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        // Indices 0, 1 and 2 pick the conversation, help center and messages handlers. Every other
        // value, including negatives, falls to the tickets handler.
        switch (this.index) {
            case 0:
                return ConversationDestinationKt$conversationDestination$11.f(this.navigation, this.activity);
            case 1:
                return HelpCenterDestinationKt$helpCenterDestination$7.a(this.navigation, this.activity);
            case 2:
                return MessagesDestinationKt$messagesDestination$7.n(this.navigation, this.activity);
            default:
                return TicketsDestinationKt$ticketsDestination$7.f(this.navigation, this.activity);
        }
    }
}
