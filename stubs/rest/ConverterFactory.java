// Stand-in for Retrofit's Converter.Factory (renamed): no converter unless a subclass offers one.
package rest;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;

public abstract class ConverterFactory {
    public Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) throws IllegalAccessException, InvocationTargetException {
        return null;
    }

    public Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) throws IllegalAccessException, InvocationTargetException {
        return null;
    }
}
