/*
 * Holds small standalone helpers: Int sums and differences taken modulo a divisor, string building
 * through StringBuilder, reflective method and field lookups, and a closer for AutoCloseable or
 * executor resources. None of them shares state with the others. The IntMath object at the end
 * re-exposes two of the modular helpers as static methods for Java callers, along with a
 * hash-mixing step.
 */
package app.support

import android.net.Uri

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.facebook.react.internal.SystraceSection

import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

import app.io.OutputSink
import app.reflect.PropertyHandle
import app.validation.ArgumentValidator

/**
 * Kotlin % keeps the sign of the dividend, so the result lies in (-m, m) and can be negative:
 * addSubtractMod(1, 2, 5, 3) is (-2) % 3 = -2. Int arithmetic wraps on overflow before the
 * remainder is taken, and m = 0 throws ArithmeticException.
 */
fun addSubtractMod(a: Int, b: Int, c: Int, m: Int): Int = (a + b - c) % m

fun sumOfFour(a: Int, b: Int, c: Int, d: Int): Int = a + b + c + d

fun boxBoolean(value: Boolean?): DeviceParameterResult.Success.BooleanValue =
    DeviceParameterResult.Success.BooleanValue(value)

fun getFromList(x: com.google.android.gms.internal.measurement.x_2, size: Int, values: ArrayList<Any?>, index: Int): Any? {
    ArgumentValidator.checkArguments(size, x.name, values)
    return values[index]
}

@Throws(
    ClassNotFoundException::class,
    IllegalAccessException::class,
    NoSuchMethodException::class,
    InvocationTargetException::class
)
/**
 * getDeclaredMethod finds only a method declared on that class itself, never an inherited one, and
 * params must match its parameter types exactly. Pass null as target for a static method. An
 * exception thrown by the called method arrives wrapped in InvocationTargetException.
 */
fun invokeNamedMethod(className: String, methodName: String, params: Array<Class<*>>, target: Any?, args: Array<Any?>): Any? =
    Class.forName(className).getDeclaredMethod(methodName, *params).invoke(target, *args)

/**
 * The output order differs from the parameter order: middle, first, end, second, last. For
 * example, buildString(1, "a", 2, "-", "!") yields "a1-2!".
 */
fun buildString(first: Int, middle: String, second: Int, end: String, last: String): String =
    StringBuilder(middle).append(first).append(end).append(second).append(last).toString()

fun appendLong(value: Long, prefix: String): String =
    StringBuilder(prefix).append(value).toString()

/**
 * Appends to the caller's builder, so the builder keeps the added text after return. The returned
 * string also includes anything already in it: with builder "x=", appendLongAndString(5, ";",
 * builder) returns "x=5;".
 */
fun appendLongAndString(value: Long, suffix: String, builder: StringBuilder): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun appendClass(klass: Class<*>?, prefix: String): String =
    StringBuilder(prefix).append(klass).toString()

fun appendObject(obj: Any?, prefix: String): String =
    StringBuilder(prefix).append(obj).toString()

fun appendUri(prefix: String, uri: Uri?): String =
    StringBuilder(prefix).append(uri).toString()

fun appendFragment(prefix: String, fragment: androidx.fragment.app.J_2?, suffix: String): String =
    StringBuilder(prefix).append(fragment).append(suffix).toString()

fun concat(a: String, b: String): String = a + b

fun appendClassBetween(prefix: String, suffix: String, klass: Class<*>?): String =
    StringBuilder(prefix).append(klass).append(suffix).toString()

fun concatThree(a: String, b: String, c: String): String =
    StringBuilder(a).append(b).append(c).toString()

fun appendIntChar(builder: StringBuilder, value: Int, end: Char): String {
    builder.append(value)
    builder.append(end)
    return builder.toString()
}

fun appendStringChar(builder: StringBuilder, value: String?, end: Char): String {
    builder.append(value)
    builder.append(end)
    return builder.toString()
}

fun appendListChar(builder: StringBuilder, value: List<*>?, end: Char): String {
    builder.append(value)
    builder.append(end)
    return builder.toString()
}

fun appendBooleanChar(builder: StringBuilder, value: Boolean, end: Char): String {
    builder.append(value)
    builder.append(end)
    return builder.toString()
}

fun newBuilderWithInt(value: Int, prefix: String, suffix: String): StringBuilder =
    StringBuilder(prefix).append(value).append(suffix)

fun newBuilderFrom(value: String?): StringBuilder = StringBuilder().append(value)

fun propertyReference(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    factory: kotlin.jvm.internal.D_2
): PropertyHandle {
    val reference = kotlin.jvm.internal.t_2(owner, name, signature, flags)
    return factory.g(reference)
}

fun writeFourStrings(out: OutputSink, a: String, b: String, c: String, d: String) {
    out.writeString(a)
    out.writeString(b)
    out.writeString(c)
    out.writeString(d)
}

// Closes an AutoCloseable, or shuts down an executor and waits until it has terminated.
@Throws(Exception::class)
fun closeResource(resource: SystraceSection) {
    // Dispatch is on the runtime type, checked in order. An object that is both AutoCloseable and
    // ExecutorService is only closed. The common ForkJoinPool is left running untouched, and any
    // other type throws IllegalArgumentException.
    when (val subject: Any = resource) {
        is AutoCloseable -> subject.close()
        is ExecutorService -> if (subject !== ForkJoinPool.commonPool()) {
            var terminated = subject.isTerminated
            if (!terminated) {
                subject.shutdown()
                var interrupted = false
                // Waits in one-day slices until termination. The first interrupt triggers
                // shutdownNow; later interrupts are swallowed and the wait continues, so this
                // returns only once the executor has terminated.
                while (!terminated) {
                    try {
                        terminated = subject.awaitTermination(1L, TimeUnit.DAYS)
                    } catch (e: InterruptedException) {
                        if (!interrupted) {
                            subject.shutdownNow()
                            interrupted = true
                        }
                    }
                }
                // Restores the interrupt status that the catch consumed, so callers further up the
                // stack still see it.
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }
        else -> throw IllegalArgumentException()
    }
}

@Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchFieldException::class)
fun readField(className: String, instance: Any?, fieldName: String) {
    Class.forName(className).getField(fieldName).get(instance)
}

@Throws(IllegalAccessException::class, NoSuchFieldException::class)
fun fieldValueInSet(klass: Class<*>, fieldName: String, instance: Any?, child: Set<Any?>): Boolean =
    child.contains(klass.getField(fieldName).get(instance))

/**
 * Follows the same remainder rule as addSubtractMod: subtractMod(1, 5, 0, 3) is (-4) % 3 = -1, and
 * subtractMod(2, 5, 1, 4) is (-4) % 4 = 0.
 */
fun subtractMod(a: Int, b: Int, c: Int, m: Int): Int =
    (a - b - c) % m

/** The outlined steps that callers reach as IntMath.x. */
object IntMath {
    @JvmStatic
    fun diffMod(a: Int, b: Int, c: Int, m: Int): Int = subtractMod(a, b, c, m)

    @JvmStatic
    fun offsetMod(a: Int, b: Int, c: Int, m: Int): Int = addSubtractMod(a, b, c, m)

    /** One step of a hash chain: (a + c) * b, with b the multiplier. */
    @JvmStatic
    fun mixHash(a: Int, b: Int, c: Int): Int = (a + c) * b

    /** The same step for a long value, hashed as Long.hashCode does. */
    @JvmStatic
    fun mixHash(a: Int, b: Int, c: Long): Int = mixHash(a, b, c.hashCode())
}
