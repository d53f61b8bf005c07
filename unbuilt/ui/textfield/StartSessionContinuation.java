/*
 * Coroutine body that replaces the holder's pending job with a newly launched one. create copies
 * the first argument into scope on a fresh instance, and invoke runs that instance at once with
 * C_2.a. invokeSuspend takes and clears the previous job, launches StartSessionWork in the scope
 * with that previous job, then tries to publish the new job into the empty slot.
 */
package ui.textfield;

import Ag.A_2;
import Ag.E_2;
import Ag.j0_2;
import Ag.z0_2;

import Qe.C_2;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function2;

import app.config.Y6_2;

public final class StartSessionContinuation extends We.j_2 implements Function2 {
   public Object scope;
   public final SessionHolder owner;

   public StartSessionContinuation(SessionHolder owner, Ue.c_2 completion) {
      super(2, completion);
      this.owner = owner;
   }

   @Override
   public final Ue.c_2 create(Object value, Ue.c_2 completion) {
      StartSessionContinuation continuation = new StartSessionContinuation(this.owner, completion);
      continuation.scope = value;
      return continuation;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((StartSessionContinuation)this.create((A_2) value, (Ue.c_2) completion)).invokeSuspend(C_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
        Ve.a_2 coroutine_suspended = Ve.a_2.COROUTINE_SUSPENDED;
        Y6_2.b(result);
        A_2 sessionScope = (A_2) this.scope;
        SessionHolder owner = this.owner;
        // getAndSet(null) is atomic, so only one concurrent caller receives a given previous job
        // to hand to StartSessionWork.
        j0_2 previousJob = (j0_2) owner.pendingJob.getAndSet(null);
        AtomicReference pendingJob = owner.pendingJob;
        z0_2 newJob = E_2.A(sessionScope, null, null, new StartSessionWork(previousJob, owner, null), 3);
        // Returns true once newJob is stored into an empty slot, and false if another job is
        // already there. If compareAndSet fails but get() then sees null, meaning the slot was
        // cleared in between, the loop retries.
        while (true) {
            if (pendingJob.compareAndSet(null, newJob)) return true;
            if (pendingJob.get() != null) return false;
        }
    }
}
