/*
 * Drives DatePickerSpinnerDialog inside a Robolectric activity. It checks four things: the dialog
 * opens on the given calendar date, the positive button reports the picker's final date through
 * the listener, the negative button reports nothing, and the picked date survives
 * onSaveInstanceState and onRestoreInstanceState. The listener writes into the picked field, so
 * picked stays null until a set click happens.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.widget.DatePicker;
import java.util.Calendar;
import java.util.GregorianCalendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatePickerSpinnerDialogTest {

    /**
     * Filled by the dialog's listener as {year, month, day}. JUnit 4 builds a new test instance
     * for each test, so it starts null in every one.
     */
    private int[] picked;

    private DatePickerSpinnerDialog show(int year, int month, int day) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DatePickerSpinnerDialog dialog = new DatePickerSpinnerDialog(activity,
                (view, y, m, d) -> picked = new int[] {y, m, d},
                new GregorianCalendar(year, month, day), R.string.app_name);
        dialog.show();
        return dialog;
    }

    private static int[] dateOf(DatePicker picker) {
        return new int[] {picker.getYear(), picker.getMonth(), picker.getDayOfMonth()};
    }

    /**
     * Idling the main looper runs the queued click handling and dismissal. That is why isShowing
     * is checked only afterwards.
     */
    private void click(DatePickerSpinnerDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void opensOnTheGivenDate() {
        assertArrayEquals(new int[] {2019, Calendar.MARCH, 14}, dateOf(show(2019, Calendar.MARCH, 14).datePicker));
    }

    @Test
    public void setReportsThePickedDate() {
        DatePickerSpinnerDialog dialog = show(2019, Calendar.MARCH, 14);
        dialog.datePicker.updateDate(2020, Calendar.JULY, 2);
        // Two updates in a row check that only the last date set on the picker is reported, not an
        // earlier one.
        dialog.datePicker.updateDate(2021, Calendar.JANUARY, 30);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new int[] {2021, Calendar.JANUARY, 30}, picked);
    }

    @Test
    public void cancelReportsNothing() {
        DatePickerSpinnerDialog dialog = show(2019, Calendar.MARCH, 14);
        dialog.datePicker.updateDate(2020, Calendar.JULY, 2);
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertNull(picked);
    }

    @Test
    public void pickedDateSurvivesSaveAndRestore() {
        DatePickerSpinnerDialog first = show(2019, Calendar.MARCH, 14);
        first.datePicker.updateDate(2022, Calendar.DECEMBER, 31);
        Bundle state = first.onSaveInstanceState();

        // The second dialog starts on a different date, so the assertion can only pass if the
        // restore overwrote it.
        DatePickerSpinnerDialog second = show(2000, Calendar.JANUARY, 1);
        second.onRestoreInstanceState(state);
        assertArrayEquals(new int[] {2022, Calendar.DECEMBER, 31}, dateOf(second.datePicker));
        click(second, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2022, picked[0]);
    }
}
