/*
 * Posted by NXPAutoSpliterTextWatcher, it reads the separator, limit and listener from the watcher
 * through static accessors. The text is stripped of every separator and rebuilt in groups of limit
 * characters. If the rebuilt text differs from the field, it replaces the field's text and the
 * method returns. Only a pass that changes nothing reaches the listener.
 */
package unnamed;

import android.text.Editable;
import android.widget.EditText;

import kr.co.callalin.toy.android.ui.util.NXPAutoSpliterTextWatcher;

/**
 * Re-writes the field's text with the separator after every limit characters and keeps the
 * cursor after the same characters. The new text makes the watcher post this again, which then
 * finds nothing to change and tells the listener the text.
 */
public class AutoSpliterRunnable implements Runnable {
    final NXPAutoSpliterTextWatcher watcher;
    final Editable text;
    final EditText editText;

    public AutoSpliterRunnable(NXPAutoSpliterTextWatcher watcher, Editable text, EditText editText) {
        this.watcher = watcher;
        this.text = text;
        this.editText = editText;
    }

    @Override
    public void run() {
        char spliter = NXPAutoSpliterTextWatcher.getSpliterChar(watcher).getChar();
        int limit = NXPAutoSpliterTextWatcher.getLimit(watcher);
        String current = text.toString();
        // A limit of 0 splits nothing.
        if (limit > 0) {
            String plain = current.replace(String.valueOf(spliter), "");
            StringBuilder split = new StringBuilder();
            for (int i = 0; i < plain.length(); i++) {
                // A separator goes before every index that is a nonzero multiple of limit: with
                // limit 4 and separator '-', 12345678 becomes 1234-5678.
                if (i > 0 && i % limit == 0) {
                    split.append(spliter);
                }
                split.append(plain.charAt(i));
            }
            if (!split.toString().equals(current)) {
                // getSelectionEnd gives -1 when there is no selection, so the value is clamped to
                // 0.
                int cursor = Math.max(editText.getSelectionEnd(), 0);
                // before counts the non-separator characters left of the cursor, so the cursor can
                // go after the same characters in the new text.
                int before = current.substring(0, Math.min(cursor, current.length())).replace(String.valueOf(spliter), "").length();
                editText.setText(split);
                // Each full group before the cursor adds one separator. With limit 4 and before 5,
                // the cursor goes to 5 + 4/4 = 6, just after 12345 in 1234-5678. With before 4 it
                // goes to 4 + 3/4 = 4, right after the group and ahead of the separator.
                editText.setSelection(before == 0 ? 0 : before + (before - 1) / limit);
                return;
            }
        }
        NXPAutoSpliterTextWatcher.NXPAutoSpliterListener listener = NXPAutoSpliterTextWatcher.getListener(watcher);
        if (listener != null) {
            listener.onAutoSplit(current);
        }
    }
}
