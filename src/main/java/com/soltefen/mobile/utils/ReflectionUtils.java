/*
 * Wraps Java reflection so callers can reach classes, fields and methods by name string, including
 * hidden platform internals named in the constants below. Field, method and class lookups go
 * through three static HashMaps keyed by strings built from the class name plus a member name,
 * type, index or argument type names. A cache hit skips the reflective search, and clearCaches
 * empties all three maps. Two class-presence flags are computed once during class initialisation.
 * Most lookups swallow their failure and return null or false, so a null result can mean a missing
 * member, a null value or an exception in the invoked code.
 */
package com.soltefen.mobile.utils;

import android.text.TextUtils;

import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The static caches are shared by every caller; the instance from getInstance holds no state of
 * its own and only gives access to the non-static lookups.
 */
@SuppressWarnings("unused")
public class ReflectionUtils {

    public static final String resourceClassName = "com.soltefen.mobile.R";
    public static final String windowManagerGlobalClassName = "android.view.WindowManagerGlobal";
    public static final String windowManagerImplClassName = "android.view.WindowManagerImpl";
    public static final String getInstanceMethodName = "getInstance";
    public static final String getDefaultMethodName = "getDefault";
    public static final String phoneWindowImplClassName = "com.android.internal.policy.impl.PhoneWindow";
    public static final String phoneWindowClassName = "com.android.internal.policy.PhoneWindow";
    public static final String phoneWindowImplDecorViewClassName = "com.android.internal.policy.impl.PhoneWindow$DecorView";
    public static final String phoneWindowDecorViewClassName = "com.android.internal.policy.PhoneWindow$DecorView";
    public static final String decorViewClassName = "com.android.internal.policy.DecorView";
    /**
     * this$0 is the name javac gives the hidden field that holds an inner class's enclosing
     * instance.
     */
    public static final String outerInstanceFieldName = "this$0";
    public static final String windowFieldName = "mWindow";
    public static final String streamHandlersFieldName = "streamHandlers";
    public static final String handlersFieldName = "handlers";
    public static final String firebasePerformanceClassName = "com.google.firebase.perf.FirebasePerformance";

    public static final Logger logger = LogFactory.getLogger(ReflectionUtils.class);

    public static String currentWindowManagerGlobalClassName = windowManagerGlobalClassName;

    public static String currentGetInstanceMethodName = getInstanceMethodName;

    /**
     * These defaults use the older com.android.internal.policy.impl names; the static block below
     * replaces the window, decor view, outer-field and handler names, while the
     * WindowManagerGlobal and getInstance names keep their defaults.
     */
    public static String currentPhoneWindowClassName = phoneWindowImplClassName;
    public static String currentDecorViewClassName = phoneWindowImplDecorViewClassName;
    public static String currentOuterInstanceFieldName = outerInstanceFieldName;
    public static String popupDecorViewClassName = "android.widget.PopupWindow$PopupDecorView";

    public static String currentHandlersFieldName = streamHandlersFieldName;

    public static ReflectionUtils instance = new ReflectionUtils();

    static {
        // Names used by the current platform's internal classes
        currentPhoneWindowClassName = phoneWindowClassName;
        currentDecorViewClassName = decorViewClassName;
        currentOuterInstanceFieldName = windowFieldName;
        currentHandlersFieldName = handlersFieldName;
    }

    // Cache:
    public static final boolean resourceAvailable;
    public static final boolean firebasePerformanceAvailable;
    public static Map<String, Field> fieldCache;
    public static Map<String, Method> methodCache;
    public static Map<String, Class> classCache;

    static {
        // Class.forName here also runs the static initialiser of the probed class; both flags stay
        // fixed for the life of the process.
        resourceAvailable = isClassExist(resourceClassName);
        firebasePerformanceAvailable = isClassExist(firebasePerformanceClassName);
        // Field keys are className_name, className_type or className_index, method keys are
        // className_methodName-argTypeNames, and class keys are the bare class name.
        fieldCache = new HashMap<String, Field>();
        methodCache = new HashMap<String, Method>();
        classCache = new HashMap<String, Class>();
    }

    /**
     * After clearing, the next lookup of each key repeats the reflective search and fills the map
     * again.
     */
    public static void clearCaches() {
        fieldCache.clear();
        methodCache.clear();
        classCache.clear();
    }

    public static ReflectionUtils getInstance() {
        return instance;
    }

