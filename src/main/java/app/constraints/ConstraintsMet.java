/*
 * Shared singleton continuation meaning every constraint is satisfied; callers use instance.
 */
package app.constraints;

public final class ConstraintsMet extends ConfigApplyContinuation {
    public static final ConstraintsMet instance = new ConstraintsMet();
}
