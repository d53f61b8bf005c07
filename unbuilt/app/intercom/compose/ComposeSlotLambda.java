/*
 * Provides nine shared composable bodies that take a Composer and a changed-flags int, with the
 * branch picked by the kind fixed at construction. Kinds 0 and 3 to 7 emit nothing and only skip
 * to the group end when the composer says not to execute. Kinds 1 and 2 render Metrics with null
 * and zero arguments when executing. Every other kind reads a composition-local holder inside a
 * replaceable group and returns a LimitedInsets instead of Unit.
 */
package app.intercom.compose;

import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import layout.ComposeKeyHolder;
import layout.CompositionLocals;
import layout.LimitedInsets;
import layout.ObserverRegistry;
import runtime.Composer;
import runtime.ComposerImpl;

public final class ComposeSlotLambda implements Function2 {

    /**
     * Shared instances, one per kind; each Variant index equals its kind, and Variant8 reaches the
     * default branch.
     */
    public static final ComposeSlotLambda Variant0 = new ComposeSlotLambda(0);
    public static final ComposeSlotLambda Variant1 = new ComposeSlotLambda(1);
    public static final ComposeSlotLambda Variant2 = new ComposeSlotLambda(2);
    public static final ComposeSlotLambda Variant3 = new ComposeSlotLambda(3);
    public static final ComposeSlotLambda Variant4 = new ComposeSlotLambda(4);
    public static final ComposeSlotLambda Variant5 = new ComposeSlotLambda(5);
    public static final ComposeSlotLambda Variant6 = new ComposeSlotLambda(6);
    public static final ComposeSlotLambda Variant7 = new ComposeSlotLambda(7);
    public static final ComposeSlotLambda Variant8 = new ComposeSlotLambda(8);

    /**
     * Selects the branch in invoke; kinds outside 0 to 7, including negatives, all take the
     * default branch.
     */
    public final int kind;

    public ComposeSlotLambda(int kind) {
        this.kind = kind;
    }

    /**
     * Expects o to be a ComposerImpl and o1 a Number; other types fail with ClassCastException at
     * the casts.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                Composer composer = (Composer) o;
                int changed = ((Number) o1).intValue();
                // The low two bits of changed decide changedParams, and the lowest bit is the
                // force flag, both passed to shouldExecute. For example, changed 2 gives
                // changedParams false and force 0, while changed 3 gives true and 1.
                boolean changedParams = (changed & 3) != 2;
                int force = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (!composerImpl.shouldExecute(force, changedParams)) {
                    // Skipping is the only action in this kind; when shouldExecute returns true
                    // the branch emits nothing.
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Composer composer = (Composer) o;
                int changed = ((Number) o1).intValue();
                boolean changedParams = (changed & 3) != 2;
                int force = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(force, changedParams)) {
                    // Metrics.render gets null and zero for all its value arguments plus the
                    // composer and a fixed flags value; kind 2 makes the same call.
                    Metrics.INSTANCE.render(null, 0.0F, 0.0F, null, 0L, composerImpl, 196608);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                Composer composer = (Composer) o;
                int changed = ((Number) o1).intValue();
                boolean changedParams = (changed & 3) != 2;
                int force = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(force, changedParams)) {
                    Metrics.INSTANCE.render(null, 0.0F, 0.0F, null, 0L, composerImpl, 196608);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                Composer composer = (Composer) o;
                int changed = ((Number) o1).intValue();
                boolean changedParams = (changed & 3) != 2;
                int force = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (!composerImpl.shouldExecute(force, changedParams)) {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                Composer composer = (Composer) o;
                int changed = ((Number) o1).intValue();
                boolean changedParams = (changed & 3) != 2;
                int force = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (!composerImpl.shouldExecute(force, changedParams)) {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                Composer composer = (Composer) o;
                int changed = ((Number) o1).intValue();
                boolean changedParams = (changed & 3) != 2;
                int force = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (!composerImpl.shouldExecute(force, changedParams)) {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                Composer composer = (Composer) o;
                int changed = ((Number) o1).intValue();
                boolean changedParams = (changed & 3) != 2;
                int force = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (!composerImpl.shouldExecute(force, changedParams)) {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                Composer composer = (Composer) o;
                int changed = ((Number) o1).intValue();
                boolean changedParams = (changed & 3) != 2;
                int force = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (!composerImpl.shouldExecute(force, changedParams)) {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            // Ignores the changed flags and has no skip path, so it does its work on every call;
            // o1 is still cast and unboxed, so it must be a non-null Number.
            default: {
                Composer composer = (Composer) o;
                ((Number) o1).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // The group is opened and closed within this branch; any early return added
                // between the two calls would leave it open.
                composerImpl.startReplaceableGroup(-511854661);
                Metrics metrics = Metrics.INSTANCE;
                WeakHashMap views = ObserverRegistry.views;
                ComposeKeyHolder holder = CompositionLocals.current(composerImpl).holder;
                // Wraps the current composition-local holder with the value 48. This object, not
                // Unit, is the call's result, so callers of this kind receive a LimitedInsets.
                LimitedInsets limited = new LimitedInsets(holder, 48);
                composerImpl.endReplaceableGroup(false);
                return limited;
            }
        }
    }
}
