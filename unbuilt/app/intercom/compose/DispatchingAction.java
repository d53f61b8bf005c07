/*
 * No-argument action that dispatches, on an integer kind fixed at construction, to one of thirty
 * branches over a single stored target. Each branch casts the target to the type it expects, so a
 * kind paired with the wrong target throws ClassCastException. Most branches either return a value
 * read from or computed by the target, or perform a side effect and return Qe.C_2.a. Kinds 5 and
 * 19 take locks on objects reached from the target.
 */
package app.intercom.compose;

import V0.R2_2;
import V0.l4_2;

import android.os.Bundle;
import android.widget.AbsListView;

import com.zalbetia.dxa.core.form.FormEditTextElement;

import expo.modules.easclient.EASClientID;
import expo.modules.kotlin.ExpoBridgeModule;
import expo.modules.kotlin.ModuleHolder;
import expo.modules.kotlin.activityresult.DataPersistor;
import expo.modules.kotlin.objects.ObjectDefinitionBuilder;
import expo.modules.kotlin.records.RecordTypeConverter;
import expo.modules.kotlin.types.AnyType;
import expo.modules.kotlin.types.TypeConverterComponent;

import io.intercom.android.sdk.m5.helpcenter.HelpCenterViewModel;
import io.intercom.android.sdk.m5.inbox.InboxViewModel;
import io.intercom.android.sdk.survey.QuestionState;
import io.intercom.android.sdk.tickets.create.data.TicketRepository;
import io.intercom.android.sdk.tickets.list.ui.TicketsScreenViewModel;

