package app.parcel;

import java.util.HashMap;

import app.common.ExtensionRegistry;

public abstract class LogForwarder {
    public static void log(int level, HashMap values, String message, int code, String details) {
        // Forwards all arguments unchanged and in the same order.
        ExtensionRegistry.log(level, values, message, code, details);
    }
}
