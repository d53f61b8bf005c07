/*
 * Keeps a snapshot list of menu entries and renders them in insertion order. addItem$default
 * appends one wrapped entry, and Content invokes each entry with the given colors inside a
 * restartable group.
 */
package app.contextmenu;

import legacy.text.Data;

import runtime.Composer;
import runtime.ComposerImpl;
import runtime.RestartScope;

import callbacks.ActionCallback;

import callbacks.ContentLambda3;

import composable.ComposableLambda;

import snapshot.StateList;

import kotlin.jvm.functions.Function2;

public final class ContextMenuHost {

    public final StateList items = new StateList();

    public static void addItem$default(ContextMenuHost host, Function2 labelProvider, ComposableLambda content, ActionCallback onClick, int flags) {
        ComposableLambda actualContent;
        // Bit 8 of flags marks content as defaulted, so the supplied content is dropped and null
        // is used.
        if ((flags & 8) != 0) {
            actualContent = null;
        } else {
            actualContent = content;
        }

        StateList items = host.items;
        ContextMenuItemLambda lambda = new ContextMenuItemLambda(labelProvider, actualContent, onClick);
        items.add(new ComposableLambda(lambda, 424163756, true));
    }

    public final void Content(ContextMenuColors colors, Composer composer, int flags) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1320309496);
        // The colors state goes into bits 1 and 2 (4 means changed, 2 means unchanged), and the
        // host's own state goes into bits 4 and 5 (32 or 16).
        int changedFlags = flags | (composerImpl.changed(colors) ? 4 : 2) | (composerImpl.changed(this) ? 32 : 16);
        // The result is 18 only when both values report unchanged and bit 0 is clear. For example,
        // flags 0 with both unchanged gives 2|16 = 18, and that outcome is passed with bit 0 to
        // shouldExecute.
        boolean skipCondition = (changedFlags & 19) != 18;
        int bitField = changedFlags & 1;
        boolean shouldSkip = composerImpl.shouldExecute(bitField, skipCondition);

        if (shouldSkip) {
            StateList listWrapper = this.items;
            int listSize = listWrapper.size();
            for (int i = 0; i < listSize; i++) {
                ((ContentLambda3) listWrapper.get(i)).invoke(colors, composerImpl, changedFlags & 14);
            }
        } else {
            composerImpl.skipToGroupEnd();
        }

        RestartScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The stored block keeps this host, the colors and the original flags, so the group
            // can be rerun later.
            scope.updateBlock = new Data(this, colors, flags, 12);
        }
    }
}
