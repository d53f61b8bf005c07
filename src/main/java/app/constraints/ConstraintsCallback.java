/*
 * Receives a host state and the continuation produced when constraints change.
 */
package app.constraints;

import app.consent.FragmentHostState;

public interface ConstraintsCallback {
    void onConstraintsChanged(FragmentHostState fragmentHostState, ConfigApplyContinuation configApplyContinuation);
}
