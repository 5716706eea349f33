/*
 * Relays its own TextWatcher callbacks to one NXPTextWatcher, adding itself as the first argument.
 * Every constructor registers the field as its own watcher, so forwarding works however the view
 * is created.
 */
package kr.co.callalin.toy.android.ui.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * An EditText that tells one NXPTextWatcher of its changes, naming itself, so one watcher can
 * serve several fields.
 */
public class NXPEditText extends EditText implements TextWatcher {

    public interface NXPTextWatcher {
        void beforeTextChanged(View v, CharSequence s, int start, int count, int after);

        void onTextChanged(View v, CharSequence s, int start, int before, int count);

        void afterTextChanged(View v, Editable s);
    }

    /**
     * Only one watcher is kept: setting another replaces it, and null stops the forwarding while
     * the field still watches itself.
     */
    private NXPTextWatcher textWatcher;

    public NXPEditText(Context context) {
        super(context);
        addTextChangedListener(this);
    }

    public NXPEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
    }

    public NXPEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(this);
    }

    public void setTextWatcher(NXPTextWatcher watcher) {
        textWatcher = watcher;
    }

    /**
     * Callbacks fire for programmatic setText as well as typing, so a shared watcher gets both; it
     * can tell fields apart by comparing v with each field.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (textWatcher != null) {
            textWatcher.beforeTextChanged(this, s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (textWatcher != null) {
            textWatcher.onTextChanged(this, s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (textWatcher != null) {
            textWatcher.afterTextChanged(this, s);
        }
    }
}
