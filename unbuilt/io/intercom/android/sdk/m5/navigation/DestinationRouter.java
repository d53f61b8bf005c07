/*
 * Dispatches one stateless single-argument callback to thirty static functions across the
 * conversation, home screen, messages, help center, transition and ticket detail destination code.
 * The index given to the constructor is the only state. invoke casts its argument to the type the
 * chosen target takes (F, S_2 or p0.m_2), so each index must be paired with an argument of that
 * type or the cast throws ClassCastException.
 */
package io.intercom.android.sdk.m5.navigation;

import G4.F;
import G4.S_2;

import kotlin.jvm.functions.Function1;

public final class DestinationRouter implements Function1 {
    public final int index;

    public DestinationRouter(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object arg) {
        // Indices 0 to 11 target the $-suffixed destination classes and take an F or an S_2.
        // Indices 12 to 25 take a p0.m_2 for the conversation, help center, transition and
        // messages code. Indices 26 and above go to TicketDetailDestinationKt, with 26 taking an F
        // and the rest a p0.m_2.
        switch (this.index) {
            case 0:
                return ConversationDestinationKt$conversationDestination$11.h((F) arg);
            case 1:
                return ConversationDestinationKt$conversationDestination$11.n((S_2) arg);
            case 2:
                return HomeScreenDestinationKt$homeScreen$1.t((S_2) arg);
            case 3:
                return HomeScreenDestinationKt$homeScreen$1.m((F) arg);
            case 4:
                return HomeScreenDestinationKt$homeScreen$1.f((F) arg);
            case 5:
                return HomeScreenDestinationKt$homeScreen$1.w((S_2) arg);
            case 6:
                return HomeScreenDestinationKt$homeScreen$1.u((S_2) arg);
            case 7:
                return HomeScreenDestinationKt$homeScreen$1.h((F) arg);
            case 8:
                return MessagesDestinationKt$messagesDestination$7.l((S_2) arg);
            case 9:
                return MessagesDestinationKt$messagesDestination$7.h((S_2) arg);
            case 10:
                return MessagesDestinationKt$messagesDestination$7.d((F) arg);
            case 11:
                return MessagesDestinationKt$messagesDestination$7.f((F) arg);
            // From here through index 25, every target takes a p0.m_2, in groups of four per
            // destination class, except the two IntercomTransitionsKt entries.
            case 12:
                return ConversationDestinationKt.f((p0.m_2) arg);
            case 13:
                return ConversationDestinationKt.d((p0.m_2) arg);
            case 14:
                return ConversationDestinationKt.a((p0.m_2) arg);
            case 15:
                return ConversationDestinationKt.e((p0.m_2) arg);
            case 16:
                return HelpCenterDestinationKt.d((p0.m_2) arg);
            case 17:
                return HelpCenterDestinationKt.b((p0.m_2) arg);
            case 18:
                return HelpCenterDestinationKt.c((p0.m_2) arg);
            case 19:
                return HelpCenterDestinationKt.a((p0.m_2) arg);
            case 20:
                return IntercomTransitionsKt.b((p0.m_2) arg);
            case 21:
                return IntercomTransitionsKt.a((p0.m_2) arg);
            case 22:
                return MessagesDestinationKt.c((p0.m_2) arg);
            case 23:
                return MessagesDestinationKt.b((p0.m_2) arg);
            case 24:
                return MessagesDestinationKt.d((p0.m_2) arg);
            case 25:
                return MessagesDestinationKt.a((p0.m_2) arg);
            case 26:
                return TicketDetailDestinationKt.g((F) arg);
            case 27:
                return TicketDetailDestinationKt.l((p0.m_2) arg);
            case 28:
                return TicketDetailDestinationKt.b((p0.m_2) arg);
            // Any index above 28 or below 0 ends here, so an unmapped index calls
            // TicketDetailDestinationKt.c rather than failing.
            default:
                return TicketDetailDestinationKt.c((p0.m_2) arg);
        }
    }
}
