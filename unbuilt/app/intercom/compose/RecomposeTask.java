/*
 * Callback whose behaviour is chosen by kind, with nine Object fields cast to kind-specific types.
 * Kind 0 fills a lazy list with one month item per month of a year range. Any other kind runs one
 * frame for a RecomposerImpl given the frame time: it delivers the frame to animation callbacks,
 * then repeatedly recomposes invalidated scopes and inserts pending values until none remain. It
 * then applies changes, late changes and completion callbacks inside a nested transparent
 * snapshot. The caller supplies the working lists and sets, which this code fills and clears; on
 * any failure they are reset together and the frame ends early.
 */
package app.intercom.compose;

import android.os.Trace;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import collection.ObjectSet;
import composable.ComposableLambda;
import internal.CalendarDate;
import internal.CalendarModel;
import internal.CalendarMonth;
import lazy.LazyScope;
import ranges.IntProgression;
import ranges.IntRange;
import runtime.RecomposeScope;
import runtime.RecomposerImpl;
import runtime.RecomposerUtil;
import snapshot.MutableSnapshot;
import snapshot.Snapshot;
import snapshot.Snapshots;
import snapshot.TransparentMutableSnapshot;
import snapshot.TransparentSnapshot;
import vector.SegmentArray;

public final class RecomposeTask implements Function1 {

