/*
 * Turns one of four home-screen handlers into a single-argument callback bound to the stored B_2
 * value. Indices 0 and 3 both expect a String, 1 a Conversation and 2 a TicketType. Any index
 * above 2 or below 0 behaves like 3.
 */
package io.intercom.android.sdk.m5.navigation;

import G4.B_2;

import io.intercom.android.sdk.blocks.lib.models.TicketType;
import io.intercom.android.sdk.models.Conversation;

import kotlin.jvm.functions.Function1;

public final class HomeScreenHandler implements Function1 {
    public final int index;
    public final B_2 navigation;

    public HomeScreenHandler(B_2 navigationController, int i) {
        this.index = i;
        this.navigation = navigationController;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return HomeScreenDestinationKt$homeScreen$1.a(this.navigation, (String) obj);
            case 1:
                return HomeScreenDestinationKt$homeScreen$1.n(this.navigation, (Conversation) obj);
            case 2:
                // The argument is cast before the call, so a wrong type fails here with
                // ClassCastException.
                return HomeScreenDestinationKt$homeScreen$1.i(this.navigation, (TicketType) obj);
            default:
                return HomeScreenDestinationKt$homeScreen$1.d(this.navigation, (String) obj);
        }
    }
}
