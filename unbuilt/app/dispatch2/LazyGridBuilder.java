/*
 * Builds grid content by creating its span provider and interval holder, then running the caller's
 * builder action on itself. getIntervals exposes the holder that this action fills.
 */
package app.dispatch2;

import kotlin.jvm.functions.Function1;

import app.ui.compose.IndexedLambda;

import app.ui.data.UiConfigHolder;

import legacy.text.IntervalContent;

import spans.SpanLayoutProvider;

public final class LazyGridBuilder extends IntervalContent {
    public static final IndexedLambda DEFAULT_SPEC = new IndexedLambda(4);
    public final UiConfigHolder layoutInfo;
    public final SpanLayoutProvider scrollBehavior;

    public LazyGridBuilder(Function1 builderAction)
    {
        this.scrollBehavior = new SpanLayoutProvider(this);
        this.layoutInfo = new UiConfigHolder(1);
        // The action runs last, after both fields are assigned, so it can reach them.
        builderAction.invoke(this);
    }

    @Override
    public final UiConfigHolder getIntervals()
    {
        return this.layoutInfo;
    }
}
