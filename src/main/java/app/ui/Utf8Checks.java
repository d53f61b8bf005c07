package app.ui;

public abstract class Utf8Checks {

    // UTF-8 continuation bytes are 0x80-0xBF, i.e. -128..-65 as signed bytes
    public static boolean isNotUtf8Continuation(byte value) {
        return value > (byte) 0xbf;
    }
}
