/*
 * Immutable holder that bundles a session scope, its state, a w_2 action and an integer index,
 * each set once by the constructor.
 */
package R;

import z3.w_2;

public final class SessionContext {
   public final SessionScope scope;
   public final SessionState state;
   public final w_2 action;
   public final int index;

   public SessionContext(SessionScope scope, SessionState state, w_2 action, int index) {
      this.scope = scope;
      this.state = state;
      this.action = action;
      this.index = index;
   }
}
