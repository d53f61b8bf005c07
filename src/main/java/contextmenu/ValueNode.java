/*
 * Attachable base node that holds a Holder and reports the shared ConfigApplyContinuation instance
 * as its default.
 */
package contextmenu;

import app.ui.compose.Holder;

import node.Attachable;

import modifier.BaseNode;

public final class ValueNode extends BaseNode implements Attachable {
    public Holder holder;

    @Override
    public final Object getDefault() {
        return ConfigApplyContinuation.INSTANCE;
    }
}
