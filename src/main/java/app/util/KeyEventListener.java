/*
 * Declares key-down and key-up handlers that return whether the event was consumed.
 */
package app.util;

import ui.node.TreeNode;

import android.view.KeyEvent;

public interface KeyEventListener extends TreeNode {

    boolean onKeyDown(KeyEvent event);

    boolean onKeyUp(KeyEvent event);

}