    /**
     * Chooses the branch; fields first to ninth are cast per branch, so their types must match
     * what that branch expects.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final Object eighth;
    public final Object ninth;

    public RecomposeTask(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth,
            Object seventh, Object eighth, Object ninth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.ninth = ninth;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0: {
                // Kind 0 casts the fields to a year range, month, date, selection callback,
                // calendar model, selected value, formatter, selectable dates and colors; o must
                // be a LazyScope.
                IntProgression years = (IntRange) first;
                CalendarMonth month = (CalendarMonth) second;
                CalendarDate date = (CalendarDate) third;
                Function1 onSelect = (Function1) fourth;
                CalendarModel model = (CalendarModel) fifth;
                Long selected = (Long) sixth;
                DateFormatter formatter = (DateFormatter) seventh;
                SelectableDates selectableDates = (SelectableDates) eighth;
                PickerColors colors = (PickerColors) ninth;
                LazyScope scope = (LazyScope) o;
                float spacing = Dimens.size;
                // twelve items per year of the range
                int count = (years.last - years.first + 1) * 12;
                // Example for count: a range from 5 to 7 gives (7 - 5 + 1) * 12 = 36 items, and
                // every item shares this one MonthItemContent wrapped in a single
                // ComposableLambda.
                MonthItemContent content = new MonthItemContent(month, date, onSelect, model, selected, formatter,
                        selectableDates, colors);
                LazyScope.items(scope, count, new ComposableLambda(content, 72599078, true));
                return Unit.INSTANCE;
            }
            default: {
                RecomposerImpl recomposer = (RecomposerImpl) first;
                // The default kind treats the fields as the recomposer and its reusable working
                // collections; modifiedSet is the set each known composition is tested against.
                ObjectSet modifiedValues = (ObjectSet) second;
                ObjectSet alreadyComposed = (ObjectSet) third;
                List toRecompose = (List) fourth;
                List toInsert = (List) fifth;
                ObjectSet toLateApply = (ObjectSet) sixth;
                List toApply = (List) seventh;
                ObjectSet toComplete = (ObjectSet) eighth;
                Set modifiedSet = (Set) ninth;
                // o is the frame time as a boxed Long; null would fail when unboxing.
                long frameTime = (Long) o;

                boolean hasFrameCallbacks;
                // Only the check is made under the lock; the frame itself is sent outside it.
                synchronized (recomposer.lock) {
                    hasFrameCallbacks = recomposer.hasFrameCallbacks();
                }
                if (hasFrameCallbacks) {
                    Trace.beginSection("Recomposer:animation");
                    try {
                        recomposer.frameClock.sendFrame(frameTime);
                        boolean hasChanges;
                        // The global snapshot's modified set is read under Snapshots.lock after
                        // the frame has been sent, and the snapshot is advanced only when that set
                        // exists and is non-empty.
                        synchronized (Snapshots.lock) {
                            ObjectSet modified = Snapshots.global.modified;
                            hasChanges = modified != null && modified.isNotEmpty();
                        }
                        if (hasChanges) {
                            Snapshots.advanceGlobal();
                        }
                    } finally {
                        Trace.endSection();
                    }
                }

                // This trace section wraps every remaining step, including the early returns after
                // errors, so endSection runs in the finally on every path.
                Trace.beginSection("Recomposer:recompose");
                try {
                    recomposer.recordModifications();
                    synchronized (recomposer.lock) {
                        // Every pending invalidated scope is copied into toRecompose and the array
                        // is cleared in one locked step, so no scope is both queued and still
                        // pending.
                        SegmentArray invalidated = recomposer.knownScopes;
                        Object[] items = invalidated.items;
                        int size = invalidated.size;
                        for (int index = 0; index < size; index++) {
                            toRecompose.add((RecomposeScope) items[index]);
                        }
                        recomposer.knownScopes.clear();
                    }
                    // Both sets start empty for this frame; alreadyComposed later stops scopes
                    // from being queued twice.
                    modifiedValues.clear();
                    alreadyComposed.clear();

                    // Recomposing or inserting can queue further scopes through the steps below,
                    // so the loop ends only when both queues are empty.
                    while (!toRecompose.isEmpty() || !toInsert.isEmpty()) {
                        try {
                            int size = toRecompose.size();
                            for (int index = 0; index < size; index++) {
                                RecomposeScope scope = (RecomposeScope) toRecompose.get(index);
                                // A non-null result from performRecompose is queued for applying,
                                // and every processed scope is marked composed whether or not it
                                // produced one.
                                RecomposeScope recomposed = recomposer.performRecompose(scope, modifiedValues);
                                if (recomposed != null) {
                                    toApply.add(recomposed);
                                }
                                alreadyComposed.add(scope);
                            }
                        } catch (Throwable error) {
                            // On failure the error is reported, all working collections are reset
                            // through resetAfterError and the frame ends; the finally below still
                            // clears toRecompose.
                            recomposer.processCompositionError(error, null);
                            RecomposerUtil.resetAfterError(recomposer, toRecompose, toInsert, toApply, toLateApply,
                                    toComplete, modifiedValues, alreadyComposed);
                            return Unit.INSTANCE;
                        } finally {
                            toRecompose.clear();
                        }

                        // Rechecks only when values changed or new invalidations arrived during
                        // recomposition.
                        if (modifiedValues.isNotEmpty() || recomposer.knownScopes.size != 0) {
                            synchronized (recomposer.lock) {
                                List compositions = recomposer.knownCompositions();
                                int size = compositions.size();
                                for (int index = 0; index < size; index++) {
                                    RecomposeScope scope = (RecomposeScope) compositions.get(index);
                                    // Known compositions not yet composed this frame that observe
                                    // any value in modifiedSet are queued again.
                                    if (!alreadyComposed.contains(scope) && scope.observesAnyOf(modifiedSet)) {
                                        toRecompose.add(scope);
                                    }
                                }
                                // move pending invalidations into toRecompose and compact the rest
                                SegmentArray invalidated = recomposer.knownScopes;
                                int count = invalidated.size;
                                int removed = 0;
                                for (int index = 0; index < count; index++) {
                                    RecomposeScope scope = (RecomposeScope) invalidated.items[index];
                                    // Example: items [A, B, C] with B already composed moves A and
                                    // C to toRecompose and shifts B to slot 0, leaving size 1. A
                                    // scope already composed or already queued stays in the array.
                                    if (!alreadyComposed.contains(scope) && !toRecompose.contains(scope)) {
                                        toRecompose.add(scope);
                                        removed++;
                                    } else if (removed > 0) {
                                        Object[] items = invalidated.items;
                                        items[index - removed] = items[index];
                                    }
                                }
                                Object[] items = invalidated.items;
                                int remaining = count - removed;
                                // Clearing the vacated tail drops the array's references to moved
                                // scopes.
                                Arrays.fill(items, remaining, count, null);
                                invalidated.size = remaining;
                            }
                        }

                        // Values are inserted only once no scope waits for recomposition, and
                        // fillToInsert is called again after each batch until toInsert stays
                        // empty.
                        if (toRecompose.isEmpty()) {
                            try {
                                RecomposerUtil.fillToInsert(toInsert, recomposer);
                                while (!toInsert.isEmpty()) {
                                    Iterable inserted = recomposer.performInsertValues(toInsert, modifiedValues);
                                    for (Object element : inserted) {
                                        // Inserted results go to toLateApply for the late-change
                                        // pass.
                                        toLateApply.plusAssign(element);
                                    }
                                    RecomposerUtil.fillToInsert(toInsert, recomposer);
                                }
                            } catch (Throwable error) {
                                recomposer.processCompositionError(error, null);
                                RecomposerUtil.resetAfterError(recomposer, toRecompose, toInsert, toApply, toLateApply,
                                        toComplete, modifiedValues, alreadyComposed);
                                return Unit.INSTANCE;
                            }
                        }
                    }

                    // changes are applied inside a transparent snapshot nested in the current one
                    Snapshot current = Snapshots.current();
                    Snapshot observer;
                    // A MutableSnapshot parent gets a TransparentMutableSnapshot; any other
                    // current snapshot gets a TransparentSnapshot.
                    if (current instanceof MutableSnapshot) {
                        observer = new TransparentMutableSnapshot((MutableSnapshot) current, null, null, true, false);
                    } else {
                        observer = new TransparentSnapshot(current, null, true, false);
                    }
                    try {
                        // enter returns the snapshot that was current. It is restored in the inner
                        // finally before observer is disposed in the outer one, so disposal
                        // happens after the previous snapshot is back.
                        Snapshot previous = observer.enter();
                        try {
                            if (!toApply.isEmpty()) {
                                try {
                                    int size = toApply.size();
                                    for (int index = 0; index < size; index++) {
                                        // All scopes go into toComplete before any applyChanges
                                        // runs, so a scope whose apply throws is still in
                                        // toComplete when resetAfterError receives it.
                                        toComplete.add((RecomposeScope) toApply.get(index));
                                    }
                                    int count = toApply.size();
                                    for (int index = 0; index < count; index++) {
                                        ((RecomposeScope) toApply.get(index)).applyChanges();
                                    }
                                } catch (Throwable error) {
                                    recomposer.processCompositionError(error, null);
                                    RecomposerUtil.resetAfterError(recomposer, toRecompose, toInsert, toApply,
                                            toLateApply, toComplete, modifiedValues, alreadyComposed);
                                    return Unit.INSTANCE;
                                } finally {
                                    // toApply is cleared even after a failure, because the finally
                                    // runs before the early return completes.
                                    toApply.clear();
                                }
                            }

                            if (toLateApply.isNotEmpty()) {
                                try {
                                    // Late-applied scopes also get completion callbacks in the
                                    // last pass.
                                    toComplete.addAll(toLateApply);
                                    Object[] elements = toLateApply.elements;
                                    long[] metadata = toLateApply.metadata;
                                    // metadata holds one long per group of eight slots; lastIndex
                                    // is length minus 2, so a table with fewer than two longs
                                    // visits nothing.
                                    int lastIndex = metadata.length - 2;
                                    if (lastIndex >= 0) {
                                        // walk each metadata group and visit the occupied slots
                                        int group = 0;
                                        while (true) {
                                            long slots = metadata[group];
                                            // A group is skipped when its control bytes show no
                                            // slot in use. Otherwise each byte with its high bit
                                            // clear marks an occupied slot at index group * 8 +
                                            // slot; for example, group 1 slot 3 is element 11.
                                            if ((~slots << 7 & slots & 0x8080808080808080L)
                                                    != -9187201950435737472L) {
                                                // count is 8 for every group before lastIndex and 7
                                                // for the group at lastIndex. With lastIndex 2,
                                                // group 1 gives ~(-1) >>> 31 = 0 and group 2 gives
                                                // ~0 >>> 31 = 1. A count below 8 ends the walk.
                                                int count = 8 - (~(group - lastIndex) >>> 31);
                                                for (int slot = 0; slot < count; slot++) {
                                                    if ((slots & 0xffL) < 128L) {
                                                        int index = (group << 3) + slot;
                                                        ((RecomposeScope) elements[index]).applyLateChanges();
                                                    }
                                                    // Shifting by 8 brings the next slot's control byte
                                                    // into the low bits.
                                                    slots >>= 8;
                                                }
                                                if (count != 8) {
                                                    break;
                                                }
                                            }
                                            if (group == lastIndex) {
                                                break;
                                            }
                                            group++;
                                        }
                                    }
                                } catch (Throwable error) {
                                    recomposer.processCompositionError(error, null);
                                    RecomposerUtil.resetAfterError(recomposer, toRecompose, toInsert, toApply,
                                            toLateApply, toComplete, modifiedValues, alreadyComposed);
                                    return Unit.INSTANCE;
                                } finally {
                                    toLateApply.clear();
                                }
                            }

                            // Completion uses the same group walk over toComplete, calling
                            // changesApplied on each occupied slot.
                            if (toComplete.isNotEmpty()) {
                                try {
                                    Object[] elements = toComplete.elements;
                                    long[] metadata = toComplete.metadata;
                                    int lastIndex = metadata.length - 2;
                                    if (lastIndex >= 0) {
                                        // walk each metadata group and visit the occupied slots
                                        int group = 0;
                                        while (true) {
                                            long slots = metadata[group];
                                            if ((~slots << 7 & slots & 0x8080808080808080L)
                                                    != -9187201950435737472L) {
                                                int count = 8 - (~(group - lastIndex) >>> 31);
                                                for (int slot = 0; slot < count; slot++) {
                                                    if ((slots & 0xffL) < 128L) {
                                                        int index = (group << 3) + slot;
                                                        ((RecomposeScope) elements[index]).changesApplied();
                                                    }
                                                    slots >>= 8;
                                                }
                                                if (count != 8) {
                                                    break;
                                                }
                                            }
                                            if (group == lastIndex) {
                                                break;
                                            }
                                            group++;
                                        }
                                    }
                                } catch (Throwable error) {
                                    recomposer.processCompositionError(error, null);
                                    RecomposerUtil.resetAfterError(recomposer, toRecompose, toInsert, toApply,
                                            toLateApply, toComplete, modifiedValues, alreadyComposed);
                                    return Unit.INSTANCE;
                                } finally {
                                    toComplete.clear();
                                }
                            }
                        } finally {
                            Snapshot.restore(previous);
                        }
                    } finally {
                        observer.dispose();
                    }

                    synchronized (recomposer.lock) {
                        // State is derived under the lock only after the snapshot has been
                        // restored and disposed.
                        recomposer.deriveState();
                    }
                    // Objects are then reported initialized on whichever snapshot is now current,
                    // and the per-frame sets and removedCompositions are reset for the next frame.
                    Snapshots.current().notifyObjectsInitialized();
                    alreadyComposed.clear();
                    modifiedValues.clear();
                    recomposer.removedCompositions = null;
                } finally {
                    Trace.endSection();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
