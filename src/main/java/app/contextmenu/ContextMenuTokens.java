/*
 * Collects fixed sizing, shape, line-limit and text constants for context menus as static fields
 * of an abstract class that has no instance members.
 */
package app.contextmenu;

import text.TextWeight;

import uicore.Anchor;
import uicore.Anchors;

import app.parcel.TextUnits;

public abstract class ContextMenuTokens {

    public static final float menuWidth = 112;

    public static final float menuMaxWidth = 280;

    public static final float itemHeight = 48;

    public static final float cornerRadius = 3;

    public static final float elevation = 4;

    public static final Anchor shape = Anchors.MENU;

    public static final int maxLines = 5;

    public static final float horizontalPadding = 12;

    public static final float verticalSpacing = 8;

    public static final float iconSize = 24;

    public static final float verticalPadding = 1;

    /**
     * Reuses verticalSpacing, so both values stay equal at 8 when either is read.
     */
    public static final float iconPadding = verticalSpacing;
    /**
     * Text sizes are kept as packed longs produced by TextUnits.sp, not as plain floats.
     */
    public static final long textSizeSp = TextUnits.sp(14);
    public static final TextWeight textStyle = TextWeight.DEFAULT;

    public static final long iconTextSpacing = TextUnits.sp(20);

    public static final long minTouchTarget = TextUnits.pack(0x100000000L, 0.1f);
}
