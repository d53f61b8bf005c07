/*
 * Picks built-in converters for HTTP bodies according to the kind given at construction. Kind 0
 * handles strings and scalars as plain text, and kind 1 handles raw OkHttp bodies, Void and Unit.
 * Any other kind wraps Optional response types, or falls back to ConverterFactory for requests. A
 * null return tells the caller that this factory has no converter for the type.
 */
package app.http.converter;

import converters.OptionalConverter;

import http.StandaloneInitContinuation;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

import lang.Unit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rest.BuiltInConverters;
import rest.Converter;
import rest.ConverterFactory;
import rest.Retrofit;
import rest.Utils;

public final class BuiltInConverterFactory extends ConverterFactory {
    /**
     * Chooses the branch in both converter methods. Only 0 and 1 have their own cases; every other
     * value takes the Optional path or the superclass path.
     */
    public final int kind;

    public BuiltInConverterFactory(int kind) {
        this.kind = kind;
    }

    @Override //built-in simple converter
    public final Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit)
            throws IllegalAccessException, InvocationTargetException {
        // Types are compared with ==, so only the exact Class objects match. A subclass, or any
        // generic ParameterizedType, never reaches a scalar converter.
        switch (kind) {
            case 0: {
                // String is tested first. The nested tests then accept either the boxed or the
                // primitive form of each scalar, so int.class and Integer.class both give INTEGER,
                // and any other type gives null.
                if (type == String.class) {
                    return ScalarResponseBodyConverter.STRING;
                }
                if (type != Boolean.class && type != Boolean.TYPE) {
                    if (type != Byte.class && type != Byte.TYPE) {
                        if (type != Character.class && type != Character.TYPE) {
                            if (type != Double.class && type != Double.TYPE) {
                                if (type != Float.class && type != Float.TYPE) {
                                    if (type != Integer.class && type != Integer.TYPE) {
                                        if (type != Long.class && type != Long.TYPE) {
                                            if (type != Short.class) {
                                                return type == Short.TYPE ? ScalarResponseBodyConverter.SHORT : null;
                                            }
                                            return ScalarResponseBodyConverter.SHORT;
                                        }
                                        return ScalarResponseBodyConverter.LONG;
                                    }
                                    return ScalarResponseBodyConverter.INTEGER;
                                }
                                return ScalarResponseBodyConverter.FLOAT;
                            }
                            return ScalarResponseBodyConverter.DOUBLE;
                        }
                        return ScalarResponseBodyConverter.CHARACTER;
                    }
                    return ScalarResponseBodyConverter.BYTE;
                }
                return ScalarResponseBodyConverter.BOOLEAN;
            }
            case 1: {
                // A ResponseBody streams when the StandaloneInitContinuation annotation is
                // present, and is buffered otherwise.
                if (type == ResponseBody.class) {
                    if (Utils.isAnnotationPresent(annotations, StandaloneInitContinuation.class)) {
                        return BuiltInConverters.STREAMING;
                    }
                    return BuiltInConverters.BUFFERING;
                }
                if (type == Void.class) {
                    return BuiltInConverters.VOID;
                }
                // Unit is matched only when Utils.kotlinUnitPresent is set.
                if (Utils.kotlinUnitPresent && type == Unit.class) {
                    return BuiltInConverters.UNIT;
                }
                return null;
            }

        }
            // Kinds other than 0 and 1 reach this point, and the raw class of the type must be
            // Optional.
            if (Utils.getRawType(type) != Optional.class) {
                return null;
            }

            // The converter for the first type argument's upper bound is fetched from retrofit
            // with the same annotations and then wrapped, so Optional<String> reuses whatever
            // converter String gets. The type must be a ParameterizedType for this cast.
            return new OptionalConverter(retrofit.responseBodyConverter(Utils.getParameterUpperBound(0, (ParameterizedType) type), annotations));

    }

    @Override //built-in simple converter
    public Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
            Retrofit retrofit)
            throws IllegalAccessException, InvocationTargetException {
    switch (kind) {
        case 0: {
            // Accepts String plus the primitive and boxed forms of all eight scalars, 17 types in
            // all, compared by identity.
            if (type != String.class && type != Boolean.TYPE && type != Boolean.class && type != Byte.TYPE
                    && type != Byte.class && type != Character.TYPE && type != Character.class && type != Double.TYPE
                    && type != Double.class && type != Float.TYPE && type != Float.class && type != Integer.TYPE
                    && type != Integer.class && type != Long.TYPE && type != Long.class && type != Short.TYPE
                    && type != Short.class) {
                return null;
            }

            return PlainTextRequestBodyConverter.INSTANCE;
        }
        case 1: {
            // Unlike kind 0, this branch matches by assignability of the raw class, so subclasses
            // of RequestBody qualify too.
            if (RequestBody.class.isAssignableFrom(Utils.getRawType(type))) {
                return BuiltInConverters.REQUEST_BODY;
            }
            return null;
        }
        default: {
            return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }
        }
    }
}
