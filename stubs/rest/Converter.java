// Stand-in for Retrofit's Converter (renamed).
package rest;

public interface Converter {
    Object convert(Object value) throws java.io.IOException;
}
