/*
 * Packs one call to one of fourteen screen-building functions into a Function2, so the call can be
 * replayed later with a composer and an int. A constructor stores up to six captured arguments in
 * the fields first to sixth, plus changedFlags, defaultFlags and kind. invoke switches on kind,
 * casts each field back to the type its target needs and forwards them with the composer. Cases 0
 * to 2 discard the int's value and return Qe.C_2.a themselves, while the later cases pass the int
 * and both flag fields on and return whatever the target returns.
 */
package F5;

import V0.Q3_2;
import V0.V_2;

import io.intercom.android.sdk.m5.conversation.states.TopAppBarUiState;
import io.intercom.android.sdk.m5.conversation.ui.components.ConversationTopAppBarKt;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.CameraInputButtonKt;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.CameraInputType;
import io.intercom.android.sdk.m5.conversation.ui.components.row.TicketStatusRowKt;
import io.intercom.android.sdk.survey.SurveyUiColors;
import io.intercom.android.sdk.survey.model.SurveyData;
import io.intercom.android.sdk.survey.ui.components.SurveyCtaButtonComponentKt;
import io.intercom.android.sdk.survey.ui.models.Answer;
import io.intercom.android.sdk.survey.ui.questiontype.choice.MultipleChoiceQuestionKt;
import io.intercom.android.sdk.survey.ui.questiontype.choice.SingleChoiceQuestionKt;
import io.intercom.android.sdk.survey.ui.questiontype.dropdown.DropDownQuestionKt;
import io.intercom.android.sdk.survey.ui.questiontype.files.UploadFileQuestionKt;
import io.intercom.android.sdk.survey.ui.questiontype.numericscale.NumericRatingQuestionKt;
import io.intercom.android.sdk.tickets.create.model.CreateTicketViewModel;
import io.intercom.android.sdk.tickets.create.ui.CreateTicketContentScreenKt;
import io.intercom.android.sdk.ui.preview.data.IntercomPreviewArgs;
import io.intercom.android.sdk.ui.preview.ui.PreviewRootScreenKt;
import io.intercom.android.sdk.ui.preview.viewmodel.PreviewViewModel;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import r1.S_2;

/**
 * Every field is final and set once by a constructor, so one instance always targets the same
 * function with the same captured references.
 */
public final class ScreenContentLambda implements Function2 {
    /**
     * Selects the branch of invoke: 0 to 12 each pick a specific target, and every other value,
     * negatives included, falls to the default branch.
     */
    public final int kind;
    /**
     * first to sixth are untyped slots whose meaning depends on kind; for example first is a q_2
     * for kinds 0 and 1, a TopAppBarUiState for kind 3 and a List for kind 6. A slot holding the
     * wrong type for its kind fails with ClassCastException only when invoke runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    /**
     * Forwarded on every call; cases 0 to 2 set its lowest bit and pass it through Y0.b_2.B, so 6
     * becomes 7, while later cases pass it unchanged.
     */
    public final int changedFlags;
    /**
     * Passed through Y0.b_2.B by cases 0 and 1, and passed unchanged by case 2 and every later
     * case.
     */
    public final int defaultFlags;

