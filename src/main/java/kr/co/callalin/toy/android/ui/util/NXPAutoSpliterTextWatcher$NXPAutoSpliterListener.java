package kr.co.callalin.toy.android.ui.util;

/**
 * Told the field's text once it holds its separators.
 */
public interface NXPAutoSpliterTextWatcher$NXPAutoSpliterListener {
    void onAutoSplit(String text);
}
