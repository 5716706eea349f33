/*
 * Takes a migration code typed into four separate fields and controls the restore button from
 * their contents. initView gives each field the same filters: four characters, upper case and an
 * alphanumeric pattern. It also makes this view the text watcher of every field. A field that
 * reaches four characters moves focus to the next short field. When that chain runs past the last
 * field, the restore button is enabled only if every field is full, and shortening any field
 * disables it again and hides the error text. Both buttons share one click listener that reads the
 * dialog's listeners through the static accessors.
 */
package kr.co.callalin.toy.android.ui.backup.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.callalin.core.log.ToyLog;
import com.callalin.npaccount.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.co.callalin.mdev.android.view.NXPLinearLayout;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.toy.android.ui.common.NXPEditText;
import kr.co.callalin.toy.android.ui.util.NXPPatternFilter;
import com.callalin.core.util.NXStringUtil;

import unnamed.RestoreViewClickListener;

/**
 * 이관 코드를 입력 받는 dialog view
 */
public class NXPDataRestoreView extends NXPLinearLayout implements NXPEditText.NXPTextWatcher {
    /**
     * Caps each field through the length filter and defines what counts as a full field, so a
     * complete code is four groups of four, sixteen characters.
     */
    private static final int CODE_LENGTH = 4;
    /**
     * The order of these ids fixes both the focus order and the order in which getMigrationCode
     * joins the fields.
     */
    private List<Integer> codeEditTextIds = Arrays.asList(R.id.migrationCodeEditText1, R.id.migrationCodeEditText2, R.id.migrationCodeEditText3, R.id.migrationCodeEditText4);
    /**
     * Holds only the fields actually found in the layout, so it can have fewer than four entries
     * and then yields a shorter code.
     */
    private List<NXPEditText> codeEditTexts;
    private TextView titleView;
    private TextView descriptionView;

    private View.OnClickListener closeClickListener;
    private RestoreButtonClickListener restoreButtonClickListener;
    private Button restoreButton;
    /**
     * A single instance, created with this view, handles both the close and restore buttons.
     */
    private NXClickListener clickListener = new RestoreViewClickListener(this);

    private TextView errorDescriptionView;

    // Accessors used by the click listener.
    public static View.OnClickListener getCloseClickListener(NXPDataRestoreView view) {
        return view.closeClickListener;
    }

    public static RestoreButtonClickListener getRestoreButtonClickListener(NXPDataRestoreView view) {
        return view.restoreButtonClickListener;
    }

    public NXPDataRestoreView(Context context) {
        super(context);
    }

    public NXPDataRestoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPDataRestoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        codeEditTexts = new ArrayList<>();

        View goBackButton = findViewById(R.id.backBtn);
        if (goBackButton != null) {
            goBackButton.setVisibility(View.INVISIBLE);
        }

        View closeButton = findViewById(R.id.closeBtn);
        if (closeButton != null) {
            closeButton.setOnClickListener(clickListener);
        }

        restoreButton = (Button)findViewById(R.id.dataRestoreCodeLoginBtn);
        if (restoreButton != null) {
            restoreButton.setOnClickListener(clickListener);
        }

        titleView = (TextView) findViewById(R.id.title);
        descriptionView = (TextView) findViewById(R.id.descCode);

