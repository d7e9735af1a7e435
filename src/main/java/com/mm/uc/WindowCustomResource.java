package com.mm.uc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.mm.Common.CommonUtils;

/**
 * The look of a play window's cells. A PlayWindow in a layout may set, by attribute name,
 * cellBorderColor, cellNormalColor and cellFocusColor (a "#RRGGBB" value or a resource name such
 * as "drawable/name"); the defaults are a dark cell and an orange frame.
 */
public class WindowCustomResource {

    private static final String DEFAULT_BORDER = "#FF9800";
    private static final String DEFAULT_NORMAL = "#1A1A1A";
    private static final String DEFAULT_FOCUS = "#262626";

    private final int mCellBorderColor;
    private final ControlColor mCellColor = new ControlColor();

    public WindowCustomResource(Context context, AttributeSet attrs) {
        // Without attrs, as when built from code, every value takes its default.
        String border = attrs == null ? null : CommonUtils.getAttrValue(attrs, "cellBorderColor");
        // The border value must pass isColorValue; anything else, null included, gives the default
        // orange.
        mCellBorderColor = ControlColor.isColorValue(border) ? ControlColor.getColorValue(border)
                : Color.parseColor(DEFAULT_BORDER);
        String normal = attrs == null ? null : CommonUtils.getAttrValue(attrs, "cellNormalColor");
        String focus = attrs == null ? null : CommonUtils.getAttrValue(attrs, "cellFocusColor");
        // Only missing attributes fall back to the defaults here; any other value goes to setColor
        // as written.
        mCellColor.setColor(context, normal != null ? normal : DEFAULT_NORMAL,
                focus != null ? focus : DEFAULT_FOCUS, Color.BLACK);
    }

    public int getCellBorderColor() {
        return mCellBorderColor;
    }

    /** Normal and focused cell backgrounds. */
    public ControlColor getCellColor() {
        return mCellColor;
    }
}
