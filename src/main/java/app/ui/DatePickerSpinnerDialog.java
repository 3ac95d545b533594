/*
 * Shows a spinner-style DatePicker inside an AlertDialog and passes the chosen date to a
 * DatePickerDialog.OnDateSetListener only when the positive button is pressed. The constructor
 * sets the buttons and title, inflates the layout, and uses reflection to tint the dividers of the
 * platform's day, month and year NumberPicker children. It then starts the picker at the given
 * Calendar date. The date survives recreation through the instance-state Bundle, and restoring it
 * registers this dialog again as the change listener.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import java.lang.reflect.Field;
import java.util.Calendar;

public final class DatePickerSpinnerDialog extends AlertDialog
        implements DialogInterface.OnClickListener, DatePicker.OnDateChangedListener {

    /**
     * May be null, and onClick then does nothing, so the positive button only dismisses the
     * dialog.
     */
    private final DatePickerDialog.OnDateSetListener dateSetListener;
    public final DatePicker datePicker;

    public DatePickerSpinnerDialog(Context context, DatePickerDialog.OnDateSetListener listener, Calendar initialDate, @StringRes int titleId) {
        // With theme id 0, AlertDialog resolves its default dialog theme, so getContext() below
        // returns the themed context used for text and inflation.
        super(context, 0);

        dateSetListener = listener;

        final Context themeContext = getContext();

        setButton(DialogInterface.BUTTON_POSITIVE, themeContext.getText(AppResources.string.picker_dialog_set_value_cta), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, themeContext.getText(AppResources.string.cancel), (OnClickListener) null);
        setIcon(0);
        setTitle(titleId);

        final LayoutInflater inflater = (LayoutInflater) themeContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(AppResources.layout.dialog_simple_date_picker,
                null);
        setView(view);
        datePicker = (DatePicker) view.findViewById(AppResources.id.dialog_simple_date_picker_picker);

        final DatePicker datePicker = this.datePicker;
        // The spinner children have framework ids, so they are looked up by name in the "android"
        // package. If a view is not found it comes back null, which tintSelectionDivider ignores.
        Resources system = Resources.getSystem();
        int dayId = system.getIdentifier("day", "id", "android");
        int monthId = system.getIdentifier("month", "id", "android");
        int yearId = system.getIdentifier("year", "id", "android");
        NumberPicker dayPicker = (NumberPicker) datePicker.findViewById(dayId);
        NumberPicker monthPicker = (NumberPicker) datePicker.findViewById(monthId);
        NumberPicker yearPicker = (NumberPicker) datePicker.findViewById(yearId);
        tintSelectionDivider(dayPicker);
        tintSelectionDivider(monthPicker);
        tintSelectionDivider(yearPicker);

        // initialize state
        datePicker.init(initialDate.get(Calendar.YEAR),
                initialDate.get(Calendar.MONTH),
                initialDate.get(Calendar.DAY_OF_MONTH),
                this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dateSetListener != null) {
            // Clearing focus first applies a value still being typed into a spinner before the
            // getters read it.
            datePicker.clearFocus();
            dateSetListener.onDateSet(datePicker, datePicker.getYear(),
                    datePicker.getMonth(), datePicker.getDayOfMonth());
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        // Re-initializing with the reported values and a null listener keeps the shown date but
        // stops further change callbacks to this dialog until a restore registers it again.
        datePicker.init(year, month, dayOfMonth, null);
    }

    @Override
    public Bundle onSaveInstanceState() {
        // These keys must match the ones read in onRestoreInstanceState. The month is zero-based,
        // as DatePicker returns it.
        final Bundle state = super.onSaveInstanceState();
        state.putInt("year", datePicker.getYear());
        state.putInt("month", datePicker.getMonth());
        state.putInt("day", datePicker.getDayOfMonth());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        final int year = savedInstanceState.getInt("year");
        final int month = savedInstanceState.getInt("month");
        final int day = savedInstanceState.getInt("day");
        datePicker.init(year, month, day, this);
    }

    private void tintSelectionDivider(NumberPicker picker) {
        if (picker == null) return;
        try {
            // The divider is a private NumberPicker field, so reflection is used. Any failure,
            // such as a missing field, leaves the default divider in place.
            Field dividerField = picker.getClass().getDeclaredField("mSelectionDivider");
            dividerField.setAccessible(true);

            TypedValue typedValue = new TypedValue();
            // Because resolveRefs is true, typedValue.data holds the colorPrimary value itself
            // when the theme gives a plain color.
            getContext().getTheme().resolveAttribute(AppResources.attr.colorPrimary, typedValue, true);
            int color = typedValue.data;

            dividerField.set(picker, new ColorDrawable(color));
            picker.invalidate();
        } catch (Exception e) {
        }
    }
}
