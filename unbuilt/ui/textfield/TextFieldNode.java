/*
 * Node holding a text field's value, readOnly and singleLine flags, keyboard and session handles,
 * layout reference and cursor position. updateText writes replacement text either as an
 * edit-command list through an active input session or straight to the value callback. s0 writes
 * the text, layout text and selection into the receiver, then registers TextFieldAction and
 * ScheduledAction callbacks. Whether each callback is registered depends on singleLine, readOnly
 * and S_2.c of the selection.
 */
package ui.textfield;

import I0.g0_2;
import I0.y_2;

import J1.G0_2;

import Qe.C_2;

import R1.v_2;
import R1.x_2;

import U1.I_2;
import U1.S_2;

import Z1.A_2;
import Z1.B_2;
import Z1.w_2;

import java.util.List;

public final class TextFieldNode extends J1.n_2 implements G0_2 {
   public w_2 textValue;
   public boolean readOnly;
   public g0_2 textFieldState;
   public p1.s_2 keyboardController;
   public T0.g0_2 textInputSession;
   public Z1.q_2 keyboardOptions;
   public boolean singleLine;
   public B_2 layoutRef;
   public Z1.j_2 cursorPosition;

   // Replaces the whole text, through the active input session when there is one.
   public static void updateText(g0_2 state, String text, boolean readOnly, boolean singleLine) {
      // Nothing happens unless readOnly is false and singleLine is true. Both flags are
      // parameters, not node fields.
      if (!readOnly && singleLine) {
         A_2 session = state.e;
         y_2 valueCallback = state.v;
         // With a session, two commands are built, a Z1.d_2 then a Z1.a_2 carrying text and 1.
         // Applying them to state.d via z yields the new value, which goes first to the session
         // and then to the callback.
         if (session != null) {
            List commands = Re.s_2.i(new Z1.g_2[]{new Z1.d_2(), new Z1.a_2(text, 1)});
            w_2 value = state.d.z(commands);
            session.a(null, value);
            valueCallback.invoke(value);
            return;
         }
         // Without a session, the new value's second argument is I_2.b(length, length), both ends
         // at the text length. For "abc" that is I_2.b(3, 3).
         int length = text.length();
         valueCallback.invoke(new w_2(text, I_2.b(length, length), 4));
      }
   }

@Override
public final void s0(x_2 receiver) {
    U1.h_2 text = textValue.a;
    mf.x_2[] properties = v_2.a;
    R1.w_2 textKey = R1.t_2.D;
    mf.x_2 textProperty = properties[17];
    textKey.a(receiver, text);
    U1.h_2 layoutText = layoutRef.a;
    R1.w_2 layoutTextKey = R1.t_2.E;
    mf.x_2 layoutTextProperty = properties[18];
    layoutTextKey.a(receiver, layoutText);
    long selection = textValue.b;
    R1.w_2 selectionKey = R1.t_2.F;
    mf.x_2 selectionProperty = properties[19];
    selectionKey.a(receiver, new S_2(selection));
    R1.w_2 markerKey = R1.t_2.r;
    mf.x_2 markerProperty = properties[9];
    markerKey.a(receiver, l1.k.a);
    TextFieldAction layoutAction = new TextFieldAction(this, 0);
    R1.k config = (R1.k) receiver;
    config.g(R1.j_2.g, new R1.a_2(null, layoutAction));
    // The R1.t_2.i entry is added only when singleLine is false.
    if (!singleLine) {
       config.g(R1.t_2.i, C_2.a);
    }
    // This flag is true only for singleLine and not readOnly. It is written under key M and gates
    // the j, n, q and r registrations below.
    boolean canInsertText = singleLine && !readOnly;
    R1.w_2 editableKey = R1.t_2.M;
    mf.x_2 editableProperty = properties[25];
    editableKey.a(receiver, canInsertText);
    v_2.a(receiver, new TextFieldAction(this, 1));
    if (canInsertText) {
       config.g(R1.j_2.j, new R1.a_2(null, new TextFieldAction(this, 2)));
       config.g(R1.j_2.n, new R1.a_2(null, new TextFieldAction(this, receiver)));
    }
   config.g(R1.j_2.i, new R1.a_2(null, new Ag.k(4, this)));
   // The offset stored under G is captured now, while cursorAction (code 6) rereads
   // cursorPosition.e each time it runs.
   int cursor = cursorPosition.e;
   ScheduledAction cursorAction = new ScheduledAction(this, 6);
   config.g(R1.t_2.G, new Z1.i_2(cursor));
   config.g(R1.j_2.o, new R1.a_2(null, cursorAction));
    ScheduledAction scheduledAction1 = new ScheduledAction(this, 7);
    config.g(R1.j_2.b, new R1.a_2(null, scheduledAction1));
    ScheduledAction scheduledAction2 = new ScheduledAction(this, 1);
    config.g(R1.j_2.c, new R1.a_2(null, scheduledAction2));
    // Actions p and q are registered only when S_2.c(textValue.b) is false, and q additionally
    // needs canInsertText.
    if (!S_2.c(textValue.b)) {
        ScheduledAction scheduledAction3 = new ScheduledAction(this, 2);
        config.g(R1.j_2.p, new R1.a_2(null, scheduledAction3));
        if (singleLine && !readOnly) {
            ScheduledAction scheduledAction4 = new ScheduledAction(this, 3);
            config.g(R1.j_2.q, new R1.a_2(null, scheduledAction4));
        }
    }
    if (singleLine && !readOnly) {
        ScheduledAction scheduledAction5 = new ScheduledAction(this, 5);
        config.g(R1.j_2.r, new R1.a_2(null, scheduledAction5));
    }
}

   @Override
   public final boolean y0() {
      return true;
   }
}
