/*
 * Robolectric tests for the month-and-year picker dialog and the auto-splitting text watcher, run
 * on a bare activity. `showPicker` opens the dialog with a listener that writes each callback into
 * a shared list as a string, then waits until the dialog is showing. The picker tests click a view
 * inside the dialog and compare the list's `toString`. The splitter test sets text on an
 * `EditText` and waits for the watcher's callback before it checks the text and the cursor.
 */
package kr.co.callalin.toy.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.callalin.npaccount.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kr.co.callalin.toy.android.ui.etc.NXPDatePickerDialog;
import kr.co.callalin.toy.android.ui.etc.view.NXPDatePickerView;
import kr.co.callalin.toy.android.ui.util.NXPAutoSpliterTextWatcher;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PickerAndSpliterTest {
    /**
     * JUnit makes a new test-class instance for each test method, so every test gets its own
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * A pick is recorded as "year/month" and a close as "closed", so one equality check on the
     * list shows which callback fired and how often. It returns only after `StandInServer.await`
     * sees a showing dialog, so callers can look up its views at once.
     */
    private NXPDatePickerDialog showPicker(List<String> answers) {
        NXPDatePickerDialog picker = NXPDatePickerDialog.newInstance(activity);
        picker.setDatePickerListener(new NXPDatePickerView.NXPDatePcikerListener() {
            @Override
            public void onDateSelected(int year, int month) {
                answers.add(year + "/" + month);
            }

            @Override
            public void onClose() {
                answers.add("closed");
            }
        });
        picker.showDialog(activity, NXPDatePickerDialog.TAG);
        StandInServer.await(() -> picker.getDialog() != null && picker.getDialog().isShowing());
        return picker;
    }

    @Test
    public void datePickerHandsBackYearAndMonth() {
        List<String> answers = new ArrayList<>();
        NXPDatePickerDialog picker = showPicker(answers);
        NumberPicker year = picker.getDialog().findViewById(R.id.number_pciker_year);
        NumberPicker month = picker.getDialog().findViewById(R.id.number_pciker_month);

        // If the calendar year is Y, the year wheel must start at Y-21, and its highest selectable
        // value must be Y-1.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(thisYear - 21, year.getValue());
        assertEquals(thisYear - 1, year.getMaxValue());
        // The listener is expected to receive the values exactly as set, giving "1990/7".
        year.setValue(1990);
        month.setValue(7);
        // Back does not leave the picker.
        picker.onBackPressed();
        assertTrue(picker.getDialog().isShowing());
        // OK reports one selection and then dismisses, which the final wait confirms once
        // `getDialog()` returns null.
        picker.getDialog().findViewById(R.id.number_picker_ok_btn).performClick();

        assertEquals("[1990/7]", answers.toString());
        StandInServer.await(() -> picker.getDialog() == null);
    }

    @Test
    public void datePickerCloseTellsTheListener() {
        List<String> answers = new ArrayList<>();
        NXPDatePickerDialog picker = showPicker(answers);
        picker.getDialog().findViewById(R.id.closeBtn).performClick();

        assertEquals("[closed]", answers.toString());
        StandInServer.await(() -> picker.getDialog() == null);
    }

    @Test
    public void autoSpliterInsertsItsSeparatorEveryNCharacters() {
        EditText field = new EditText(activity);
        activity.setContentView(field);
        List<String> told = new ArrayList<>();
        // The arguments are the field, a hyphen, a group size of 4 and `told::add`. Each finished
        // regrouping adds the new text to `told`, so its size counts the regroupings.
        field.addTextChangedListener(new NXPAutoSpliterTextWatcher(field, NXPAutoSpliterTextWatcher.SpliterChar.HYPHEN, 4, told::add));

        // Ten characters in groups of four become ABCD, EFGH and IJ joined by hyphens: 12
        // characters, with the cursor moved to the end at 12.
        field.setText("ABCDEFGHIJ");
        field.setSelection(10);
        StandInServer.await(() -> !told.isEmpty());
        assertEquals("ABCD-EFGH-IJ", field.getText().toString());
        assertEquals(field.length(), field.getSelectionEnd());
        assertEquals("[ABCD-EFGH-IJ]", told.toString());

        // Separators typed or left in the wrong place are moved; the cursor stays after the same characters.
        field.setText("AB-CDEF-G");
        // Position 5 in "AB-CDEF-G" sits just after A, B, C and D, not counting the hyphen. In
        // "ABCD-EFG" those four characters end at index 4, which is the expected cursor.
        field.setSelection(5);
        // A second entry in `told` marks the second regrouping.
        StandInServer.await(() -> told.size() == 2);
        assertEquals("ABCD-EFG", field.getText().toString());
        assertEquals(4, field.getSelectionEnd());
    }
}
