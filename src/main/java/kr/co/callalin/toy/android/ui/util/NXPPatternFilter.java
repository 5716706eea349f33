/*
 * An InputFilter whose regex is compiled once and checked only against the inserted range of each
 * edit, never against the whole resulting text.
 */
package kr.co.callalin.toy.android.ui.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets typed or pasted text in only when the whole of it matches the pattern; deletions pass.
 */
public class NXPPatternFilter implements InputFilter {
    private final Pattern pattern;

    public NXPPatternFilter(String regex) {
        pattern = Pattern.compile(regex);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // start == end means nothing is being inserted, as on a deletion, and null keeps the edit
        // unchanged. With [0-9]+, typing 5 passes, while pasting 5a is dropped whole.
        if (start == end || pattern.matcher(source.subSequence(start, end)).matches()) {
            return null;
        }
        return "";
    }
}
