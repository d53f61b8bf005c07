package app.config;

public abstract class DigitStringUtils {
    /**
     * An empty string returns true; any non-digit that is not an allowed char returns false.
     */
    public static boolean isDigitsOnly(String value, char... allowed) {
        int index = 0;
        while (index < value.length()) {
            char character = value.charAt(index);
            if (Character.isDigit(character)) {
                index += 1;
            } else {
                // A non-digit passes only when it equals one of the allowed chars.
                boolean found = false;
                for (char allowedCharacter : allowed) {
                    if (allowedCharacter == character) {
                        found = true;
                    }
                }
                if (!found) {
                    return false;
                }
                index += 1;
            }
        }
        return true;
    }

    public static String stripChars(String value, char... chars) {
        // The chars go into a regex class unescaped, so characters such as ] or \ change the
        // pattern.
        return value.replaceAll("[\\s" + new String(chars) + "]", "");
    }
}
