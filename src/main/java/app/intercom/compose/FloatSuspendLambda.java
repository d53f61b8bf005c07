/*
 * Adapts a three-argument suspend call (scope, number, continuation) into a plain callback. Each
 * call reads the number as a float and hands it, boxed, to the stored one-argument function, then
 * finishes without suspending.
 */
package app.intercom.compose;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import app.coroutine.CoroutineScope;
import support.ResultChecks;

public final class FloatSuspendLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    public float value;
    public final Function1 onValue;

    public FloatSuspendLambda(Function1 onValue, Continuation continuation) {
        super(3, continuation);
        this.onValue = onValue;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        CoroutineScope scope = (CoroutineScope) o;
        float floatValue = ((Number) o1).floatValue();
        Continuation continuation = (Continuation) o2;
        // Each call builds its own instance carrying the given continuation and float, so invoke
        // never reads the value field of this instance.
        FloatSuspendLambda lambda = new FloatSuspendLambda(onValue, continuation);
        lambda.value = floatValue;
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume value goes through ResultChecks.throwOnFailure before onValue runs.
        ResultChecks.throwOnFailure(o);
        float value = this.value;
        Float boxed = new Float(value);
        onValue.invoke(boxed);
        return Unit.INSTANCE;
    }
}
