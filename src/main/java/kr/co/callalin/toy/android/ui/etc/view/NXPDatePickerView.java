/*
 * Lays out a year picker and a month NumberPicker with OK and close buttons, and forwards their
 * clicks to one DatePickerClickListener. initView sets the picker ranges from the current date and
 * colors the pickers' text black. The static getters let that listener read both pickers and the
 * NXPDatePcikerListener set by setOnDatePickerListener.
 */
package kr.co.callalin.toy.android.ui.etc.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.callalin.npaccount.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

import kr.co.callalin.mdev.android.view.NXPLinearLayout;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;

import unnamed.DatePickerClickListener;

public class NXPDatePickerView extends NXPLinearLayout {

	/**
	 * Told the picked year and month (1 to 12), or that the picker was closed.
	 */
	public interface NXPDatePcikerListener {
		void onDateSelected(int year, int month);

		void onClose();
	}

	private NumberPicker yearPicker;
	private NumberPicker monthPicker;

	private NXPDatePcikerListener datePickerListener;
	
	/**
	 * One listener object serves both the OK button and the close button.
	 */
	private NXClickListener clickListener = new DatePickerClickListener(this);

	// Accessors used by the click listener.
	public static NumberPicker getYearPicker(NXPDatePickerView view) {
		return view.yearPicker;
	}

	public static NumberPicker getMonthPicker(NXPDatePickerView view) {
		return view.monthPicker;
	}

	public static NXPDatePcikerListener getDatePickerListener(NXPDatePickerView view) {
		return view.datePickerListener;
	}

	public NXPDatePickerView(Context context) {
		super(context);
	}

	public NXPDatePickerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public NXPDatePickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void initView() {

		// Calendar.MONTH counts from 0, so currentMonth is one below the month shown; January
		// gives 0 and the picker shows 1.
		Calendar mCalendar = GregorianCalendar.getInstance();
		final int currentYear = mCalendar.get(Calendar.YEAR);
		final int currentMonth = mCalendar.get(Calendar.MONTH);

		yearPicker = (NumberPicker)findViewById(R.id.number_pciker_year);
		if(yearPicker != null) {
			// Years run from 150 years back to last year and never include the current one; with
			// current year Y the range is Y-150 to Y-1 and the start value is Y-21.
			yearPicker.setMaxValue(currentYear - 1);
			yearPicker.setMinValue(currentYear - 150);
			yearPicker.setValue(currentYear - 21);
			// Wrapping is off, so scrolling stops at the ends instead of jumping from the oldest
			// year to the newest.
			yearPicker.setWrapSelectorWheel(false);
			setPickerTextColor(yearPicker, Color.BLACK);
		}

		monthPicker = (NumberPicker)findViewById(R.id.number_pciker_month);
		// Each lookup is null-checked, so a layout without a given id skips that part.
		if(monthPicker != null) {
			monthPicker.setMinValue(1);
			monthPicker.setMaxValue(12);
			monthPicker.setValue(currentMonth + 1);
			monthPicker.setWrapSelectorWheel(false);
			setPickerTextColor(monthPicker, Color.BLACK);
		}

		View getDateBtn = findViewById(R.id.number_picker_ok_btn);
		if(getDateBtn != null) {
			getDateBtn.setOnClickListener(clickListener);
		}

		View closeBtn = findViewById(R.id.closeBtn);
		if(closeBtn != null) {
			closeBtn.setOnClickListener(clickListener);
		}

		View backBtn = findViewById(R.id.backBtn);
		if(backBtn != null){
			// INVISIBLE hides the back button but keeps its space in the layout.
			backBtn.setVisibility(INVISIBLE);
		}
	}
	
	/**
	 * The selected value is an EditText child, but the other numbers on the wheel are drawn with
	 * NumberPicker's private mSelectorWheelPaint, reached here by reflection. Both get the color,
	 * then invalidate redraws the wheel.
	 */
	private void setPickerTextColor(NumberPicker picker, int color) {

		final int count = picker.getChildCount();
		for (int i = 0; i < count; i++) {

			View child = picker.getChildAt(i);
			if (child instanceof EditText) {
				try {

					// getClass gives the runtime class, and getDeclaredField finds only fields
					// declared on that class itself, so for a NumberPicker subclass the lookup
					// throws and the picker keeps its default color.
					java.lang.reflect.Field selectorWheelPaintField = picker
							.getClass().getDeclaredField("mSelectorWheelPaint");
					selectorWheelPaintField.setAccessible(true);

					Paint textPaint = (Paint)selectorWheelPaintField.get(picker);
					textPaint.setColor(color);
					((EditText)child).setTextColor(color);

					picker.invalidate();

				} catch (Exception e) {
					// Reflection failed; the picker keeps its default color
				}
			}
		}
	}

	public void setOnDatePickerListener(NXPDatePcikerListener listener){
		datePickerListener = listener;
	}
}
