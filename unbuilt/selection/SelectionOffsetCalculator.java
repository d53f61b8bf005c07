/*
 * Chooses one anchor offset for a handle from the word around selectionStart, limited to the line
 * held by the lazy lineLimit.
 */
package selection;

import app.callback.ActionCallback;

import app.text.MultiParagraph;
import app.text.TextLayout;
import app.text.TextRange;

import app.textlayout.LayoutContext;

import com.google.android.gms.internal.measurement.P1_2;

import kotlin.Lazy;

public final class SelectionOffsetCalculator implements ActionCallback {

    public final LayoutContext layoutState;

    public final int selectionStart;

    public final int selectionEnd;

    public final P1_2 handleSide;

    public final Object lineLimit;

    public SelectionOffsetCalculator(LayoutContext layoutState,
            int selectionStart,
            int selectionEnd,
            P1_2 handleSide,
            Lazy lineLimit) {
        this.layoutState = layoutState;
        this.selectionStart = selectionStart;
        this.selectionEnd = selectionEnd;
        this.handleSide = handleSide;
        this.lineLimit = lineLimit;
    }

    @Override
    public final Object invoke() {
        LayoutContext layoutState = this.layoutState;
        TextLayout layout = (TextLayout) layoutState.layout;
        // The lazy is evaluated on each call. The field is typed Object but holds the Lazy passed
        // to the constructor.
        int line = ((Number) ((Lazy) this.lineLimit).getValue()).intValue();
        P1_2 handleSide = this.handleSide;
        boolean collapse = handleSide.b;
        // The boolean b and the crossed status feed an exclusive-or below that decides which word
        // edge the anchor takes.
        boolean crossStart = handleSide.n() == CrossStatus.CROSSED;

        int selectionStart = this.selectionStart;
        long offset = layout.getWordBoundary(selectionStart);
        MultiParagraph paragraph = layout.multiParagraph;
        int rangeMarker = TextRange.defaultValue;
        // The word boundary is packed with the start in the high 32 bits and the end in the low 32
        // bits.
        int start = (int) (offset >> 32);

        // Clamp the range to the target line.
        int startLine = paragraph.getLineForOffset(start);
        int numLines = paragraph.lineCount;
        if (startLine != line) {
            if (line >= numLines) {
                start = layout.getLineStart(numLines - 1);
            } else {
                start = layout.getLineStart(line);
            }
        }

        int end = (int) (offset & 4294967295L);
        int endLine = paragraph.getLineForOffset(end);
        if (endLine != line) {
            if (line >= numLines) {
                end = paragraph.getLineEnd(numLines - 1, false);
            } else {
                end = paragraph.getLineEnd(line, false);
            }
        }

        // If one edge already equals selectionEnd, the anchor takes the other edge. Otherwise take
        // the word 4..9 with selectionStart 6: with the exclusive-or false, 6 >= 4 picks 9; with
        // it true, 6 > 9 fails and picks 4.
        if (start == this.selectionEnd) {
            return layoutState.anchorAt(end);
        } else if (end == this.selectionEnd) {
            return layoutState.anchorAt(start);
        } else {
            return layoutState.anchorAt(
                    (collapse ^ crossStart ? selectionStart > end : selectionStart >= start) ? end : start);
        }
    }
}
