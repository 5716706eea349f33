package kr.co.callalin.toy.android.ui.util;

/**
 * The separator that NXPAutoSpliterTextWatcher puts between groups of characters.
 */
public enum NXPAutoSpliterTextWatcher$SpliterChar {
    HYPHEN('-'),
    SPACE(' ');

    private final char spliter;

    NXPAutoSpliterTextWatcher$SpliterChar(char spliter) {
        this.spliter = spliter;
    }

    public char getChar() {
        return spliter;
    }
}
