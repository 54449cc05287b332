package com.syriria.property.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Limits an amount field to a number of integer digits and a number of decimal digits. With
 * (6, 2), "1234567" becomes "123456" and "12.345" becomes "12.34". Extra characters are trimmed
 * from the end of each part.
 */
public class DotTextWather implements TextWatcher {

    private final int integerDigits;
    private final int decimalDigits;

    public DotTextWather(int integerDigits, int decimalDigits) {
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        String integerPart = dot < 0 ? text : text.substring(0, dot);
        if (integerPart.length() > integerDigits) {
            // Editing the Editable calls this watcher again, which then finds nothing to trim.
            s.delete(integerDigits, integerPart.length());
            return;
        }
        if (dot >= 0 && text.length() - dot - 1 > decimalDigits) {
            s.delete(dot + 1 + decimalDigits, text.length());
        }
    }
}
