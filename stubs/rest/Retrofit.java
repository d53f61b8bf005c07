// Stand-in for Retrofit (renamed): the next response body converter for a type.
package rest;

public interface Retrofit {
    Converter responseBodyConverter(java.lang.reflect.Type type, java.lang.annotation.Annotation[] annotations);
}
