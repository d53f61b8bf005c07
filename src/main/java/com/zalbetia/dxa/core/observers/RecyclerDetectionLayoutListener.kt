package com.zalbetia.dxa.core.observers

import android.view.ViewTreeObserver
import androidx.core.view.W_2
import androidx.recyclerview.widget.RecyclerView
import com.zalbetia.dxa.common.log.DXALogger
import wg.l_2

/**
 * Once laid out, starts scroll detection for every RecyclerView found under [view],
 * then unregisters itself.
 */
class RecyclerDetectionLayoutListener(
    private val observer: ViewTreeObserver,
    private val view: RecyclerView,
    private val listener: ScrollableItemsListener,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Runs on every global layout until this listener is removed. The map result is discarded;
        // only the side effect of detectScrollRecyclerView for each RecyclerView matters.
        l_2.o(W_2(view, 1)).filterIsInstance<RecyclerView>()
            .also { allRecycler -> DXALogger.default.log("♻️ ScrollableItemsListener::detectScroll children $allRecycler ") }
            .map(listener::detectScrollRecyclerView)

        // A ViewTreeObserver that is no longer alive throws on removal, so the check prevents a
        // crash after the tree has been replaced.
        if (observer.isAlive) {
            observer.removeOnGlobalLayoutListener(this)
        } else {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

}
