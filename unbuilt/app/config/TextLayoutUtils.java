package app.config;

import android.graphics.PointF;

import textinput.TextLayoutOwner;
import textinput.TextLayoutSnapshot;
import layout.CoordinateSpace;
import textlayout.LayoutLines;
import textlayout.TextLayoutInfo;
import textlayout.OffsetRange;
import textlayout.RangeUtils;
import textlayout.SearchDirection;
import geometry.PackedOffset;
import geometry.FloatRect;
import platform.ResourceWrapper;

/**
 * Maps packed pointer positions to text offsets and ranges; positions pack x into the high 32 bits
 * and y into the low 32 bits as float bits.
 */
public abstract class TextLayoutUtils {
    public static final int getOffsetForPosition(TextLayoutOwner textLayout, long position, ResourceWrapper resourceWrapper) {
        TextLayoutSnapshot input = textLayout.getInput();
        if (input != null) {
            LayoutLines layoutLines = input.layout.lines;
            CoordinateSpace coordinates = textLayout.getCoordinates();
            if (coordinates != null) {
                long local = coordinates.toLocal(position);
                int line = findLineAt(layoutLines, local, resourceWrapper);
                if (line != -1) {
                    float lineTop = layoutLines.getLineTop(line);
                    // Queries at the vertical middle of the line, for example top 10 and bottom 30
                    // give y=20, so a hit close to a line edge still resolves to that line.
                    return layoutLines.getOffsetForPackedPosition(PackedOffset.pack(local, 1, (layoutLines.getLineBottom(line) + lineTop) / 2.0f));
                }
            }
        }
        // -1 means no layout, no coordinates, or a point outside every line plus slop.
        return -1;
    }

    public static final long getRangeBetween(TextLayoutOwner textLayout, FloatRect startRect, FloatRect endRect, int searchMode) {
        long startRange = getRangeOfLine(textLayout, startRect, searchMode);
        if (OffsetRange.isUnspecified(startRange)) {
            return OffsetRange.UNSPECIFIED;
        }
        long endRange = getRangeOfLine(textLayout, endRect, searchMode);
        if (OffsetRange.isUnspecified(endRange)) {
            return OffsetRange.UNSPECIFIED;
        }
        int start = (int) (startRange >> 32);
        // Both min and max use a single value, so the result always runs from the start of
        // startRange to the end of endRange, even when those are reversed.
        int min = Math.min(start, start);
        int end = (int) (endRange & 0xFFFFFFFFL);
        return RangeUtils.packRange(min, Math.max(end, end));
    }

    public static final boolean isLineBoundary(TextLayoutInfo textLayoutInfo, int offset) {
        LayoutLines layoutLines = textLayoutInfo.lines;
        int line = layoutLines.getLineForOffset(offset);
        if (offset != textLayoutInfo.getLineStartOffset(line) && offset != layoutLines.getLineEndOffset(line, false)) {
            // Inside a line, a boundary is where the bidi level changes between the previous
            // character and this one.
            return textLayoutInfo.getBidiLevel(offset) != textLayoutInfo.getBidiLevel(offset - 1);
        }
        // At the start or end of a line, a boundary is where the paragraph direction differs from
        // the bidi level at the offset.
        if (textLayoutInfo.getDirectionAt(offset) != textLayoutInfo.getBidiLevel(offset)) {
            return true;
        }
        return false;
    }

    public static final long packPoint(PointF point) {
        float x = point.x;
        float y = point.y;
        // Masking y stops the sign extension of a negative int from overwriting the x bits.
        return (((long) Float.floatToRawIntBits(x)) << 32) | (((long) Float.floatToRawIntBits(y)) & 0xFFFFFFFFL);
    }

    // The position packs y into the low 32 bits and x into the high 32 bits.
    public static final int findLineAt(LayoutLines layoutLines, long position, ResourceWrapper resourceWrapper) {
        float slop;
        if (resourceWrapper != null) {
            slop = resourceWrapper.getSlop();
        } else {
            // Without resources no tolerance is used, so only points strictly inside the line box
            // and the width hit.
            slop = 0.0f;
        }
        int lineForVertical = layoutLines.getLineForVertical(Float.intBitsToFloat((int) (4294967295L & position)));
        // Returns -1 when the point is above or below the chosen line, or left of 0 or right of
        // the width, by more than the slop.
        if (Float.intBitsToFloat((int) (position & 4294967295L)) < layoutLines.getLineTop(lineForVertical) - slop || Float.intBitsToFloat((int) (position & 4294967295L)) > layoutLines.getLineBottom(lineForVertical) + slop || Float.intBitsToFloat((int) (position >> 32)) < (-slop) || Float.intBitsToFloat((int) (position >> 32)) > layoutLines.width + slop) {
            return -1;
        }
        return lineForVertical;
    }

    public static final long getRangeOfLine(TextLayoutOwner textLayout, FloatRect rect, int searchMode) {
        TextLayoutSnapshot input = textLayout.getInput();
        LayoutLines layoutLines = input != null ? input.layout.lines : null;
        CoordinateSpace coordinates = textLayout.getCoordinates();
        if (layoutLines == null || coordinates == null) {
            return OffsetRange.UNSPECIFIED;
        }
        // Shifts the rect by the local position of the origin, converting it into layout
        // coordinates before the search.
        return layoutLines.searchOffset(rect.transform(coordinates.toLocal(0L)), searchMode, SearchDirection.AFTER);
    }

    public static final boolean isPunctuation(int codePoint) {
        int type = Character.getType(codePoint);
        // General categories 20 to 24 and 29 to 30 of Character.getType are the punctuation
        // categories.
        if (type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21) {
            return true;
        }
        return false;
    }

    public static final boolean isWhitespaceOrNbsp(int codePoint) {
        // 160 is the no-break space, which Character.isWhitespace does not count.
        return Character.isWhitespace(codePoint) || codePoint == 160;
    }

    public static final boolean isTrimmableSpace(int codePoint) {
        if (!isWhitespaceOrNbsp(codePoint)) {
            return false;
        }
        int type = Character.getType(codePoint);
        // Excludes line and paragraph separators and newline (10), so only spaces inside a line
        // count as trimmable.
        if (type != 14 && type != 13 && codePoint != 10) {
            return true;
        }
        return false;
    }
}
