// Stand-in for Retrofit's BuiltInConverters (renamed): streaming, buffering, void, unit and request-body converters.
package rest;

import okhttp3.ResponseBody;

public final class BuiltInConverters {
    public static final Converter STREAMING = value -> value;
    public static final Converter BUFFERING = value -> {
        ResponseBody body = (ResponseBody) value;
        try {
            return ResponseBody.create(body.bytes(), body.contentType());
        } finally {
            body.close();
        }
    };
    public static final Converter VOID = value -> {
        ((ResponseBody) value).close();
        return null;
    };
    public static final Converter UNIT = value -> {
        ((ResponseBody) value).close();
        return kotlin.Unit.INSTANCE;
    };
    public static final Converter REQUEST_BODY = value -> value;
}
