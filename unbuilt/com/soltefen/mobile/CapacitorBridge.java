/*
 * Forwards calls from a Capacitor web layer to Glassbox. A bridge-ready signal passes its cls
 * cookie on only after recording has started. Custom events have their JSON properties converted
 * to a map before they are reported.
 */
package com.soltefen.mobile;

import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.util.JsonUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class CapacitorBridge {

    public static final Logger LOGGER = LogFactory.getLogger(CapacitorBridge.class);

    public CapacitorBridge() { }

    public static void onBridgeReady(String clsCookie) {
        // A call made before recording starts is dropped, not stored for later.
        if (!Glassbox.isStarted()) {
            return;
        }

        if (clsCookie != null) {
            LOGGER.log('i', "Setting cls cookie");
            Glassbox.core.getWebViewBridge().setClsCookie(clsCookie);
        }
    }

    public static void reportCustomEvent(String eventUserId, JSONObject userProperties) throws JSONException {
        Map<String, Object> userPropertiesMap = JsonUtils.toMap(userProperties);
        Glassbox.reportCustomEvent(eventUserId, userPropertiesMap);
    }
}
