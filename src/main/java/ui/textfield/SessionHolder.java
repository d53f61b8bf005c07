/*
 * State for one session owner: an enabled flag, an atomic slot for a pending job, and an h0_2
 * value. StartSessionContinuation swaps jobs through the slot with atomic operations.
 */
package ui.textfield;

import Y0.h0_2;

import java.util.concurrent.atomic.AtomicReference;

public final class SessionHolder {
   public final boolean enabled;
   public final AtomicReference pendingJob;
   public final h0_2 animatedValue;

   public SessionHolder(boolean enabled) {
      this.enabled = enabled;
      // The slot starts empty, so the first compareAndSet(null, job) in StartSessionContinuation
      // can succeed.
      this.pendingJob = new AtomicReference<>(null);
      this.animatedValue = new h0_2(0.0F);
   }
}
