/*
 * Node that keeps the latest content it receives in an observable state, which starts as null, so
 * that AnchorPositionProvider can read it when computing a position. Construction also adds a
 * child built from a Pointer that refers back to this node.
 */
package contextmenu;

import input.Lambda;

import gestures.Pointer;

import node.Content;
import node.ContentNode;
import node.Layout;
import node.Measurable;

import policy.Config;

import runtime.Empty;
import runtime.MutableState2;

public final class MenuModifierNode extends ContentNode implements Measurable, Layout {
    public Config config;
    public final MutableState2 contentState;
    public MenuModifierNode(Config newConfig) {
        this.config = newConfig;
        Empty empty = Empty.INSTANCE;
        this.contentState = new MutableState2(null, empty);

        this.addChild(Lambda.create(new Pointer(1, this)));
    }

    @Override
    public final void updateContent(Content content) {
        this.contentState.setValue(content);
    }
}
