/*
 * Supplies shared grid defaults: a StatsBucket built once at class load that describes an empty
 * vertical layout, and a composable helper that remembers a saveable LazyGridState.
 */
package app.dispatch2;

import app.consent.ConsentStore;

import app.coroutine.CoroutineBuilders;

import app.parcel.Densities;

import app.ui.compose.ListLambda;
import app.ui.compose.StateLambda;

import collections.EmptyListHolder;

import coroutines.EmptyCoroutineContext;

import functions.ActionCallback;

import gestures.Orientation;

import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.ComposerImpl;

import saveable.RememberSaveableKt;

import scopes.ContextScope;

import unit.Density;

public abstract class LazyGridDefaults {
    public static final StatsBucket DEFAULTS;

    static
    {
        // The default bucket starts with no measured content, a density from Densities.create and
        // a coroutine scope over the empty context. Every user of DEFAULTS shares this one
        // instance.
        EmptyMeasureResult measureResult = new EmptyMeasureResult();
        Orientation direction = Orientation.Vertical;

        Density density = Densities.create();
        ContextScope coroutineScope = CoroutineBuilders.createScope(EmptyCoroutineContext.INSTANCE);
        DEFAULTS = new StatsBucket(null,
                0,
                false, 0.0f, measureResult, 0.0f,
                false, coroutineScope, density, 0,
                new ListLambda(5), new ListLambda(6),
                EmptyListHolder.EMPTY, 0, 0,
                0, direction, 0, 0);
    }

    public static final LazyGridState rememberLazyGridState(int i, Composer composer, int i2)
    {
        Object obj;

        Object[] objArr = new Object[0];
        ConsentStore saver = LazyGridState.SAVER;
        // When bit 0 of i2 is set, the caller left i out, so 0 is used.
        if ((i2 & 1) != 0) {
            i = 0;
        }
        // The non-short-circuit | runs both changed calls every time, which keeps the composer's
        // call sequence the same whatever the first call returns.
        boolean z = ((ComposerImpl) composer).changed(i) | ((ComposerImpl) composer).changed(0);
        ComposerImpl composerImpl = (ComposerImpl) composer;
        Object remembered = composerImpl.rememberedValue();
        // The factory lambda is rebuilt only when i changed or nothing has been remembered yet, so
        // a new initial index yields a fresh factory.
        if (z || remembered == ComposerEmpty.VALUE) {
            obj = new StateLambda(i, 1);
            composerImpl.updateRememberedValue(obj);
        }
        else {
            obj = remembered;
        }
        // An empty input array and LazyGridState.SAVER are passed along with the factory, and the
        // result is cast to LazyGridState.
        LazyGridState rememberSaveable = (LazyGridState) RememberSaveableKt.rememberSaveable(objArr, saver,
                (ActionCallback) obj, composerImpl, 0);
        return rememberSaveable;
    }
}
