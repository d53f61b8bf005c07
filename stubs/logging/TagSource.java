// Stand-in for a library's log tag source (renamed).
package logging;

public final class TagSource {
    public static String getTag() {
        return "TagSource";
    }
}
