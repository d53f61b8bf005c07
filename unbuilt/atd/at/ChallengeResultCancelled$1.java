/*
 * Adapter for a list of UI items that inflates one single-select row layout per view holder and
 * wraps it in the outer screen's SingleSelectViewHolder. onCreateViewHolder packs itself and the
 * parent into an array and passes it to the static createViewHolder, which unpacks the array by
 * position.
 */
package atd.at;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adyen.threeds2.R;

import java.util.List;

final class ChallengeResultCancelled$1 extends ChallengeResultCancelled.ItemAdapter {
    private static int lastState = 0;
    private static int seed = 1;
    private ChallengeResultCancelled this$0;

    public ChallengeResultCancelled$1(ChallengeResultCancelled this$0, List val$uiItems) {
        // This is a qualified superclass call: ItemAdapter is an inner class of
        // ChallengeResultCancelled, so the outer instance must be supplied to construct it.
        this$0.super(val$uiItems);
        this.this$0 = this$0;
    }

    public static Object createViewHolder(Object[] objArr, int c, int c2, int c3) {
        ChallengeResultCancelled$1 adapter;
        ViewGroup viewGroup;
        adapter = (ChallengeResultCancelled$1) objArr[0];
        viewGroup = (ViewGroup) objArr[1];
        // With attachToRoot false, the parent only supplies layout parameters and the inflated
        // view is not added to it here.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.a3ds2_view_single_select_item, viewGroup, false);
        ChallengeResultCancelled.SingleSelectViewHolder holder = adapter.this$0.new SingleSelectViewHolder(view);
        // Opaque state counter update; the value is not used for the returned holder.
        int current = seed;
        int both = current & 85;
        int either = (current | 85) & (both ^ -1);
        int carry = -(-(both << 1));
        lastState = ((either & carry) + (either | carry)) % 128;
        return holder;
    }

    @Override
    public final ChallengeResultCancelled.ItemViewHolder onCreateViewHolder(ViewGroup parent) {
        // Index 0 must hold this adapter and index 1 the parent. The three int arguments are never
        // read by createViewHolder.
        return (ChallengeResultCancelled.ItemViewHolder) createViewHolder(new Object[]{this, parent}, -1528737425, 1528737425, System.identityHashCode(this));
    }
}
