/*
 * Lays out the backup screen with a title, a description and the migration token. initView looks
 * up the child views, hides the back button and gives the close button a listener built with this
 * view. That listener reads closeClickListener through the static accessor, so the dialog's
 * listener can be assigned after initView. Each setter does nothing when its child view was not
 * found in the layout.
 */
package kr.co.callalin.toy.android.ui.backup.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.callalin.npaccount.R;

import kr.co.callalin.mdev.android.view.NXPLinearLayout;

import unnamed.BackupViewCloseClickListener;

/**
 * 데이터 이관 코드를 표시하는 dialog view
 */
public class NXPDataBackupView extends NXPLinearLayout {
    private TextView titleView;
    private TextView descriptionCodeView;
    private TextView mgTokenView;
    /**
     * Supplied by the dialog through setOnCloseButtonClickListener and read at click time through
     * getCloseClickListener.
     */
    private View.OnClickListener closeClickListener;

    // Accessor used by the close button listener.
    public static View.OnClickListener getCloseClickListener(NXPDataBackupView view) {
        return view.closeClickListener;
    }

    public NXPDataBackupView(Context context) {
        super(context);
    }

    public NXPDataBackupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPDataBackupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        titleView = (TextView) findViewById(R.id.title);
        descriptionCodeView = (TextView) findViewById(R.id.descCode);
        mgTokenView = (TextView) findViewById(R.id.mgToken);

        View goBackButton = findViewById(R.id.backBtn);
        if (goBackButton != null) {
            // INVISIBLE rather than GONE keeps the hidden back button's space in the layout.
            goBackButton.setVisibility(View.INVISIBLE);
        }

        View closeButton = findViewById(R.id.closeBtn);
        if (closeButton != null) {
            closeButton.setOnClickListener(new BackupViewCloseClickListener(this));
        }
    }

    public void setOnCloseButtonClickListener(View.OnClickListener listener) {
        closeClickListener = listener;
    }

    public void setTitleTextView(CharSequence text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setDescriptionCodeText(CharSequence text) {
        if (descriptionCodeView != null) {
            descriptionCodeView.setText(text);
        }
    }

    public void setMgTokenText(CharSequence text) {
        if (mgTokenView != null) {
            mgTokenView.setText(text);
        }
    }

    public void setMgTokenTextVisibility(int visibility) {
        if (mgTokenView != null) {
            mgTokenView.setVisibility(visibility);
        }
    }

    /**
     * Returns an empty string when the layout has no token view, so callers never get null from
     * the missing-view case.
     */
    public CharSequence getMgTokenText() {
        if (mgTokenView == null) {
            return "";
        } else {
            return mgTokenView.getText();
        }
    }
}
