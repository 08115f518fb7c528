// Stand-in for QMUI: reads a colour from a theme attribute.
package com.qmuiteam.qmui.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

public class QMUIResHelper {
    /** The colour the context's theme gives attr (a colour or a colour resource); 0 when unset. */
    public static int getAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) return 0;
        boolean plainColor = value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
        return plainColor || value.resourceId == 0 ? value.data : ContextCompat.getColor(context, value.resourceId);
    }
}
