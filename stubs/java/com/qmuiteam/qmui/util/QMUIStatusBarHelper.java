// Stand-in for QMUI: the height of the system status bar.
package com.qmuiteam.qmui.util;

import android.content.Context;

public class QMUIStatusBarHelper {
    public static int getStatusbarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
