/*
 * Turns any value into a text/plain UTF-8 request body through String.valueOf, so null becomes the
 * text "null". A single shared INSTANCE and media type serve all calls.
 */
package app.http.converter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rest.Converter;

// Converts any value to a plain text request body
public final class PlainTextRequestBodyConverter implements Converter {
    public static final PlainTextRequestBodyConverter INSTANCE = new PlainTextRequestBodyConverter();
    public static final MediaType MEDIA_TYPE = MediaType.get("text/plain; charset=UTF-8");

    @Override
    public final Object convert(Object value)
    {
        return RequestBody.create(MEDIA_TYPE, String.valueOf(value));
    }
}
