/*
 * Adapter for a list of UI items that inflates one multi-select row layout per view holder and
 * wraps it in the outer screen's MultiSelectViewHolder. It mirrors the single-select adapter
 * except for the layout and the holder type.
 */
package atd.at;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adyen.threeds2.R;

import java.util.List;

final class ChallengeResultCancelled$2 extends ChallengeResultCancelled.ItemAdapter {
    private static int seed = 0;
    private static int lastState = 1;
    private ChallengeResultCancelled this$0;

    public ChallengeResultCancelled$2(ChallengeResultCancelled this$0, List val$uiItems) {
        // Qualified superclass call: the inner ItemAdapter needs the outer
        // ChallengeResultCancelled instance.
        this$0.super(val$uiItems);
        this.this$0 = this$0;
    }

    public static Object createViewHolder(Object[] objArr, int c, int c2, int c3) {
        ChallengeResultCancelled$2 adapter;
        ViewGroup viewGroup;
        adapter = (ChallengeResultCancelled$2) objArr[0];
        viewGroup = (ViewGroup) objArr[1];
        // The parent is used only for layout parameters; the view is not attached to it here.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.a3ds2_view_multi_select_item, viewGroup, false);
        // The holder is created through the stored outer instance, because MultiSelectViewHolder
        // is an inner class of ChallengeResultCancelled.
        ChallengeResultCancelled.MultiSelectViewHolder multiSelectViewHolder = adapter.this$0.new MultiSelectViewHolder(view);
        // Opaque state counter update; the value is not used for the returned holder.
        int current = seed;
        int both = current & 61;
        int either = -(-(current | 61));
        lastState = (((both | either) << 1) - (either ^ both)) % 128;
        return multiSelectViewHolder;
    }

    @Override
    public final ChallengeResultCancelled.ItemViewHolder onCreateViewHolder(ViewGroup parent) {
        // The adapter goes at index 0 and the parent at index 1; the int arguments are not read.
        return (ChallengeResultCancelled.ItemViewHolder) createViewHolder(new Object[]{this, parent}, -1299174279, 1299174279, System.identityHashCode(this));
    }
}
