// Stand-in for androidx.core's TextViewCompat OreoCallback (renamed): the wrapped callback and its text view.
package widgets;

public class ActionModeCallbackWrapper implements android.view.ActionMode.Callback {
    public final android.view.ActionMode.Callback wrapped;
    public final android.widget.TextView textView;

    public ActionModeCallbackWrapper(android.view.ActionMode.Callback wrapped, android.widget.TextView textView) {
        this.wrapped = wrapped;
        this.textView = textView;
    }

    @Override
    public boolean onCreateActionMode(android.view.ActionMode mode, android.view.Menu menu) {
        return wrapped.onCreateActionMode(mode, menu);
    }

    @Override
    public boolean onPrepareActionMode(android.view.ActionMode mode, android.view.Menu menu) {
        return wrapped.onPrepareActionMode(mode, menu);
    }

    @Override
    public boolean onActionItemClicked(android.view.ActionMode mode, android.view.MenuItem item) {
        return wrapped.onActionItemClicked(mode, item);
    }

    @Override
    public void onDestroyActionMode(android.view.ActionMode mode) {
        wrapped.onDestroyActionMode(mode);
    }
}
