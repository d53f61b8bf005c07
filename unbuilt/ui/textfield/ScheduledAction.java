/*
 * Zero-argument callback whose behavior is picked by an integer code fixed at construction, always
 * acting on the owning TextFieldNode. Codes 0 and 4 both call J1.f_2.u on the owner and return
 * C_2.a. Codes 1, 2, 3 and 5 call h(true), d(true), f() and o() on the owner's textInputSession
 * and return TRUE. Code 6 forwards the cursor offset, and every other code takes the default
 * branch.
 */
package ui.textfield;

import I0.g0_2;
import I0.y_2;

import K1.C0_2;
import K1.Y0_2;

import Qe.C_2;

public final class ScheduledAction implements ef.a_2 {
    public final int action;
    public final TextFieldNode owner;

    public ScheduledAction(TextFieldNode owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                J1.f_2.u(this.owner);
                return C_2.a;
            case 1:
                this.owner.textInputSession.h(true);
                return Boolean.TRUE;
            case 2:
                this.owner.textInputSession.d(true);
                return Boolean.TRUE;
            case 3:
                this.owner.textInputSession.f();
                return Boolean.TRUE;
            case 4:
                J1.f_2.u(this.owner);
                return C_2.a;
            case 5:
                this.owner.textInputSession.o();
                return Boolean.TRUE;
            // The cursor offset is read when invoked, not at construction, so later changes to
            // cursorPosition are picked up.
            case 6: {
                TextFieldNode node = this.owner;
                y_2 stateCallback = node.textFieldState.w;
                int cursor = node.cursorPosition.e;
                stateCallback.b.r.b(cursor);
                return Boolean.TRUE;
            }
            // TextFieldNode registers code 7 for this branch. If state.b() is false, the keyboard
            // controller is passed to p1.s_2.b. Otherwise, unless readOnly, b() is called on
            // state.c when it is non-null; a null state.c is skipped.
            default: {
                TextFieldNode node = this.owner;
                g0_2 state = node.textFieldState;
                p1.s_2 keyboard = node.keyboardController;
                boolean readOnly = node.readOnly;
                if (!state.b()) {
                    p1.s_2.b(keyboard);
                } else if (!readOnly) {
                    Y0_2 session = state.c;
                    if (session != null) {
                        ((C0_2) session).b();
                    }
                }
                return Boolean.TRUE;
            }
        }
    }
}
