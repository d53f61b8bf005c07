/*
 * Adapts a single-argument callback to one of two static handlers on
 * CreateTicketDestinationKt$createTicketDestination$4. The index fixed at construction picks the
 * handler, and the stored CreateTicketViewModel is passed along with the argument.
 */
package io.intercom.android.sdk.m5.navigation;

import io.intercom.android.sdk.survey.ui.questiontype.AnswerClickData;
import io.intercom.android.sdk.tickets.create.model.CreateTicketViewModel;

import kotlin.jvm.functions.Function1;

public final class CreateTicketAnswerHandler implements Function1 {
    public final int index;
    public final CreateTicketViewModel viewModel;

    public CreateTicketAnswerHandler(CreateTicketViewModel createTicketViewModel, int i) {
        this.index = i;
        this.viewModel = createTicketViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return CreateTicketDestinationKt$createTicketDestination$4.f(this.viewModel, (String) obj);
            default:
                // Any index other than 0 lands here, so the argument must be an AnswerClickData or
                // the cast throws ClassCastException.
                return CreateTicketDestinationKt$createTicketDestination$4.h((AnswerClickData) obj, this.viewModel);
        }
    }
}
