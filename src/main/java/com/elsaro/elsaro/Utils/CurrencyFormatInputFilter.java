package com.elsaro.elsaro.Utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets a field hold only a money amount: digits with at most one decimal point and at most two
 * digits after it, e.g. "12", "12." and "12.35"; an edit that would break this is dropped.
 */
public class CurrencyFormatInputFilter implements InputFilter {

    /**
     * The empty string and "." alone both match, so the field can be cleared or start with a
     * point.
     */
    private static final Pattern AMOUNT = Pattern.compile("[0-9]*(\\.[0-9]{0,2})?");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would be after the edit, e.g. "12.3" with "5" appended gives
        // "12.35", which is kept.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());

        // null keeps the edit as typed, an empty string rejects it.
        return AMOUNT.matcher(result).matches() ? null : "";
    }
}
