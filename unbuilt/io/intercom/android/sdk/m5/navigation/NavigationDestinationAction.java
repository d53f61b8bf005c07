/*
 * Makes a no-argument a_2 callback from one of eight handlers that each take only the stored B_2
 * value. Index 0 targets the conversation destination, 1 to 6 the home screen, and any other value
 * the messages destination.
 */
package io.intercom.android.sdk.m5.navigation;

import G4.B_2;

import ef.a_2;

public final class NavigationDestinationAction implements a_2 {
    public final int index;
    public final B_2 navigation;

    public NavigationDestinationAction(B_2 navigationController, int i) {
        this.index = i;
        this.navigation = navigationController;
    }

    @Override
    public final Object invoke() {
        // No argument is cast here, so any index is accepted without error. Values outside 0 to 6
        // all reach MessagesDestinationKt$messagesDestination$7.m.
        switch (this.index) {
            case 0:
                return ConversationDestinationKt$conversationDestination$11.i(this.navigation);
            case 1:
                return HomeScreenDestinationKt$homeScreen$1.q(this.navigation);
            case 2:
                return HomeScreenDestinationKt$homeScreen$1.s(this.navigation);
            case 3:
                return HomeScreenDestinationKt$homeScreen$1.l(this.navigation);
            case 4:
                return HomeScreenDestinationKt$homeScreen$1.r(this.navigation);
            case 5:
                return HomeScreenDestinationKt$homeScreen$1.p(this.navigation);
            case 6:
                return HomeScreenDestinationKt$homeScreen$1.v(this.navigation);
            default:
                return MessagesDestinationKt$messagesDestination$7.m(this.navigation);
        }
    }
}
