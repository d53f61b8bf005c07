/*
 * Lets one Function2 class stand for many composable calls by holding a target, an argument and an
 * int. invoke casts target and argument to the types its kind needs and forwards them with the
 * composer. Kinds 0 to 3 call d on the same four host types that ComposableInvoker casts to,
 * passing number first and a fixed flags value. Kinds 4 to 10, 20 and the default build flags from
 * number. Kinds 11 to 19 hand number and the raw changed value to a library helper and return its
 * result.
 */
package app.ui.compose;

import A0.m_2;

import C0.N_2;

import I0.b0;

import T0.g0_2;

import U1.T_2;

import V0.a5_2;
import V0.t1_2;
import V0.z0_2;

import Y0.w0_2;

import android.content.Context;

import io.intercom.android.sdk.identity.AppConfig;
import io.intercom.android.sdk.m5.ConfigurableIntercomThemeKt;
import io.intercom.android.sdk.m5.components.FooterNoticeKt;
import io.intercom.android.sdk.m5.conversation.ui.components.PushNotificationsBannerKt;
import io.intercom.android.sdk.m5.home.data.HomeCards;
import io.intercom.android.sdk.m5.home.ui.components.NewConversationCardKt;
import io.intercom.android.sdk.m5.home.ui.components.SpacesCardKt;
import io.intercom.android.sdk.m5.home.ui.components.TicketLinksCardKt;
import io.intercom.android.sdk.m5.notification.ChatFullNotificationKt;
import io.intercom.android.sdk.models.Conversation;
import io.intercom.android.sdk.models.OpenMessengerResponse;
import io.intercom.android.sdk.post.PostActivityV2Kt;
import io.intercom.android.sdk.survey.ui.questiontype.files.FileUploadProgressComponentKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import q0.C0_2;

// Shared composable callback; kind selects which content is rendered.
public final class ComposableLambdaWrapper implements Function2 {
    /**
     * Kinds 0 to 20 have their own branches, and any other value, negative included, falls to the
     * default.
     */
    public final int kind;
    /**
     * Cast in invoke to whatever the kind requires, so a mismatched type fails with
     * ClassCastException when invoke runs, not when the wrapper is built.
     */
    public final Object target;
    /**
     * Its role depends on kind: it is the first argument to d for kinds 0 to 3, the source of the
     * flags for kinds 4 to 10, 20 and the default, and a plain int argument for kinds 11 to 19.
     */
    public final int number;
    /**
     * Forwarded after a cast, and a null passes that cast, so any handling of null is left to the
     * callee.
     */
    public final Object argument;