import java.util.Arrays;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class DispatchingAction implements ef.a_2 {

    // Selects which action invoke() performs on the target.
    public final int kind;
    public final Object target;

    /**
     * Any kind above 28 or below 0 runs the default branch.
     */
    public DispatchingAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((A0.H_2) this.target).e.b.g();
            // Runs the choice action for its effect and always reports Boolean.TRUE, whatever that
            // action returned.
            case 1:
                ((ChoiceAction) this.target).invoke();
                return Boolean.TRUE;
            case 2:
                ((R2_2) this.target).d.invoke();
                return Qe.C_2.a;
            case 3:
                return ((l4_2) this.target).c;
            case 4: {
                V4.f_2 owner = (V4.f_2) this.target;
                owner.getLifecycle().a(new V4.b_2(owner, 0));
                return Qe.C_2.a;
            }
            case 5: {
                Y0.D0_2 recomposer = (Y0.D0_2) this.target;
                Ag.j_2 awaiter;
                // The awaiter is taken and the state checked under recomposer.b. A state ordered
                // at or before ShuttingDown throws with recomposer.d attached, so nothing is
                // resumed.
                synchronized (recomposer.b) {
                    awaiter = recomposer.w();
                    if (((Y0.y0_2) recomposer.t.getValue()).compareTo(Y0.y0_2.ShuttingDown) <= 0) {
                        throw Ag.E_2.a("Recomposer shutdown; frame clock awaiter will never resume", recomposer.d);
                    }
                }
                // Resuming happens after the lock is released, so the resumed code never runs
                // while recomposer.b is held; a null awaiter is skipped.
                if (awaiter != null) {
                    ((Ag.l_2) awaiter).resumeWith(Qe.C_2.a);
                }
                return Qe.C_2.a;
            }
            case 6:
                return androidx.lifecycle.g0_2.c((androidx.lifecycle.r0_2) this.target);
            case 7: {
                e2.b_2 painter = (e2.b_2) this.target;
                Y0.l0_2 size = painter.c;
                // Returns null when the size value equals the fixed constant or q1.e_2.e accepts
                // it; otherwise painter.a.b receives that value.
                return ((q1.e_2) size.getValue()).a == 9205357640488583168L || q1.e_2.e(((q1.e_2) size.getValue()).a)
                        ? null : painter.a.b(((q1.e_2) size.getValue()).a);
            }
            // Kinds 8 to 16 and 20 to 25 cast the target and return a static a method's result for
            // it; kind 13 expects a Pair array.
            case 8:
                return EASClientID.a((EASClientID) this.target);
            case 9:
                return ExpoBridgeModule.a((ExpoBridgeModule) this.target);
            case 10:
                return ModuleHolder.a((ModuleHolder) this.target);
            case 11:
                return DataPersistor.a((DataPersistor) this.target);
            case 12:
                return expo.modules.kotlin.modules.Module.a((expo.modules.kotlin.modules.Module) this.target);
            case 13:
                return ObjectDefinitionBuilder.a((Pair[]) this.target);
            case 14:
                return RecordTypeConverter.a((RecordTypeConverter) this.target);
            case 15:
                return AnyType.a((AnyType) this.target);
            case 16:
                return TypeConverterComponent.a((TypeConverterComponent) this.target);
            case 17: {
                h1.b_2 holder = (h1.b_2) this.target;
                h1.j_2 saver = holder.a;
                Object obj = holder.d;
                // A holder whose d field is still null makes this branch throw rather than pass
                // null to the saver.
                if (obj == null) {
                    throw new IllegalArgumentException("Value should be initialized");
                }
                return saver.m(holder, obj);
            }
            case 18: {
                h1.i_2 registry = (h1.i_2) this.target;
                // The bundle starts from an empty Pair array and is filled by registry.b.c; an
                // empty result is returned as null, so callers never see an empty bundle.
                Bundle bundle = app.config.J0_2.a(Arrays.copyOf(new Pair[0], 0));
                registry.b.c(bundle);
                return bundle.isEmpty() ? null : bundle;
            }
            case 19: {
                i1.r_2 observer = (i1.r_2) this.target;
                // Repeats whole passes while observer.c() returns true. Inside each pass, the c
                // field marks processing under lock observer.g, so a nested call on the same
                // thread skips the body, and finally clears it even if a callback throws.
                do {
                    synchronized (observer.g) {
                        if (!observer.c) {
                            observer.c = true;
                            try {
                                a1.e_2 entries = observer.f;
                                Object[] content = entries.a;
                                int size = entries.c;
                                // Only the first entries.c slots of entries.a hold entries; each
                                // entry's change set is scanned, then has b() called on it.
                                for (int index = 0; index < size; index++) {
                                    i1.q_2 entry = (i1.q_2) content[index];
                                    n0.J_2 changeSet = entry.g;
                                    Function1 onChanged = entry.a;
                                    Object[] elements = changeSet.b;
                                    long[] metadata = changeSet.a;
                                    // A metadata array shorter than two words gives a negative
                                    // lastGroup and skips the scan.
                                    int lastGroup = metadata.length - 2;
                                    if (lastGroup >= 0) {
                                        int group = 0;
                                        while (true) {
                                            // The mask test skips a group only when every byte has
                                            // its top bit set and its lowest bit clear, since the
                                            // compared constant is the mask's own bit pattern.
                                            long slots = metadata[group];
                                            // each byte of the group word marks whether a slot is occupied
                                            if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                                // slotCount is 8 for each group before lastGroup and
                                                // 7 for lastGroup. With lastGroup 2, group 0 gives
                                                // ~(-2) with sign bit 0, while group 2 gives ~0 =
                                                // -1, which shifts to 1.
                                                int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                                for (int slot = 0; slot < slotCount; slot++) {
                                                    // A byte below 128 has its top bit clear, and its
                                                    // element at index group * 8 + slot goes to
                                                    // onChanged; group 2 slot 3 reads element 19.
                                                    if ((slots & 0xffL) < 128L) {
                                                        onChanged.invoke(elements[(group << 3) + slot]);
                                                    }
                                                    slots >>= 8;
                                                }
                                                // Only the last group yields fewer than 8 slots, so
                                                // this break ends the scan after it.
                                                if (slotCount != 8) {
                                                    break;
                                                }
                                            }
                                            if (group == lastGroup) {
                                                break;
                                            }
                                            group++;
                                        }
                                    }
                                    changeSet.b();
                                }
                            } finally {
                                observer.c = false;
                            }
                        }
                    }
                } while (observer.c());
                return Qe.C_2.a;
            }
            case 20:
                return HelpCenterViewModel.a((HelpCenterViewModel) this.target);
            case 21:
                return InboxViewModel.a((InboxViewModel) this.target);
            case 22:
                return QuestionState.a((QuestionState) this.target);
            case 23:
                return TicketsScreenViewModel.a((TicketRepository) this.target);
            case 24:
                return FormEditTextElement.a((FormEditTextElement) this.target);
            case 25:
                return com.zalbetia.dxa.core.observers.u_2.a((AbsListView) this.target);
            case 26:
                return q0.e_2.n(((Ag.A_2) this.target).getCoroutineContext());
            case 27: {
                q0.j0_2 state = (q0.j0_2) this.target;
                q0.C0_2 engineInput = state.f;
                // state.g falls back to 0 when state.f is null; otherwise it takes the long held
                // in engineInput.l.
                state.g = engineInput != null ? ((Number) engineInput.l.getValue()).longValue() : 0L;
                return Qe.C_2.a;
            }
            case 28: {
                io.intercom.android.sdk.m5.conversation.usecase.b_2 action = (io.intercom.android.sdk.m5.conversation.usecase.b_2) this.target;
                // re.e_2.d is cleared before the action is handed on; with no handler in re.e_2.e,
                // the action runs directly.
                re.e_2.d = null;
                re.a_2 handler = re.e_2.e;
                if (handler != null) {
                    handler.a(action);
                } else {
                    action.invoke();
                }
                return Qe.C_2.a;
            }
            default: {
                s0.D0_2 node = (s0.D0_2) this.target;
                // N0 keeps the looked-up setting and O0 gets a new s0.s_2 built from its four
                // fields; both become null when the lookup finds nothing.
                s0.t_2 rippleSettings = (s0.t_2) J1.f_2.i(node, s0.t0_2.a);
                node.N0 = rippleSettings;
                node.O0 = rippleSettings != null ? new s0.s_2(rippleSettings.a, rippleSettings.b, rippleSettings.c, rippleSettings.d) : null;
                return Qe.C_2.a;
            }
        }
    }

    /**
     * Fixes kind 1, so invoke() runs the given choice action and returns Boolean.TRUE.
     */
    public DispatchingAction(ChoiceAction target, K1.Y0_2 host) {
        this.kind = 1;
        this.target = target;
    }
}
