/*
 * Fills the game-information panel. initView looks up the child views once, and each setter then
 * writes one of them, so initView has to run before any setter. Rating icons are appended one call
 * at a time, in the order of the calls.
 */
package kr.co.callalin.toy.android.ui.baseplate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.npaccount.R;

import kr.co.callalin.mdev.android.view.NXPLinearLayout;

/**
 * Game information: the rating and content-field icons in a row, the age rating, the service
 * title, the company name and its registration number.
 */
public class NXPGameInfoView extends NXPLinearLayout {
    private TextView titleView;
    private LinearLayout grbIconContainer;
    private TextView ageRatingView;
    private TextView serviceTitleView;
    private TextView companyNameView;
    private TextView companyNoView;
    private View closeButton;

    public NXPGameInfoView(Context context) {
        super(context);
    }

    public NXPGameInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPGameInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        titleView = (TextView) findViewById(R.id.title);
        grbIconContainer = (LinearLayout) findViewById(R.id.grbIcons);
        ageRatingView = (TextView) findViewById(R.id.ageRating);
        serviceTitleView = (TextView) findViewById(R.id.serviceTitle);
        companyNameView = (TextView) findViewById(R.id.companyName);
        companyNoView = (TextView) findViewById(R.id.companyNo);
        closeButton = findViewById(R.id.closeBtn);
        // INVISIBLE keeps the back button's space, so the header keeps its layout while the button
        // stays hidden.
        findViewById(R.id.backBtn).setVisibility(View.INVISIBLE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 0, the id of no icon, adds nothing.
     */
    public void addGrbFieldRating(int drawableRes) {
        if (drawableRes == 0) {
            return;
        }
        // The container is never cleared here, so each call adds another icon; adding the same set
        // twice shows every icon twice.
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(drawableRes);
        grbIconContainer.addView(icon);
    }

    public void setAgeRating(String ageRating) {
        ageRatingView.setText(ageRating);
    }

    public void setServiceTitleText(String serviceTitle) {
        serviceTitleView.setText(serviceTitle);
    }

    public void setCompanyNameText(String companyName) {
        companyNameView.setText(companyName);
    }

    public void setCompanyNoText(String companyNo) {
        companyNoView.setText(companyNo);
    }

    public void setOnCloseButtonClickListener(OnClickListener listener) {
        // The close button does nothing until a listener is set here; null removes the listener.
        closeButton.setOnClickListener(listener);
    }
}
