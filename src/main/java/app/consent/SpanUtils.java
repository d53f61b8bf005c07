/*
 * Attaches a span with flags 33 (SPAN_EXCLUSIVE_EXCLUSIVE) after removing any span of the same
 * class that has that exact start, end and flags, so repeated calls do not stack duplicates.
 */
package app.consent;

import android.text.SpannableStringBuilder;

public abstract class SpanUtils {

    public static void setUniqueSpan(SpannableStringBuilder builder, Object span, int start, int end) {
        for (Object existingSpan : builder.getSpans(start, end, span.getClass())) {
            if (builder.getSpanStart(existingSpan) == start && builder.getSpanEnd(existingSpan) == end && builder.getSpanFlags(existingSpan) == 33) {
                builder.removeSpan(existingSpan);
            }
        }
        builder.setSpan(span, start, end, 33);
    }
}
