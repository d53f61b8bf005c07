/*
 * The constructor runs the given function on this builder, so each q call made there passes its
 * count and one f_2 holding its three callbacks to intervals, which m returns.
 */
package app.ui.compose;

import A0.f_2;
import A0.y_2;

import kotlin.jvm.functions.Function1;

public final class ItemListBuilder extends C0.G_2 implements y_2 {
    public final A3.D_2 intervals = new A3.D_2(1);

    public ItemListBuilder(Function1 function) {
        function.invoke(this);
    }

    @Override
    public final A3.D_2 m() {
        return intervals;
    }

    public final void q(int count, Function1 firstFunction, Function1 secondFunction, g1.c_2 content) {
        f_2 item = new f_2(firstFunction, secondFunction, content);
        intervals.p(count, item);
    }
}
