// Stand-in for the messaging SDK's create-ticket destination lambda bodies under their shrunk names
// (f, h): plain, they do nothing here and return Unit.
package io.intercom.android.sdk.m5.navigation;

import io.intercom.android.sdk.survey.ui.questiontype.AnswerClickData;
import io.intercom.android.sdk.tickets.create.model.CreateTicketViewModel;
import kotlin.Unit;

public final class CreateTicketDestinationKt$createTicketDestination$4 {
  private CreateTicketDestinationKt$createTicketDestination$4() {}

  public static Unit f(CreateTicketViewModel viewModel, String answer) {
    return Unit.INSTANCE;
  }

  public static Unit h(AnswerClickData answer, CreateTicketViewModel viewModel) {
    return Unit.INSTANCE;
  }
}
