// Stand-in for Retrofit's OptionalConverterFactory converter (renamed): wraps the delegate's result.
package converters;

import rest.Converter;

public final class OptionalConverter implements Converter {
    private final Converter delegate;

    public OptionalConverter(Converter delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object convert(Object value) throws java.io.IOException {
        return java.util.Optional.ofNullable(delegate.convert(value));
    }
}