        // One filter array is shared by every field: input is cut to CODE_LENGTH, turned to upper
        // case and passed through the alphanumeric pattern filter.
        InputFilter[] inputFilters = new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH), new InputFilter.AllCaps(), new NXPPatternFilter("^[a-zA-Z0-9]+$")};

        for(int index = 0; index < codeEditTextIds.size(); ++index) {
            NXPEditText codeEditText = (NXPEditText) findViewById(codeEditTextIds.get(index));
            if (codeEditText == null) {
                ToyLog.d("mgToken TextView not found.");
            } else {
                codeEditText.setFilters(inputFilters);
                codeEditText.setTextWatcher(this);
                codeEditTexts.add(codeEditText);
                // Only the field at index 0 asks for focus; if that field is missing, no field is
                // focused at start.
                if (index == 0) {
                    codeEditText.requestFocus();
                }
            }
        }

        errorDescriptionView = (TextView) findViewById(R.id.dataRestoreErrorDescription);
    }

    /**
     * Replaces the whole filter set of every field, including the length cap set in initView.
     */
    public void setInputFilters(InputFilter[] inputFilters) {
        for (EditText mgTokenTextView : codeEditTexts) {
            mgTokenTextView.setFilters(inputFilters);
        }
    }

    /**
     * Joins the fields in list order without separators, e.g. "AB12", "CD34", "EF56", "GH78" gives
     * "AB12CD34EF56GH78"; partly filled fields are included as they are.
     */
    public String getMigrationCode() {
        StringBuilder builder = new StringBuilder();
        for (EditText migrationCodeEditText : codeEditTexts) {
            builder.append(migrationCodeEditText.getText());
        }

        return builder.toString();
    }

    public void setOnCloseButtonClickListener(View.OnClickListener listener) {
        closeClickListener = listener;
    }

    public void setOnRestoreButtonClickListener(RestoreButtonClickListener listener) {
        restoreButtonClickListener = listener;
    }

    public void setTitle(CharSequence text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setDescriptionText(CharSequence text) {
        if (descriptionView != null) {
            descriptionView.setText(text);
        }
    }

    public void setRestoreButtonText(CharSequence text) {
        if (restoreButton != null) {
            restoreButton.setText(text);
        }
    }

    public void setRestoreButtonEnabled(boolean enabled) {
        if (restoreButton != null) {
            restoreButton.setEnabled(enabled);
        }
    }

    public void displayErrorText(String error) {
        // A null or empty error leaves the error view and its visibility unchanged.
        if (!NXStringUtil.isNull(error)) {
            if (errorDescriptionView != null) {
                setErrorDescriptionVisibility(View.VISIBLE);
                errorDescriptionView.setText(error);
            }
        }
    }

    public void setErrorDescriptionVisibility(int visibility) {
        if (errorDescriptionView != null) {
            errorDescriptionView.setVisibility(visibility);
        }
    }

    // Moves focus to the next unfilled field, or enables the restore button after the last one.
    private void focusNextField(View view) {
        // Gives -1 for a view that is not one of the code fields, and then nothing happens.
        int currentTextViewIndex = codeEditTexts.indexOf(view);
        ToyLog.d("current TextView index:" + currentTextViewIndex);
        if (currentTextViewIndex != -1) {
            int nextTextViewIndex = currentTextViewIndex + 1;

            if (nextTextViewIndex < codeEditTexts.size()) {
                try {
                    NXPEditText textView = codeEditTexts.get(nextTextViewIndex);
                    // A full next field is skipped by recursion, e.g. filling field 0 while fields
                    // 1 and 2 are full and field 3 is short moves focus to field 3. When all later
                    // fields are full, the recursion reaches the last field and falls into the
                    // completeness check.
                    if (textView.getText().length() == CODE_LENGTH) {
                        focusNextField(textView);
                    } else {
                        // set focus to next editText
                        textView.requestFocus();
                        // set cursor at end of text
                        textView.setSelection(textView.getText().length());
                    }
                } catch (IndexOutOfBoundsException e) {
                    ToyLog.e("exception:" + e.toString());
                }
            } else {
                // The restore button is enabled only when the chain runs past the last field and
                // no field is left short.
                boolean complete = true;
                for (NXPEditText codeEditText : codeEditTexts) {
                    // A single short field makes the result false, so the button stays disabled
                    // until all found fields hold CODE_LENGTH characters.
                    complete = complete && codeEditText.getText().length() == CODE_LENGTH;
                }
                setRestoreButtonEnabled(complete);
            }
        }
    }

    @Override
    public void beforeTextChanged(View v, CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(View v, CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(View v, Editable s) {
        if (v instanceof TextView) {
            TextView textView = (TextView)v;
            // The length is taken from the view's current text, and since the filter caps it at
            // CODE_LENGTH it is never above four.
            int codeLength = textView.getText().length();
            // Any shortened field disables restore and hides a previous error, while a field that
            // is now full advances focus through focusNextField.
            if (codeLength < CODE_LENGTH) {
                setRestoreButtonEnabled(false);
                setErrorDescriptionVisibility(View.GONE);
            } else {
                focusNextField(textView);
            }
        }
    }
}
