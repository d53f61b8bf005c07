// Stand-in for an R8 outline: the exception thrown for an options object a client builder can't take.
package support;

public final class Outlines {
    public static RuntimeException toThrowable(Object options) {
        return new ClassCastException(String.valueOf(options));
    }
}
