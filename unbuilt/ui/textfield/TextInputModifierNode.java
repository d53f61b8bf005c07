package ui.textfield;

import I0.g0_2;

import J1.n0_2;

import Y0.l0_2;

public final class TextInputModifierNode extends k1.q_2 implements J1.l_2, J1.r_2, J1.m_2 {
   public LeadIdContinuation stateHolder;
   public final l0_2 innerValueState;
   public g0_2 textFieldState;
   public T0.g0_2 textInputSession;

   public TextInputModifierNode(LeadIdContinuation stateHolder, g0_2 textFieldState, T0.g0_2 textInputSession) {
      this.stateHolder = stateHolder;
      this.textFieldState = textFieldState;
      this.textInputSession = textInputSession;
      this.innerValueState = Y0.b_2.u(null);
   }

   @Override
   public final void F0() {
      LeadIdContinuation holder = this.stateHolder;
      // A holder expects at most one attached node; a non-null inputNode is reported through
      // x0.b_2.c.
      if (holder.inputNode != null) {
         x0.b_2.c("Expected textInputModifierNode to be null");
      }
      holder.inputNode = this;
   }

   @Override
   public final void G0() {
      this.stateHolder.detachNode(this);
   }

   @Override
   public final void I(n0_2 value) {
      this.innerValueState.setValue(value);
   }
}
