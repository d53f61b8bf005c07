// Stand-in for a shrinker-named joinToString outline: the list's items joined by the separator.
package i2;

import java.util.List;

public final class a_2 {
    public static String a(List items, String separator, Object transform, int mask) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(items.get(i));
        }
        return builder.toString();
    }
}
