package app.config;

public abstract class DigitStringUtils {
    /**
     * An empty string returns true; any non-digit returns false.
     */
    public static boolean isDigitsOnly(String value, char... allowed) {
        int index = 0;
        while (index < value.length()) {
            char character = value.charAt(index);
            if (Character.isDigit(character)) {
                // Each digit must equal every allowed char, so two different allowed chars reject
                // every digit.
                for (char allowedCharacter : allowed) {
                    if (allowedCharacter != character) {
                        return false;
                    }
                }
                index += 1;
            } else {
                return false;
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