    /**
     * Ignores method names: keeps the last declared method whose parameter count equals
     * params.length and invokes it with a null receiver. Calling with no extra arguments passes an
     * empty array, so a zero-parameter method is chosen. Any failure, including an exception from
     * the invoked method or an instance method being matched, yields null.
     */
    public static Object invokeStaticMethodFromDeclaredClassByNumberOfParams(Class declaredClass, Object... params) {
        if (params == null) {
            return null;
        }
        try {
            Method[] methods = declaredClass.getDeclaredMethods();
            Method foundMethod = null;
            for (Method method : methods) {
                if (params.length == method.getParameterTypes().length) {
                    foundMethod = method;
                }
            }

            if (foundMethod == null) {
                throw new NoSuchMethodException("method from class : " + declaredClass.getName() + " - Not Found!");
            }
            foundMethod.setAccessible(true);

            return foundMethod.invoke(null, params);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Only ClassNotFoundException becomes false; other errors raised while loading or initialising
     * the class propagate to the caller.
     */
    public static boolean isClassExist(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isResourceAvailable() {
        return resourceAvailable;
    }

    /**
     * Builds the runtime class name of each argument for method cache keys, e.g. ("a", 5) gives
     * [java.lang.String, java.lang.Integer]. A null argument leaves a null slot, and a null array
     * gives an empty result.
     */
    public final String[] getArgumentTypeNames(Object[] args) {
        String[] argsArr = new String[0];
        if (args != null) {
            argsArr = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                if (arg != null) {
                    argsArr[i] = arg.getClass().getName();
                }
            }
        }

        return argsArr;
    }

    /**
     * Reads the first field declared directly on className, not inherited, whose type name equals
     * type exactly, such as java.lang.String. The match is cached under className_type. No match
     * gives null; failures are logged and also give null.
     */
    public Object findFirstFieldFromObjectByType(Object object, String className, String type) {
        Field field = null;
        if (object != null && className != null && type != null) {
            String key = className + "_" + type;
            field = fieldCache.get(key);
            try {
                if (field == null) {
                    Field[] declaredFields = Class.forName(className).getDeclaredFields();
                    for (Field declaredField : declaredFields) {
                        if (declaredField.getType().getName().equals(type)) {
                            field = declaredField;
                            field.setAccessible(true);
                            fieldCache.put(key, field);
                            break;
                        }
                    }
                }

                if (field != null) {
                    return field.get(object);
                }
            } catch (Throwable e) {
                logger.log('e', "failed to find " + type + " in " + className, e);
            }
        }

        return null;
    }

    /**
     * A missing field, a null className or a target of the wrong class all end in the catch and
     * return null, which looks the same as a field whose value is null. Only fields declared
     * directly on className are found.
     */
    public Object getFieldFromObject(Object target, String className, String name) {
        Field field = null;

        if (target != null && name != null) {
            String key = className + "_" + name;
            field = fieldCache.get(key);
            try {
                if (field == null) {
                    field = Class.forName(className).getDeclaredField(name);
                    field.setAccessible(true);
                    fieldCache.put(key, field);
                }

                if (field != null) {
                    return field.get(target);
                }
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }

    /**
     * The position refers to the order in which the runtime returns declared fields. An index past
     * the end throws inside the try and yields null.
     */
    public Object getFieldFromObjectByIndex(Object object, String className, int index) {
        Field field = null;

        if (object == null) {
            return null;
        }

        // Check in cache:
        String key = className + "_" + index;
        field = fieldCache.get(key);

        try {
            if (field == null) {
                Field[] declaredFields = Class.forName(className).getDeclaredFields();
                field = declaredFields[index];
                field.setAccessible(true);
                fieldCache.put(key, field);
            }

            if (field != null) {
                return field.get(object);
            }
        } catch (Throwable t) {
            return null;
        }

        return null;
    }

    /**
     * A class that cannot be loaded gives false and is not cached, so each later call tries the
     * load again.
     */
    public boolean instanceOf(String className, Object object) {
        if (TextUtils.isEmpty(className) || object == null) {
            return false;
        }
        try {

            Class aClass = classCache.get(className);
            if (aClass == null) {
                aClass = Class.forName(className);
                classCache.put(className, aClass);
            }

            return aClass.isInstance(object);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Picks the last declared method whose name contains methodName as a substring, so "get" also
     * matches "getText". Its parameter count must equal params.length; when params is null, any
     * count matches. The cache key adds the runtime argument type names, e.g.
     * Foo_set-java.lang.String, so differently typed calls are searched and cached separately. The
     * NoSuchMethodException thrown inside is caught below, so a missing method, a failed call and
     * a void method all give null.
     */
    public Object invokeMethodFromObject(Object target, String className, String methodName, Object... params) throws NoSuchMethodException {
        Method method = null;
        if (target != null && methodName != null) {
            String key = className + "_" + methodName + "-" + TextUtils.join("_", getArgumentTypeNames(params));
            method = methodCache.get(key);
            try {
                if (method == null) {
                    Method[] methods = Class.forName(className).getDeclaredMethods();
                    for (Method candidate : methods) {
                        if (candidate.getName().contains(methodName) &&
                                (params == null || (params.length == candidate.getParameterTypes().length))) {
                            method = candidate;
                        }
                    }

                    if (method == null) {
                        throw new NoSuchMethodException("method : " + methodName + " from class : " + className + " - Not Found!");
                    }

                    method.setAccessible(true);
                    methodCache.put(key, method);
                }

                return method.invoke(target, params);
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }

    /**
     * Same search and cache key as invokeMethodFromObject, but invoked with a null receiver, so
     * only a static match can succeed.
     */
    public Object invokeStaticMethodFromClass(String className, String methodName, Object... params) {
        if (methodName == null) {
            return null;
        }

        String key = className + "_" + methodName + "-" + TextUtils.join("_", getArgumentTypeNames(params));
        Method method = methodCache.get(key);

        try {
            if (method == null) {
                Method[] methods = Class.forName(className).getDeclaredMethods();
                for (Method candidate : methods) {
                    if (candidate.getName().contains(methodName) &&
                            (params == null || (params.length == candidate.getParameterTypes().length))) {
                        method = candidate;
                    }
                }

                if (method == null) {
                    throw new NoSuchMethodException("method : " + methodName + " from class : " + className + " - Not Found!");
                }

                method.setAccessible(true);
                methodCache.put(key, method);
            }

            return method.invoke(null, params);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isFirebasePerformanceExist() {
        return firebasePerformanceAvailable;
    }

    /**
     * Instantiates through whichever public constructor getConstructors lists first, passing
     * params straight through. No public constructor, or arguments that don't fit that
     * constructor, give null.
     */
    public Object newInstance(String className, Object... params) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }

        try {
            Class aClass = classCache.get(className);
            if (aClass == null) {
                aClass = Class.forName(className);
                classCache.put(className, aClass);
            }
            aClass.getConstructors()[0].setAccessible(true);
            return aClass.getConstructors()[0].newInstance(params);
        } catch (Throwable t) {
            return null;
        }
    }

}