    /**
     * Takes the fields in order first to sixth, which is also the order cases 0 and 1 pass them
     * on; the caller chooses kind, and sixth must then be an r1.t_2 for kind 0 or a g1.c_2 for
     * kind 1.
     */
    public ScreenContentLambda(q_2 first, String second, k1.r_2 third, Function1 fourth, H1.k fifth, Object sixth, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                q_2 request = (q_2) this.first;
                String label = (String) this.second;
                k1.r_2 modifier = (k1.r_2) this.third;
                Function1 transform = (Function1) this.fourth;
                H1.k scaling = (H1.k) this.fifth;
                r1.t_2 colorOption = (r1.t_2) this.sixth;
                Y0.n_2 composer = (Y0.n_2) obj;
                ((Integer) obj2).getClass();
                // Flags example: changedFlags 6 and defaultFlags 0 reach Y0.b_2.B as 7 and 0
                // before the call.
                p_2.a(request, label, modifier, transform, scaling, colorOption, composer, Y0.b_2.B(this.changedFlags | 1), Y0.b_2.B(this.defaultFlags));
                return Qe.C_2.a;
            }
            case 1: {
                q_2 request = (q_2) this.first;
                String label = (String) this.second;
                k1.r_2 modifier = (k1.r_2) this.third;
                Function1 transform = (Function1) this.fourth;
                H1.k scaling = (H1.k) this.fifth;
                g1.c_2 imageOption = (g1.c_2) this.sixth;
                Y0.n_2 composer = (Y0.n_2) obj;
                ((Integer) obj2).getClass();
                // Same as case 0 except that sixth is read as a g1.c_2 and the target is p_2.e.
                p_2.e(request, label, modifier, transform, scaling, imageOption, composer, Y0.b_2.B(this.changedFlags | 1), Y0.b_2.B(this.defaultFlags));
                return Qe.C_2.a;
            }
            case 2: {
                // Arguments go out as third, first, second, fourth, fifth, sixth, the parameter
                // order of the constructor that takes a Qe.e_2 as sixth.
                k1.r_2 modifier = (k1.r_2) this.third;
                S_2 shape = (S_2) this.first;
                V0.S_2 colors = (V0.S_2) this.second;
                V_2 elevation = (V_2) this.fourth;
                s0.A_2 border = (s0.A_2) this.fifth;
                ef.m_2 content = (ef.m_2) this.sixth;
                Y0.n_2 composer = (Y0.n_2) obj;
                ((Integer) obj2).getClass();
                // Unlike cases 0 and 1, defaultFlags is passed raw here and only changedFlags goes
                // through Y0.b_2.B.
                Q3_2.d(modifier, shape, colors, elevation, border, content, composer, Y0.b_2.B(this.changedFlags | 1), this.defaultFlags);
                return Qe.C_2.a;
            }
            case 3: {
                TopAppBarUiState uiState = (TopAppBarUiState) this.first;
                ef.a_2 onBackCLick = (ef.a_2) this.second;
                ef.a_2 onAction = (ef.a_2) this.third;
                // fifth is the secondary action and fourth the item-click callback, read in the
                // order the dedicated kind-3 constructor takes them, with fifth before fourth.
                ef.a_2 onSecondaryAction = (ef.a_2) this.fifth;
                Function1 uiItemClick = (Function1) this.fourth;
                Function1 onInputTextChange = (Function1) this.sixth;
                Y0.n_2 composer = (Y0.n_2) obj;
                // From this case on the int is unboxed and forwarded after the composer, so a null
                // obj2 throws NullPointerException here.
                int intValue = ((Integer) obj2).intValue();
                return ConversationTopAppBarKt.d(uiState, onBackCLick, onAction, onSecondaryAction, uiItemClick, onInputTextChange, this.changedFlags, this.defaultFlags, composer, intValue);
            }
            case 4: {
                // Matches the kind-4 constructor order: modifier in third, camera type in first,
                // then fourth, second, fifth and sixth.
                k1.r_2 modifier = (k1.r_2) this.third;
                CameraInputType cameraInputType = (CameraInputType) this.first;
                Function1 onMediaSelected = (Function1) this.fourth;
                ef.a_2 onLaunch = (ef.a_2) this.second;
                ef.a_2 onCancel = (ef.a_2) this.fifth;
                Function2 onPermanentDenial = (Function2) this.sixth;
                Y0.n_2 composer = (Y0.n_2) obj;
                int intValue = ((Integer) obj2).intValue();
                return CameraInputButtonKt.e(modifier, cameraInputType, onMediaSelected, onLaunch, onCancel, onPermanentDenial, this.changedFlags, this.defaultFlags, composer, intValue);
            }
            case 5: {
                // Every captured value except third is a String; second goes out before first,
                // matching the kind-5 constructor.
                String title = (String) this.second;
                String timestamp = (String) this.first;
                String subtitle = (String) this.fourth;
                k1.r_2 modifier = (k1.r_2) this.third;
                String ticketStateLabel = (String) this.fifth;
                String conversationId = (String) this.sixth;
                Y0.n_2 composer = (Y0.n_2) obj;
                int intValue = ((Integer) obj2).intValue();
                return TicketStatusRowKt.b(title, timestamp, subtitle, modifier, ticketStateLabel, conversationId, this.changedFlags, this.defaultFlags, composer, intValue);
            }
            case 6: {
                k1.r_2 modifier = (k1.r_2) this.third;
                String ctaUrl = (String) this.second;
                // ctas comes from first and ctaUrl from second; the kind-6 constructor takes them
                // as second then first, the order the target receives them.
                List ctas = (List) this.first;
                ef.a_2 onContinue = (ef.a_2) this.fifth;
                Function1 onCtaClicked = (Function1) this.fourth;
                SurveyUiColors surveyUiColors = (SurveyUiColors) this.sixth;
                Y0.n_2 composer = (Y0.n_2) obj;
                int intValue = ((Integer) obj2).intValue();
                return SurveyCtaButtonComponentKt.b(modifier, ctaUrl, ctas, onContinue, onCtaClicked, surveyUiColors, this.changedFlags, this.defaultFlags, composer, intValue);
            }
            case 7: {
                // Cases 7 to 11 share the order third, first, second, fourth, fifth, sixth and
                // differ only in the question model type and target; sixth, stored as a Qe.e_2 by
                // the constructor with that order, is read back as a Function2.
                k1.r_2 modifier = (k1.r_2) this.third;
                SurveyData.Step.Question.MultipleChoiceQuestionModel questionModel = (SurveyData.Step.Question.MultipleChoiceQuestionModel) this.first;
                Answer answer = (Answer) this.second;
                Function1 onAnswer = (Function1) this.fourth;
                SurveyUiColors surveyUiColors = (SurveyUiColors) this.fifth;
                Function2 updateAnswer = (Function2) this.sixth;
                Y0.n_2 composer = (Y0.n_2) obj;
                int intValue = ((Integer) obj2).intValue();
                return MultipleChoiceQuestionKt.d(modifier, questionModel, answer, onAnswer, surveyUiColors, updateAnswer, this.changedFlags, this.defaultFlags, composer, intValue);
            }
            case 8: {
                k1.r_2 modifier = (k1.r_2) this.third;
                SurveyData.Step.Question.SingleChoiceQuestionModel questionModel = (SurveyData.Step.Question.SingleChoiceQuestionModel) this.first;
                Answer answer = (Answer) this.second;
                Function1 onAnswer = (Function1) this.fourth;
                SurveyUiColors surveyUiColors = (SurveyUiColors) this.fifth;
                Function2 updateAnswer = (Function2) this.sixth;
                Y0.n_2 composer = (Y0.n_2) obj;
                int intValue = ((Integer) obj2).intValue();
                return SingleChoiceQuestionKt.g(modifier, questionModel, answer, onAnswer, surveyUiColors, updateAnswer, this.changedFlags, this.defaultFlags, composer, intValue);
            }
            case 9: {
                k1.r_2 modifier = (k1.r_2) this.third;
                SurveyData.Step.Question.DropDownQuestionModel questionModel = (SurveyData.Step.Question.DropDownQuestionModel) this.first;
                Answer answer = (Answer) this.second;
                Function1 onAnswer = (Function1) this.fourth;
                SurveyUiColors surveyUiColors = (SurveyUiColors) this.fifth;
                Function2 updateAnswer = (Function2) this.sixth;
                Y0.n_2 composer = (Y0.n_2) obj;
                int intValue = ((Integer) obj2).intValue();
                return DropDownQuestionKt.e(modifier, questionModel, answer, onAnswer, surveyUiColors, updateAnswer, this.changedFlags, this.defaultFlags, composer, intValue);
            }
            case 10: {
                Answer answer = (Answer) this.second;
                k1.r_2 modifier = (k1.r_2) this.third;
                SurveyData.Step.Question.UploadFileQuestionModel questionModel = (SurveyData.Step.Question.UploadFileQuestionModel) this.first;
                Function1 onAnswer = (Function1) this.fourth;
                // In this case fifth is read as a Function1 file-action callback, where cases 7,
                // 8, 9 and 11 read SurveyUiColors.
                Function1 onFileAction = (Function1) this.fifth;
                Function2 updateAnswer = (Function2) this.sixth;
                Y0.n_2 composer = (Y0.n_2) obj;
                int intValue = ((Integer) obj2).intValue();
                return UploadFileQuestionKt.a(modifier, questionModel, answer, onAnswer, onFileAction, updateAnswer, this.changedFlags, this.defaultFlags, composer, intValue);
            }
            case 11: {
                k1.r_2 modifier = (k1.r_2) this.third;
                SurveyData.Step.Question.NumericRatingQuestionModel questionModel = (SurveyData.Step.Question.NumericRatingQuestionModel) this.first;
                Answer answer = (Answer) this.second;
                Function1 onAnswer = (Function1) this.fourth;
                SurveyUiColors surveyUiColors = (SurveyUiColors) this.fifth;
                Function2 updateAnswer = (Function2) this.sixth;
                Y0.n_2 composer = (Y0.n_2) obj;
                int intValue = ((Integer) obj2).intValue();
                return NumericRatingQuestionKt.e(modifier, questionModel, answer, onAnswer, surveyUiColors, updateAnswer, this.changedFlags, this.defaultFlags, composer, intValue);
            }
            case 12: {
                // Read in the order of the constructor that takes an ef.a_2 fifth and Function1
                // fourth and sixth: third, first, second, fifth, fourth, sixth.
                CreateTicketViewModel.CreateTicketFormUiState.Content uiState = (CreateTicketViewModel.CreateTicketFormUiState.Content) this.first;
                ef.a_2 onBackClick = (ef.a_2) this.second;
                ef.a_2 onCreateTicket = (ef.a_2) this.fifth;
                k1.r_2 modifier = (k1.r_2) this.third;
                Function1 onFieldChange = (Function1) this.fourth;
                Function1 onFieldAction = (Function1) this.sixth;
                Y0.n_2 composer = (Y0.n_2) obj;
                int intValue = ((Integer) obj2).intValue();
                return CreateTicketContentScreenKt.c(modifier, uiState, onBackClick, onCreateTicket, onFieldChange, onFieldAction, this.changedFlags, this.defaultFlags, composer, intValue);
            }
            default: {
                // Any kind outside 0 to 12 lands here, so a mistaken kind shows up as a
                // ClassCastException in these preview casts.
                k1.r_2 modifier = (k1.r_2) this.third;
                IntercomPreviewArgs intercomPreviewArgs = (IntercomPreviewArgs) this.first;
                PreviewViewModel viewModel = (PreviewViewModel) this.second;
                ef.a_2 actionCallback = (ef.a_2) this.fifth;
                Function1 onShareLink = (Function1) this.fourth;
                Function1 onResult = (Function1) this.sixth;
                Y0.n_2 composer = (Y0.n_2) obj;
                int intValue = ((Integer) obj2).intValue();
                return PreviewRootScreenKt.d(modifier, intercomPreviewArgs, viewModel, actionCallback, onShareLink, onResult, this.changedFlags, this.defaultFlags, composer, intValue);
            }
        }
    }

    /**
     * kind is fixed at 3, and the parameters appear in the order they are passed to
     * ConversationTopAppBarKt.d, which puts fifth before fourth.
     */
    public ScreenContentLambda(TopAppBarUiState first, ef.a_2 second, ef.a_2 third, ef.a_2 fifth, Function1 fourth, Function1 sixth, int changedFlags, int defaultFlags) {
        this.kind = 3;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fifth = fifth;
        this.fourth = fourth;
        this.sixth = sixth;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * kind is fixed at 5; the six values arrive in the target's argument order, so the two leading
     * Strings go into second and first respectively.
     */
    public ScreenContentLambda(String second, String first, String fourth, k1.r_2 third, String fifth, String sixth, int changedFlags, int defaultFlags) {
        this.kind = 5;
        this.second = second;
        this.first = first;
        this.fourth = fourth;
        this.third = third;
        this.fifth = fifth;
        this.sixth = sixth;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * kind is fixed at 4; the modifier is stored in third and the launch callback in second, where
     * case 4 reads them.
     */
    public ScreenContentLambda(k1.r_2 third, CameraInputType first, Function1 fourth, ef.a_2 second, ef.a_2 fifth, Function2 sixth, int changedFlags, int defaultFlags) {
        this.kind = 4;
        this.third = third;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
        this.fifth = fifth;
        this.sixth = sixth;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * kind is chosen by the caller; the order third, first, second, fifth, fourth, sixth matches
     * case 12 and the default case.
     */
    public ScreenContentLambda(k1.r_2 third, Object first, Object second, ef.a_2 fifth, Function1 fourth, Function1 sixth, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.third = third;
        this.first = first;
        this.second = second;
        this.fifth = fifth;
        this.fourth = fourth;
        this.sixth = sixth;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * kind is chosen by the caller; the order third, first, second, fourth, fifth, sixth matches
     * case 2 and cases 7 to 11.
     */
    public ScreenContentLambda(k1.r_2 third, Object first, Object second, Object fourth, Object fifth, Qe.e_2 sixth, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.third = third;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * kind is fixed at 6; the List goes into first and the String into second, in the order case 6
     * passes them.
     */
    public ScreenContentLambda(k1.r_2 third, String second, List first, ef.a_2 fifth, Function1 fourth, SurveyUiColors sixth, int changedFlags, int defaultFlags) {
        this.kind = 6;
        this.third = third;
        this.second = second;
        this.first = first;
        this.fifth = fifth;
        this.fourth = fourth;
        this.sixth = sixth;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
