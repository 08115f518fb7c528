// Stand-in for MaskFormatter: keeps an EditText's text in the shape of a mask such as "199 9999 9999".
package com.azimolabs.maskformatter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Letters and digits of the mask are slots (a digit slot takes a digit, a letter slot a letter);
 * other mask characters are separators, put in as soon as a character follows them.
 */
public class MaskFormatter implements TextWatcher {
    private final String mask;
    private boolean editing;

    public MaskFormatter(String mask, EditText editText) {
        this.mask = mask;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing) return;
        StringBuilder out = new StringBuilder();
        StringBuilder separators = new StringBuilder();
        int m = 0;
        for (int i = 0; i < s.length() && m < mask.length(); i++) {
            char c = s.charAt(i);
            while (m < mask.length() && !Character.isLetterOrDigit(mask.charAt(m))) separators.append(mask.charAt(m++));
            if (m == mask.length()) break;
            boolean fits = Character.isDigit(mask.charAt(m)) ? Character.isDigit(c) : Character.isLetter(c);
            if (!fits) continue;
            out.append(separators).append(c);
            separators.setLength(0);
            m++;
        }
        if (!out.toString().contentEquals(s)) {
            editing = true;
            s.replace(0, s.length(), out);
            editing = false;
        }
    }
}
