/*
 * Callback mapping one set of LinearLayout layout parameters to another.
 */
package me.stefan.library.mu5viewpager;

import android.widget.LinearLayout;

public interface SetPointInterface {
    LinearLayout.LayoutParams setLayoutParamas(LinearLayout.LayoutParams layoutParamas);
}
