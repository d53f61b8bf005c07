/*
 * Reads the whole response body as text and parses it into the scalar chosen by kind. One shared
 * constant exists for each target type.
 */
package app.http.converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import rest.Converter;

// Converts the text of a response body to a scalar value or a string
public final class ScalarResponseBodyConverter implements Converter {
    /**
     * The kinds are 0 boolean, 1 byte, 2 char, 3 double, 4 float, 5 int, 6 long and 7 short. Kind
     * 8, and any other value, returns the text unchanged.
     */
    public final int kind;

    public ScalarResponseBodyConverter(int kind) {
        this.kind = kind;
    }

    public static final ScalarResponseBodyConverter BOOLEAN = new ScalarResponseBodyConverter(0);
    public static final ScalarResponseBodyConverter BYTE = new ScalarResponseBodyConverter(1);
    public static final ScalarResponseBodyConverter CHARACTER = new ScalarResponseBodyConverter(2);
    public static final ScalarResponseBodyConverter DOUBLE = new ScalarResponseBodyConverter(3);
    public static final ScalarResponseBodyConverter FLOAT = new ScalarResponseBodyConverter(4);
    public static final ScalarResponseBodyConverter INTEGER = new ScalarResponseBodyConverter(5);
    public static final ScalarResponseBodyConverter LONG = new ScalarResponseBodyConverter(6);
    public static final ScalarResponseBodyConverter SHORT = new ScalarResponseBodyConverter(7);
    public static final ScalarResponseBodyConverter STRING = new ScalarResponseBodyConverter(8);

    @Override
    public final Object convert(Object body) throws IOException
    {

        switch (kind) {
            // Boolean.valueOf never throws. Only "true", in any letter case, gives true; all other
            // text, the empty string included, gives false.
            case 0: {
                return Boolean.valueOf(((ResponseBody) body).string());
            }
            case 1: {
                // Byte, Integer, Long and Short parsing throws NumberFormatException on text that
                // is not a plain decimal in range, such as "300" for a byte or " 5" with a leading
                // space.
                return Byte.valueOf(((ResponseBody) body).string());
            }
            case 2: {
                String text = ((ResponseBody) body).string();
                // The text must be exactly one char long; "" or "ab" throw an IOException that
                // names the length.
                if (text.length() != 1) {
                    throw new IOException("Expected body of length 1 for Character conversion but was " + text.length());
                }
                return Character.valueOf(text.charAt(0));
            }
            case 3: {
                // Double and Float parsing trims surrounding whitespace first, so " 1.5" parses.
                return Double.valueOf(((ResponseBody) body).string());
            }
            case 4: {
                return Float.valueOf(((ResponseBody) body).string());
            }
            case 5: {
                return Integer.valueOf(((ResponseBody) body).string());
            }
            case 6: {
                return Long.valueOf(((ResponseBody) body).string());
            }
            case 7: {
                return Short.valueOf(((ResponseBody) body).string());
            }
            default: {
                return ((ResponseBody) body).string();
            }
        }
    }
}
