/*
 * Renders one context-menu entry. It records whether colors changed, skips when nothing changed,
 * otherwise obtains the label from labelProvider, stops through Preconditions2.fail if the label
 * is blank, and hands the label, colors, content and onClick to ContextMenuItems.item.
 */
package app.contextmenu;

import base.Unit;

import runtime.Composer;
import runtime.ComposerImpl;

import callbacks.ActionCallback;
import callbacks.ContentLambda3;

import uicore.ModifierRoot;

import kotlin.jvm.functions.Function2;

import util.StringUtil;

import checks.Preconditions2;

public final class ContextMenuItemLambda implements ContentLambda3 {

    public final ContentLambda3 content;
    public final Function2 labelProvider;
    public final ActionCallback onClick;

    public ContextMenuItemLambda(Function2 labelProvider, ContentLambda3 content, ActionCallback onClick) {
        this.labelProvider = labelProvider;
        this.content = content;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object modifier, Object stub, Object index) {
        ContextMenuColors colors = (ContextMenuColors) modifier;
        Composer composer = (Composer) stub;
        int flags = ((Number) index).intValue();
        // A result of zero means the caller supplied no change bits for colors, so they are
        // computed here as 4 (changed) or 2 (unchanged).
        if ((flags & 6) == 0) {
            flags |= ((ComposerImpl) composer).changed(colors) ? 4 : 2;
        }
        int check = flags & 19;
        boolean skip = check != 18;
        int condition = flags & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(condition, skip)) {
            // The label is read on every run, so a provider that returns a blank string fails each
            // time.
            String text = (String) labelProvider.invoke(composerImpl, 0);
            if (StringUtil.isBlank(text)) {
                Preconditions2.fail("Label must not be blank");
            }
            Composer composer2 = composerImpl;
            // Shifting by 6 and masking with 896 (14 << 6) moves the colors bits 1 to 3 up to bits
            // 7 to 9. For example, flags 4 becomes 256.
            ContextMenuItems.item(text, colors, ModifierRoot.EMPTY, this.content, this.onClick, composer2, (flags << 6) & 896);
            return Unit.INSTANCE;
        } else {
            composerImpl.skipToGroupEnd();
            return Unit.INSTANCE;
        }
    }
}
