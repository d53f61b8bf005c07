/*
 * Semantics block that records the current handle state under SelectionHandleDefaults.tag. Each
 * call reads the provider's offset afresh and stores a new SelectionHandleInfo.
 */
package selection;

import kotlin.jvm.functions.Function1;

import app.core.Unit;

import app.mapping.SelectionHandleType;

import app.semantics.SemanticsConfiguration;
import app.semantics.SemanticsPropertyKey;
import app.semantics.SemanticsPropertyReceiver;

public final class SelectionStartEndUpdater implements Function1 {

    public final SelectionOffsetProvider selectionProvider;

    public final boolean isStart;

    public final boolean isLeft;

    public SelectionStartEndUpdater(SelectionOffsetProvider selectionProvider, boolean isStart, boolean isLeft) {
        this.selectionProvider = selectionProvider;
        this.isStart = isStart;
        this.isLeft = isLeft;
    }

    @Override
    public final Object invoke(Object receiverObject) {
        SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) receiverObject;
        long offset = selectionProvider.offset();
        // The type comes from isStart and the anchor from isLeft, so Middle is never used here.
        SemanticsPropertyKey key = SelectionHandleDefaults.tag;
        // Visible unless the offset carries the unspecified bit pattern.
        SelectionHandleInfo testTag = new SelectionHandleInfo(
                this.isStart ? SelectionHandleType.SelectionStart : SelectionHandleType.SelectionEnd,
                offset,
                this.isLeft ? SelectionAnchor.Left : SelectionAnchor.Right,
                (0x7fffffff7fffffffL & offset) != 9205357640488583168L);

        ((SemanticsConfiguration) receiver).set(key, testTag);

        return Unit.INSTANCE;
    }
}
