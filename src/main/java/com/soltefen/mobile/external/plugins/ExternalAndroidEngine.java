package com.soltefen.mobile.external.plugins;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.soltefen.mobile.Glassbox;

import java.util.List;
import java.util.Map;

public interface ExternalAndroidEngine extends Glassbox.ExternalPlatformEngine {

    /**
     * Chooses whether mapping should use the node chain.
     */
    void shouldUseNodeChain(boolean useNodeChain);

    List<Rect> getOnlyGlaMaskingRect();

    /**
     * Returns root view of plugin tree instead of container view
     *
     * @param container container view
     * @return the plugin view in the container for the mapping process
     */
    View fetchPluginTreeView(View container);

    /**
     * Returns plugin view instead of the original view for the mapping process
     *
     * @param point point within the dialog
     * @param container container view
     * @return the plugin view in the container for the mapping process
     */
    View fetchDialogPluginTreeView(Point point, View container);

    /**
     * Builds a map description of the given element's plugin tree.
     */
    Map<String, Object> fetchMapTree(View element);

    Map<String, Object> fetchDialogMapTree(Point point, View container);

    /**
     * Turns a map from fetchMapTree or fetchDialogMapTree back into a view for mapping.
     */
    View mapToPluginTree(Map<String, Object> map);

    /**
     * This method returns the container view for the plugin
     * The container view may be sent to fetchPluginTreeView in order to get the plugin's tree.
     *
     * @param view the view to inspect
     * @return containerView if exists or null
     */
    View getPluginContainerViewOrNull(View view);

    /**
     * Implement this method to return whether a view is considered part of a plugin view tree
     *
     * @param view - the view to check
     * @return True if view is PluginContainer View
     */
    boolean isPluginContainerView(View view);
}
