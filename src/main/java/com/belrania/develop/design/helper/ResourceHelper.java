/*
 * Static wrappers that read strings, colors, arrays, animations and drawables from a Context's
 * resources, resolve theme attributes to pixel sizes or drawables, look up a resource id by field
 * name through reflection, and apply a styled text appearance to a TextView. Attribute drawables
 * go through DrawableHelper, pixel conversion through DisplayHelper's metrics, and TextView
 * styling through the DeclareDesignDialogCommonText styleable with ViewHelper handling
 * backgrounds. Each TypedArray obtained here is recycled before the method returns.
 */
package com.belrania.develop.design.helper;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.AnimRes;
import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.belrania.develop.design.R;

import java.lang.reflect.Field;

public class ResourceHelper {

    public static String stringFrom(@NonNull Context context, @StringRes int resource) {
        return context.getResources().getString(resource);
    }

    public static XmlResourceParser animationFrom(@NonNull Context context, @AnimRes int resId) {
        return context.getResources().getAnimation(resId);
    }

    public static @ColorInt
    int colorFrom(@NonNull Context context, @ColorRes int resource) {
        return context.getResources().getColor(resource);
    }

    public static int[] intsFrom(@NonNull Context context, @ArrayRes int resId) {
        return context.getResources().getIntArray(resId);
    }

    public static String[] stringsFrom(@NonNull Context context, @ArrayRes int resId) {
        return context.getResources().getStringArray(resId);
    }

    /**
     * The attribute is resolved against the application context's theme, not the given context's,
     * while the metrics come from context; its data is decoded as a complex dimension, so 16dp at
     * density 2.0 gives 32 px.
     */
    public static int getAttrDimen(@NonNull Context context, @AttrRes int attrId) {
        TypedValue typedValue = new TypedValue();
        context.getApplicationContext().getTheme().resolveAttribute(attrId, typedValue, true);
        return TypedValue.complexToDimensionPixelSize(typedValue.data, DisplayHelper.getDisplayMetrics(context));
    }

    /**
     * Reads the attribute from the context's current theme through a one-element TypedArray, so
     * index 0 is that attribute.
     */
    public static Drawable getAttrDrawable(Context context, @AttrRes int attrId) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attrId});
        Drawable result = ResourceHelper.getAttrDrawable(context, a, 0);
        a.recycle();
        return result;
    }

    public static Drawable getAttrDrawable(@NonNull Context context, @NonNull TypedArray typedArray, int styleableId) {
        TypedValue value = typedArray.peekValue(styleableId);
        // Null when the slot is absent, still an unresolved attribute reference, or carries no
        // resource id, as with a literal color value.
        if (value == null || value.type == TypedValue.TYPE_ATTRIBUTE ||
                value.resourceId == 0) {
            return null;
        }
        return DrawableHelper.getVectorDrawable(context, value.resourceId);
    }

    public static Drawable drawableFrom(@NonNull Context context, @DrawableRes int resourceId) {
        return context.getResources().getDrawable(resourceId);
    }

    /**
     * Reads the public field named resourceName from clazz, such as a generated R inner class, so
     * "icon" gives the value of clazz.icon. clazz.newInstance still runs even though a static
     * field ignores the instance; reflection failures are printed and give 0, as does a null name.
     */
    public static int resIdByString(Class clazz, String resourceName) {
        if (resourceName == null) {
            return 0;
        }
        try {
            Field field = clazz.getField(resourceName);
            return (int) field.get(clazz.newInstance());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static Drawable resIdByAttr(Context context, int id) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // The resolved data is then used as a style resource id and the same attribute is read
        // from that style, so the attribute has to point to a style defining it; otherwise
        // getDrawable(0) finds nothing.
        theme.resolveAttribute(id, typedValue, true);
        int[] attribute = new int[]{id};
        TypedArray ta = context.obtainStyledAttributes(typedValue.data, attribute);
        Drawable result = ta.getDrawable(0);
        ta.recycle();
        return result;
    }

    public static void assignTextViewWithAttr(TextView tv, int attrId) {
        // attrId is the default style attribute and no AttributeSet is given; getIndexCount and
        // getIndex visit only attributes the style actually sets, so unset ones leave the TextView
        // as it was.
        TypedArray a = tv.getContext().obtainStyledAttributes(null, R.styleable.DeclareDesignDialogCommonText, attrId, 0);
        final int attrCount = a.getIndexCount();

        // Padding starts from the current values and is applied once after the loop, so sides the
        // style does not set keep their padding.
        int paddingLeft = tv.getPaddingLeft(), paddingRight = tv.getPaddingRight()
                , paddingTop = tv.getPaddingTop(), paddingBottom = tv.getPaddingBottom();

        for (int i = 0; i < attrCount; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.DeclareDesignDialogCommonText_android_gravity) {
                tv.setGravity(a.getInt(attr, -1));
            } else if (attr == R.styleable.DeclareDesignDialogCommonText_android_textColor) {
                tv.setTextColor(a.getColorStateList(attr));
            } else if (attr == R.styleable.DeclareDesignDialogCommonText_android_textSize) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.DeclareDesignDialogCommonText_android_paddingLeft) {
                paddingLeft = a.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.DeclareDesignDialogCommonText_android_paddingRight) {
                paddingRight = a.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.DeclareDesignDialogCommonText_android_paddingTop) {
                paddingTop = a.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.DeclareDesignDialogCommonText_android_paddingBottom) {
                paddingBottom = a.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.DeclareDesignDialogCommonText_android_singleLine) {
                tv.setSingleLine(a.getBoolean(attr, false));
            } else if (attr == R.styleable.DeclareDesignDialogCommonText_android_ellipsize) {
                // Values 1 to 4 map to START, MIDDLE, END and MARQUEE; any other value leaves
                // ellipsize unchanged.
                switch (a.getInt(attr, 3)) {
                    case 1:
                        tv.setEllipsize(TextUtils.TruncateAt.START);
                        break;
                    case 2:
                        tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                        break;
                    case 3:
                        tv.setEllipsize(TextUtils.TruncateAt.END);
                        break;
                    case 4:
                        tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        break;
                }
            } else if (attr == R.styleable.DeclareDesignDialogCommonText_android_maxLines) {
                tv.setMaxLines(a.getInt(attr, -1));
            } else if (attr == R.styleable.DeclareDesignDialogCommonText_android_background) {
                // The collected padding is still applied after the loop, overriding what the
                // background call kept.
                ViewHelper.setBackgroundKeepingPadding(tv, a.getDrawable(attr));
            } else if (attr == R.styleable.DeclareDesignDialogCommonText_android_lineSpacingExtra) {
                // The pixel value is extra spacing added to each line; the multiplier of 1.0
                // leaves the base line height as it is.
                tv.setLineSpacing(a.getDimensionPixelSize(attr, 0), 1.0f);
            } else if (attr == R.styleable.DeclareDesignDialogCommonText_android_drawablePadding) {
                tv.setCompoundDrawablePadding(a.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.DeclareDesignDialogCommonText_android_textColorHint) {
                tv.setHintTextColor(a.getColor(attr, Color.TRANSPARENT));
            } else if (attr == R.styleable.DeclareDesignDialogCommonText_android_textStyle) {
                // A null typeface applies only the style flags, such as bold or italic, to the
                // default family.
                tv.setTypeface(null, a.getInt(attr, -1));
            }
        }

        tv.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        a.recycle();
    }
}
