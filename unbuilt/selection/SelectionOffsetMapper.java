/*
 * Resolves an offset into a packed word range in one of two ways chosen by kind. Kind 0 scans the
 * raw input text with TextOffsets.wordStart and wordEnd; every other kind asks the text layout for
 * its word boundary.
 */
package selection;

import app.functions.IndexedFunction;

import app.mapping.TextOffsets;

import app.text.TextLayout;
import app.text.TextRangeKt;

import app.textlayout.LayoutContext;

public final class SelectionOffsetMapper implements OffsetResolver {
    /**
     * startOffset uses kind 0 and endOffset uses kind 1, so they differ in how the range is found,
     * not in which edge is returned.
     */
    public static final SelectionOffsetMapper startOffset = new SelectionOffsetMapper(0);
    public static final SelectionOffsetMapper endOffset = new SelectionOffsetMapper(1);
    public static final IndexedFunction wordOffset = new IndexedFunction(29);
    public static final OffsetAdjustment lineStartOffset = new OffsetAdjustment(0);
    public static final OffsetAdjustment lineEndOffset = new OffsetAdjustment(1);
    public static final OffsetAdjustment lineCenterOffset = new OffsetAdjustment(2);
    public final int kind;

    public SelectionOffsetMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public long resolveOffset(LayoutContext context, int offset) {
        switch (kind) {
            case 0: {
                String text = ((TextLayout) context.layout).input.text.text;
                int start = TextOffsets.wordStart(offset, text);
                int end = TextOffsets.wordEnd(offset, text);
                return TextRangeKt.textRange(start, end);
            }
            default:
                return ((TextLayout) context.layout).getWordBoundary(offset);
        }
    }
}
