package com.evdevel;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

/** Converts between the bridge's maps and plain Java maps for the Storyboard module. */
class ModuleHelpers {

    static Map<String, Object> toMap(ReadableMap readableMap) {
        return readableMap.toHashMap();
    }

    static ReadableMap toReadableMap(Map<String, String> map) {
        WritableMap readableMap = Arguments.createMap();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            readableMap.putString(entry.getKey(), entry.getValue());
        }
        return readableMap;
    }
}
