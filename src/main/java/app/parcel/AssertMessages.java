package app.parcel;

import app.util.Helpers;

public abstract class AssertMessages {
    public static String assertEqualsMessage(Object left, Object right, String message) {
        // A null or empty message adds no prefix. Otherwise the message is followed by one space.
        String separator = (message == null || "".equals(message)) ? "" : message + " ";
        String leftString = String.valueOf(left);
        String rightString = String.valueOf(right);

        // When both values print the same, class names are added so the two sides can be told
        // apart, for example Integer<1> against Long<1>.
        if (leftString.equals(rightString)) {
            String leftType = describeValue(left, leftString);
            String rightType = describeValue(right, rightString);
            return Helpers.newBuilderOf(separator, "expected: ")
                    .append(leftType)
                    .append(" but was: ")
                    .append(rightType)
                    .toString();
        }

        return separator + "expected:<" + leftString + "> but was:<" + rightString + ">";
    }

    public static String describeValue(Object value, String string) {
        String type = value == null ? "null" : value.getClass().getName();
        return type + "<" + string + ">";
    }
}
