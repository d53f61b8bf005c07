/*
 * Draws one element for a context menu in the icon color. It uses the same change-bit and skip
 * handling as the item lambda, then passes iconPadding, 1.0f, verticalPadding, colors.iconColor
 * and Shapes.DEFAULT through a chain of calls that starts from ModifierRoot.EMPTY, and hands the
 * result to Spacers.draw.
 */
package app.contextmenu;

import base.Unit;

import runtime.Composer;
import runtime.ComposerImpl;

import callbacks.ContentLambda3;

import uicore.ModifierRoot;

import graphics.Shapes;

import layouts.Spacers;

public final class ContextMenuLambda implements ContentLambda3 {

    /**
     * Holds no state, so one shared instance serves every caller, including ContextMenuDefaults.
     */
    public static final ContextMenuLambda instance = new ContextMenuLambda();

    @Override
    public final Object invoke(Object modifier, Object stub, Object index) {
        ContextMenuColors colors = (ContextMenuColors) modifier;
        Composer composer = (Composer) stub;
        int flags = ((Number) index).intValue();
        if ((flags & 6) == 0) {
            flags |= ((ComposerImpl) composer).changed(colors) ? 4 : 2;
        }
        // As in the host, 18 means colors reported unchanged with bit 0 clear.
        boolean skipCheck = (flags & 19) != 18;
        int skipCondition = flags & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(skipCondition, skipCheck)) {
            Spacers.draw(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.d_2.d(androidx.compose.foundation.layout.d_2.c(androidx.compose.foundation.layout.c_2.k(ModifierRoot.EMPTY,
                    0.0f, ContextMenuTokens.iconPadding, 1), 1.0f), ContextMenuTokens.verticalPadding), colors.iconColor, Shapes.DEFAULT), composerImpl, 0);
            return Unit.INSTANCE;
        } else {
            composerImpl.skipToGroupEnd();
            return Unit.INSTANCE;
        }
    }
}
