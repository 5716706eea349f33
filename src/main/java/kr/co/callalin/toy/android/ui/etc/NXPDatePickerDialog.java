/*
 * Hosts NXPDatePickerView in a themed dialog that ignores the back key. The owner passes its
 * NXPDatePcikerListener through setDatePickerListener. The view gets a DatePickerDialogListener
 * built on this dialog, and getDatePickerListener exposes the stored listener to it.
 */
package kr.co.callalin.toy.android.ui.etc;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callalin.npaccount.R;

import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.etc.view.NXPDatePickerView;

import unnamed.DatePickerDialogListener;

public class NXPDatePickerDialog extends NPDialogBase {

	public static final String TAG = "NXPDatePickerDialog";
	/**
	 * Null until setDatePickerListener is called; getDatePickerListener returns it as it is.
	 */
	private NXPDatePickerView.NXPDatePcikerListener datePickerListener;

	// Accessor used by the picker view's listener.
	public static NXPDatePickerView.NXPDatePcikerListener getDatePickerListener(NXPDatePickerDialog dialog) {
		return dialog.datePickerListener;
	}

	public static NXPDatePickerDialog newInstance(Activity activity){

		NXPDatePickerDialog dialog = new NXPDatePickerDialog();

		Bundle bundle = new Bundle();
		bundle.putInt("android:theme", getToyDefaultTheme(activity));
		dialog.setArguments(bundle);

		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Dialog dialog =  super.onCreateDialog(savedInstanceState);

		// When the base class gives no dialog, the fragment dismisses itself and returns null.
		if(dialog == null) {
			dismiss();
			return null;
		}

		return dialog;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createDatePickerView();
	}

	private View createDatePickerView(){

		// Each call inflates a fresh picker, so no earlier selection is kept.
		NXPDatePickerView pickerView = (NXPDatePickerView)View.inflate(getActivity(), R.layout.nxp_date_picker_view, null);
		pickerView.setOnDatePickerListener(new DatePickerDialogListener(this));

		return pickerView;
	}

	// The back key is ignored while the date picker is shown
	@Override
	public void onBackPressed(){

	}

	public void setDatePickerListener(NXPDatePickerView.NXPDatePcikerListener listener){
		datePickerListener = listener;
	}
}