    /**
     * Accepts only an N_2 target and takes number before argument, the reverse of the other
     * constructor's order.
     */
    public ComposableLambdaWrapper(N_2 target, int number, Object argument, int unused, int kind) {
        this.kind = kind;
        this.target = target;
        this.number = number;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (kind) {
            case 0:
                {
                    m_2 provider = (m_2) this.target;
                    Y0.n_2 composer = (Y0.n_2) composerObject;
                    ((Integer) changedObject).getClass();
                    // The changed value is only unboxed, so a null throws, and is then dropped;
                    // these flags always come from the constant 1, so number plays no part in
                    // them.
                    int flags = Y0.b_2.B(1);
                    // Branches 0 to 3 differ only in the cast, so target's runtime type must match
                    // the kind exactly as ComposableInvoker's host does for the same kind number.
                    provider.d(number, this.argument, composer, flags);
                    return Qe.C_2.a;
                }
            case 1:
                {
                    B0.i_2 provider = (B0.i_2) this.target;
                    Y0.n_2 composer = (Y0.n_2) composerObject;
                    ((Integer) changedObject).getClass();
                    int flags = Y0.b_2.B(1);
                    provider.d(number, this.argument, composer, flags);
                    return Qe.C_2.a;
                }
            case 2:
                {
                    D0.e_2 provider = (D0.e_2) this.target;
                    Y0.n_2 composer = (Y0.n_2) composerObject;
                    ((Integer) changedObject).getClass();
                    int flags = Y0.b_2.B(1);
                    provider.d(number, this.argument, composer, flags);
                    return Qe.C_2.a;
                }
            case 3:
                {
                    E0.t_2 provider = (E0.t_2) this.target;
                    Y0.n_2 composer = (Y0.n_2) composerObject;
                    ((Integer) changedObject).getClass();
                    int flags = Y0.b_2.B(1);
                    provider.d(number, this.argument, composer, flags);
                    return Qe.C_2.a;
                }
            case 4:
                {
                    U1.h_2 source = (U1.h_2) this.target;
                    List items = (List) this.argument;
                    Y0.n_2 composer = (Y0.n_2) composerObject;
                    ((Integer) changedObject).intValue();
                    // From kind 4 on, flags come from number | 1: number 6 gives B(7) and number 0
                    // gives B(1), so bit 0 is set before B sees the value.
                    I0.f_2.a(source, items, composer, Y0.b_2.B(number | 1));
                    return Qe.C_2.a;
                }
            case 5:
                {
                    g0_2 owner = (g0_2) this.target;
                    g1.c_2 content = (g1.c_2) this.argument;
                    Y0.n_2 composer = (Y0.n_2) composerObject;
                    ((Integer) changedObject).getClass();
                    b0.c(owner, content, composer, Y0.b_2.B(number | 1));
                    return Qe.C_2.a;
                }
            case 6:
                {
                    z0_2 owner = (z0_2) this.target;
                    W0.L_2 content = (W0.L_2) this.argument;
                    Y0.n_2 composer = (Y0.n_2) composerObject;
                    ((Integer) changedObject).intValue();
                    t1_2.l(owner, content, composer, Y0.b_2.B(number | 1));
                    return Qe.C_2.a;
                }
            case 7:
                {
                    T_2 value = (T_2) this.target;
                    Function2 content = (Function2) this.argument;
                    Y0.n_2 composer = (Y0.n_2) composerObject;
                    ((Integer) changedObject).getClass();
                    a5_2.a(value, content, composer, Y0.b_2.B(number | 1));
                    return Qe.C_2.a;
                }
            case 8:
                {
                    w0_2 provided = (w0_2) this.target;
                    Function2 content = (Function2) this.argument;
                    Y0.n_2 composer = (Y0.n_2) composerObject;
                    ((Integer) changedObject).intValue();
                    Y0.b_2.a(provided, content, composer, Y0.b_2.B(number | 1));
                    return Qe.C_2.a;
                }
            case 9:
                {
                    w0_2[] provided = (w0_2[]) this.target;
                    Function2 content = (Function2) this.argument;
                    Y0.n_2 composer = (Y0.n_2) composerObject;
                    ((Integer) changedObject).intValue();
                    // Same call shape as kind 8, but target must be an array of w0_2 and the call
                    // goes to b instead of a.
                    Y0.b_2.b(provided, content, composer, Y0.b_2.B(number | 1));
                    return Qe.C_2.a;
                }
            case 10:
                {
                    g1.c_2 lambda = (g1.c_2) this.target;
                    Y0.n_2 composer = (Y0.n_2) composerObject;
                    ((Integer) changedObject).intValue();
                    // Unlike the other branches, the OR is applied to B's result rather than its
                    // input, so B sees number as stored and only its result gets bit 0 set.
                    int flags = Y0.b_2.B(number) | 1;
                    lambda.d(this.argument, composer, flags);
                    return Qe.C_2.a;
                }
            case 11:
                {
                    AppConfig appConfig = (AppConfig) this.target;
                    Function2 content = (Function2) this.argument;
                    Y0.n_2 composer = (Y0.n_2) composerObject;
                    int changed = (Integer) changedObject;
                    // Kinds 11 to 19 return whatever the helper returns instead of Qe.C_2.a, and
                    // pass the changed value on unmodified after unboxing, so a null changed value
                    // throws NullPointerException.
                    return ConfigurableIntercomThemeKt.a(appConfig, content, number, composer, changed);
                }
            case 12:
                {
                    String text = (String) this.target;
                    List items = (List) this.argument;
                    Y0.n_2 composer = (Y0.n_2) composerObject;
                    int changed = (Integer) changedObject;
                    return FooterNoticeKt.b(text, items, number, composer, changed);
                }
            case 13:
                {
                    ef.a_2 firstCallback = (ef.a_2) this.target;
                    ef.a_2 secondCallback = (ef.a_2) this.argument;
                    Y0.n_2 composer = (Y0.n_2) composerObject;
                    int changed = (Integer) changedObject;
                    return PushNotificationsBannerKt.b(firstCallback, secondCallback, number, composer, changed);
                }
            case 14:
                {
                    OpenMessengerResponse.NewConversationData.HomeCard card = (OpenMessengerResponse.NewConversationData.HomeCard) this.target;
                    ef.a_2 callback = (ef.a_2) this.argument;
                    Y0.n_2 composer = (Y0.n_2) composerObject;
                    int changed = (Integer) changedObject;
                    return NewConversationCardKt.b(card, callback, number, composer, changed);
                }
            case 15:
                {
                    HomeCards.HomeSpacesData spaces = (HomeCards.HomeSpacesData) this.target;
                    Function1 callback = (Function1) this.argument;
                    Y0.n_2 composer = (Y0.n_2) composerObject;
                    int changed = (Integer) changedObject;
                    return SpacesCardKt.a(spaces, callback, number, composer, changed);
                }
            case 16:
                {
                    HomeCards.HomeTicketLinksData ticketLinks = (HomeCards.HomeTicketLinksData) this.target;
                    Function1 callback = (Function1) this.argument;
                    Y0.n_2 composer = (Y0.n_2) composerObject;
                    int changed = (Integer) changedObject;
                    return TicketLinksCardKt.a(ticketLinks, callback, number, composer, changed);
                }
            case 17:
                {
                    Conversation conversation = (Conversation) this.target;
                    Context context = (Context) this.argument;
                    Y0.n_2 composer = (Y0.n_2) composerObject;
                    int changed = (Integer) changedObject;
                    return ChatFullNotificationKt.a(conversation, context, number, composer, changed);
                }
            case 18:
                {
                    k1.r_2 element = (k1.r_2) this.target;
                    ef.m_2 content = (ef.m_2) this.argument;
                    Y0.n_2 composer = (Y0.n_2) composerObject;
                    int changed = (Integer) changedObject;
                    return PostActivityV2Kt.a(element, content, number, composer, changed);
                }
            case 19:
                {
                    String text = (String) this.target;
                    ef.a_2 callback = (ef.a_2) this.argument;
                    Y0.n_2 composer = (Y0.n_2) composerObject;
                    int changed = (Integer) changedObject;
                    return FileUploadProgressComponentKt.b(text, callback, number, composer, changed);
                }
            case 20:
                {
                    C0_2 lambda = (C0_2) this.target;
                    Y0.n_2 composer = (Y0.n_2) composerObject;
                    ((Integer) changedObject).intValue();
                    int flags = Y0.b_2.B(number | 1);
                    lambda.a(this.argument, composer, flags);
                    return Qe.C_2.a;
                }
            default:
                {
                    k1.r_2 element = (k1.r_2) this.target;
                    Function1 callback = (Function1) this.argument;
                    Y0.n_2 composer = (Y0.n_2) composerObject;
                    ((Integer) changedObject).intValue();
                    // Reached for every kind not listed, so a kind outside 0 to 20 does not fail
                    // by itself; it fails only if target or argument do not cast to k1.r_2 and
                    // Function1.
                    T.g_2.a(element, callback, composer, Y0.b_2.B(number | 1));
                    return Qe.C_2.a;
                }
        }
    }

    /**
     * Takes argument before number and accepts any Object as target, which kinds 12 and 19 need
     * because their target is a String.
     */
    public ComposableLambdaWrapper(Object target, Object argument, int number, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.number = number;
    }
}
