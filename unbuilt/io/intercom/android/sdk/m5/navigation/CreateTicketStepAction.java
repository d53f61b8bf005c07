/*
 * Packages a CreateTicketViewModel, an AnswerClickData and the A_2 and d0_2 values into a
 * no-argument a_2 callback. The answer data is captured when the callback is built and read only
 * when it runs. The index picks one of three static methods on
 * CreateTicketDestinationKt$createTicketDestination$4$2$2, and all three take the four values in
 * the same order.
 */
package io.intercom.android.sdk.m5.navigation;

import Ag.A_2;

import Y0.d0_2;

import ef.a_2;

import io.intercom.android.sdk.survey.ui.questiontype.AnswerClickData;
import io.intercom.android.sdk.tickets.create.model.CreateTicketViewModel;

public final class CreateTicketStepAction implements a_2 {
    public final int index;
    public final AnswerClickData answerData;
    public final A_2 first;
    public final d0_2 second;
    public final CreateTicketViewModel viewModel;

    public CreateTicketStepAction(CreateTicketViewModel createTicketViewModel, AnswerClickData answerClickData, A_2 coroutineScope, d0_2 mutableState, int i) {
        this.index = i;
        this.viewModel = createTicketViewModel;
        this.answerData = answerClickData;
        this.first = coroutineScope;
        this.second = mutableState;
    }

    @Override
    public final Object invoke() {
        // Index 0 calls a and 1 calls h; any other value, including negatives, calls d.
        switch (this.index) {
            case 0:
                return CreateTicketDestinationKt$createTicketDestination$4$2$2.a(this.viewModel, this.answerData, this.first, this.second);
            case 1:
                return CreateTicketDestinationKt$createTicketDestination$4$2$2.h(this.viewModel, this.answerData, this.first, this.second);
            default:
                return CreateTicketDestinationKt$createTicketDestination$4$2$2.d(this.viewModel, this.answerData, this.first, this.second);
        }
    }
}
