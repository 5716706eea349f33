/*
 * Shows a plate menu built from an NXToyBasePlate. setBaseplateInfo turns each item into a
 * full-width button that reports its item to the click listener, and setScrollEnabled can lock the
 * list against dragging. initView must look up the child views before any setter is used, since
 * every setter works through the fields it fills.
 */
package kr.co.callalin.toy.android.ui.baseplate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.callalin.npaccount.R;

import kr.co.callalin.mdev.android.view.NXPLinearLayout;
import kr.co.callalin.npaccount.auth.result.model.NXToyBasePlate;
import kr.co.callalin.npaccount.auth.result.model.NXToyPlateInfo;

/**
 * The plate menu: its title, one button per item in the plate's order, and a close button.
 */
public class NXPBaseplateView extends NXPLinearLayout {

    public interface BaseplateItemClickListener {
        void onItemClick(NXToyPlateInfo item);
    }

    /** Swallows the drags that would scroll the list. */
    private static final OnTouchListener NO_SCROLL = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return event.getAction() == MotionEvent.ACTION_MOVE;
        }
    };

    private TextView titleView;
    private ScrollView itemScroll;
    private LinearLayout itemContainer;
    private View closeButton;
    private BaseplateItemClickListener itemClickListener;

    public NXPBaseplateView(Context context) {
        super(context);
    }

    public NXPBaseplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPBaseplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        titleView = (TextView) findViewById(R.id.title);
        itemScroll = (ScrollView) findViewById(R.id.baseplateScroll);
        itemContainer = (LinearLayout) findViewById(R.id.baseplateItems);
        closeButton = findViewById(R.id.closeBtn);
        // INVISIBLE rather than GONE keeps the back button's space, so the header layout stays put
        // while the button cannot be seen or pressed.
        findViewById(R.id.backBtn).setVisibility(View.INVISIBLE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setBaseplateInfo(NXToyBasePlate basePlate) {
        // Clearing first lets the method be called again without doubling the buttons; a plate
        // with null items leaves the list empty.
        itemContainer.removeAllViews();
        if (basePlate.items == null) {
            return;
        }
        for (final NXToyPlateInfo item : basePlate.items) {
            Button itemButton = new Button(getContext());
            itemButton.setText(item.title);
            // The listener field is read at click time, so it may be set before or after the
            // buttons are built, and each button reports its own captured item.
            itemButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item);
                    }
                }
            });
            // MATCH_PARENT width makes every button span the container, and they stack in the
            // items' order.
            itemContainer.addView(itemButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setScrollEnabled(boolean enabled) {
        itemScroll.setVerticalScrollBarEnabled(enabled);
        // Passing null removes NO_SCROLL and restores normal scrolling.
        itemScroll.setOnTouchListener(enabled ? null : NO_SCROLL);
    }

    public void setItemClickListener(BaseplateItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnCloseButtonClickListener(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }
}
