package app.parcel;

import java.util.HashMap;

import app.logging.LogHelper;

public abstract class BitStringEncoder {
    public static String encodeToBitString(HashMap values, String[] order) {
        StringBuilder builder = new StringBuilder();
        // Output follows the order array. Keys missing from values are logged at level 6 and
        // skipped, not padded.
        for (String key : order) {
            if (values.containsKey(key)) {
                builder.append((String) values.get(key));
            } else {
                LogHelper.log("encodeToBitString: field not found ", 6, key, "GPPHeader");
            }
        }
        return builder.toString();
    }
}
