/*
 * Turns handwriting-gesture results into edit commands that are handed to a callback. selectWordAt
 * takes a range packed with its start in the high 32 bits and its end in the low 32 bits, and may
 * widen it over whitespace next to punctuation or a line break. It then deletes the range by
 * putting the cursor at its end and removing that many characters before it. handleFallbackText
 * commits a gesture's fallback text when the gesture has one.
 */
package app.config;

import android.view.inputmethod.HandwritingGesture;

import app.ui.compose.EditCallback;
import edit.CommitTextCommand;
import edit.DeleteSurroundingCommand;
import edit.EditCommand;
import edit.SetSelectionCommand;
import text.AnnotatedText;
import text.TextRangePacking;
import text.TextRanges;
import ui.textfield.CompositeModifier;

public abstract class HandwritingGestureUtils {
    // Optionally widens the packed range over neighbouring whitespace, then puts the cursor at its end and removes it.
    public static void selectWordAt(long range, AnnotatedText text, boolean adjustWhitespace, EditCallback callback) {
        if (adjustWhitespace) {
            int emptyRange = TextRanges.EMPTY;
            int start = (int) (range >> 32);
            int end = (int) (range & 4294967295L);
            // Outside the text, the neighbour is taken as code point 10, a line feed, so the start
            // and end of the text are judged like a line feed by the checks below.
            int codePointBefore = start > 0 ? Character.codePointBefore(text, start) : 10;
            int codePointAt = end < text.text.length() ? Character.codePointAt(text, end) : 10;
            // With whitespace before the range and punctuation or a line break after it, the start
            // moves back over every whitespace code point. For "a  b." with range 3..4, start goes
            // 3, 2, 1 and stops at "a", so "  b" is deleted.
            if (TextLayoutUtils.isWhitespace(codePointBefore) && (TextLayoutUtils.isPunctuation(codePointAt) || TextLayoutUtils.isLineBreak(codePointAt))) {
                do {
                    start -= Character.charCount(codePointBefore);
                    // Reaching index 0 ends the loop before codePointBefore is asked for a point
                    // before the text.
                    if (start == 0) {
                        break;
                    }
                    codePointBefore = Character.codePointBefore(text, start);
                } while (TextLayoutUtils.isWhitespace(codePointBefore));
                range = TextRangePacking.pack(start, end);
            } else if (TextLayoutUtils.isWhitespace(codePointAt) && (TextLayoutUtils.isPunctuation(codePointBefore) || TextLayoutUtils.isLineBreak(codePointBefore))) {
                while (true) {
                    end += Character.charCount(codePointAt);
                    if (end != text.text.length()) {
                        codePointAt = Character.codePointAt(text, end);
                        if (TextLayoutUtils.isWhitespace(codePointAt)) {
                            continue;
                        }
                    }
                    range = TextRangePacking.pack(start, end);
                    break;
                }
            }
        }
        int cursor = (int) (4294967295L & range);
        SetSelectionCommand selection = new SetSelectionCommand(cursor, cursor);
        int length = TextRanges.length(range);
        // Order matters: the selection puts the cursor at the range end, then
        // DeleteSurroundingCommand removes length characters before it and none after.
        EditCommand[] commands = {selection, new DeleteSurroundingCommand(length, 0)};
        callback.invoke(new CompositeModifier(commands));
    }

    public static int handleFallbackText(HandwritingGesture handwritingGesture, EditCallback callback) {
        String fallbackText = handwritingGesture.getFallbackText();
        // Without fallback text, nothing is sent to the callback and 3 is returned. Otherwise the
        // text is committed with cursor position 1 and 5 is returned.
        if (fallbackText == null) {
            return 3;
        }
        callback.invoke(new CommitTextCommand(fallbackText, 1));
        return 5;
    }
}
