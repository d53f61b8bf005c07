/*
 * Holds five packed color values for a context menu as an immutable value object, and builds
 * equality, hashing and the text form from those same five fields in the same order.
 */
package app.contextmenu;

import graphics.ColorValues;

import common.HashFormat;

public final class ContextMenuColors {

    public final long backgroundColor;

    public final long textColor;

    public final long iconColor;

    public final long disabledTextColor;

    public final long disabledIconColor;

    public ContextMenuColors(long backgroundColor, long textColor, long iconColor, long disabledTextColor, long disabledIconColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.iconColor = iconColor;
        this.disabledTextColor = disabledTextColor;
        this.disabledIconColor = disabledIconColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || !(obj instanceof ContextMenuColors)) return false;
        ContextMenuColors other = (ContextMenuColors) obj;
        // Each field is compared through ColorValues.equal rather than with ==, and the first
        // field that differs ends the check with false.
        if (!ColorValues.equal(this.backgroundColor, other.backgroundColor)) return false;
        if (!ColorValues.equal(this.textColor, other.textColor)) return false;
        if (!ColorValues.equal(this.iconColor, other.iconColor)) return false;
        if (!ColorValues.equal(this.disabledTextColor, other.disabledTextColor)) return false;
        if (!ColorValues.equal(this.disabledIconColor, other.disabledIconColor)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // The background hash is multiplied by 31, the middle three fields are folded in through
        // HashFormat.mixHash with multiplier 31, and the last field's hash is added without any
        // multiplier.
        int result = Long.hashCode(this.backgroundColor) * 31;
        result = HashFormat.mixHash(result, 31, this.textColor);
        result = HashFormat.mixHash(result, 31, this.iconColor);
        result = HashFormat.mixHash(result, 31, this.disabledTextColor);
        return Long.hashCode(this.disabledIconColor) + result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ContextMenuColors(backgroundColor=");
        // Each call is passed one field together with the label of the field after it. The last
        // color is therefore appended on its own, followed by the closing parenthesis.
        HashFormat.appendColorField(this.backgroundColor, ", textColor=", builder);
        HashFormat.appendColorField(this.textColor, ", iconColor=", builder);
        HashFormat.appendColorField(this.iconColor, ", disabledTextColor=", builder);
        HashFormat.appendColorField(this.disabledTextColor, ", disabledIconColor=", builder);
        builder.append((Object) ColorValues.asString(this.disabledIconColor));
        builder.append(')');
        return builder.toString();
    }
}
