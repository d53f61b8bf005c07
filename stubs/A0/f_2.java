// Stand-in for Compose's LazyListInterval under its shrinker name: key, type and item content.
package A0;

import kotlin.jvm.functions.Function1;

public final class f_2 {
    public final Function1 key;
    public final Function1 type;
    public final g1.c_2 item;

    public f_2(Function1 key, Function1 type, g1.c_2 item) {
        this.key = key;
        this.type = type;
        this.item = item;
    }
}
