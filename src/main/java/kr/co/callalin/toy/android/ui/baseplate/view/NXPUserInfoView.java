/*
 * Shows the signed-in account's login-type icon and name; initView finds the child views and the
 * setters write to them, so the setters need initView to have run first.
 */
package kr.co.callalin.toy.android.ui.baseplate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalin.npaccount.R;

import kr.co.callalin.mdev.android.view.NXPLinearLayout;

/**
 * My account: the icon of the login type and the line that names the account.
 */
public class NXPUserInfoView extends NXPLinearLayout {
    private TextView titleView;
    private ImageView loginTypeIcon;
    private TextView userNameView;
    private View closeButton;

    public NXPUserInfoView(Context context) {
        super(context);
    }

    public NXPUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        titleView = (TextView) findViewById(R.id.title);
        loginTypeIcon = (ImageView) findViewById(R.id.loginTypeIcon);
        userNameView = (TextView) findViewById(R.id.userName);
        closeButton = findViewById(R.id.closeBtn);
        // Hidden with INVISIBLE so the header keeps the button's space.
        findViewById(R.id.backBtn).setVisibility(View.INVISIBLE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The icon is a level list: the login type's value picks its level.
     */
    public void setLoginTypeIcon(int loginType) {
        // The int is passed straight through as the drawable level, e.g. loginType 3 selects the
        // level-list entry whose range covers 3.
        loginTypeIcon.setImageLevel(loginType);
    }

    /**
     * Takes a CharSequence, so styled text with spans can be shown as well as a plain String.
     */
    public void setUserNameText(CharSequence text) {
        userNameView.setText(text);
    }

    public void setOnCloseButtonClickListener(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }
}
