/*
 * Base class for the email screens' layouts. Once inflated, it looks up the shared parts by id and
 * keeps them in fields, and its setters forward text, hints and listeners to them. Subclasses add
 * setters for what their own layout shows and reuse setButton to label and wire a button. The
 * lookups happen in onFinishInflate, so no setter may be used before the view's layout has been
 * inflated.
 */
package kr.co.callalin.android.sns.email.ui.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.npaccount.R;

/**
 * What the email screens' views share: a title bar with back and close, a label, an input with
 * its error line, and a main button. A view's layout holds only the parts that view shows.
 */
public class NXPEmailBaseView extends LinearLayout {
    protected TextView titleText;
    protected View backButton;
    protected View closeButton;
    protected TextView idText;
    protected EditText inputEdit;
    protected TextView errorText;
    protected Button mainButton;

    public NXPEmailBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById returns null for an id this layout lacks, so the field for a part the
        // layout does not show stays null; only the setters for parts the layout holds may be
        // called.
        titleText = (TextView) findViewById(R.id.title);
        backButton = findViewById(R.id.backBtn);
        closeButton = findViewById(R.id.closeBtn);
        idText = (TextView) findViewById(R.id.idText);
        inputEdit = (EditText) findViewById(R.id.inputEdit);
        errorText = (TextView) findViewById(R.id.errorText);
        mainButton = (Button) findViewById(R.id.mainButton);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setOnCloseButtonClickListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setOnBackButtonClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setIdText(String id) {
        idText.setText(id);
    }

    public void setEditHint(String hint) {
        inputEdit.setHint(hint);
    }

    public void setEditListener(TextWatcher watcher) {
        // addTextChangedListener adds rather than replaces, so each call leaves the earlier
        // watchers attached.
        inputEdit.addTextChangedListener(watcher);
    }

    public void setEditorActionListener(TextView.OnEditorActionListener listener) {
        inputEdit.setOnEditorActionListener(listener);
    }

    /**
     * Returns the input's current text whatever it holds; on the email check view that text is the
     * address.
     */
    public String getPasswordText() {
        return inputEdit.getText().toString();
    }

    /**
     * An empty message hides the error line.
     */
    public void setErrorMessage(String message) {
        errorText.setText(message);
        // GONE rather than INVISIBLE, so the hidden error line takes no space; a null message
        // hides it too.
        errorText.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
    }

    protected static void setButton(TextView button, String label, View.OnClickListener listener) {
        button.setText(label);
        button.setOnClickListener(listener);
    }
}
