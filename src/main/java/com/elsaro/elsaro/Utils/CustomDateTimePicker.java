package com.elsaro.elsaro.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.elsaro.elsaro.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A dialog picking a date and a time together. Set reports the choice through the listener and
 * closes the dialog; Cancel, back or a tap outside report onCancel.
 */
public class CustomDateTimePicker {

    /**
     * onSet gets the chosen moment (seconds 0) and its parts: monthNumber is 0-11 as in
     * Calendar.MONTH, day is the day of the month, hour12 is 1-12, names and AM_PM follow the
     * default locale.
     */
    public interface ICustomDateTimeListener {
        void onSet(Dialog dialog, Calendar calendarSelected, Date dateSelected, int year,
                   String monthFullName, String monthShortName, int monthNumber, int day,
                   String weekDayFullName, String weekDayShortName, int hour24, int hour12,
                   int min, int sec, String AM_PM);

        void onCancel();
    }

    private Dialog mDialog;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;
    private ICustomDateTimeListener mListener;

    public CustomDateTimePicker(Activity activity, ICustomDateTimeListener listener) {
        mListener = listener;

        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_custom_date_time_picker);
        mDatePicker = (DatePicker) mDialog.findViewById(R.id.date_picker_custom_date_time_picker);
        mTimePicker = (TimePicker) mDialog.findViewById(R.id.time_picker_custom_date_time_picker);

        mDialog.findViewById(R.id.set_custom_date_time_picker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSetClicked();
            }
        });
        mDialog.findViewById(R.id.cancel_custom_date_time_picker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel rather than dismiss, so the cancel listener fires and onCancel is
                // reported.
                mDialog.cancel();
            }
        });
        // Only cancelling reaches here; Set closes with dismiss, so it never reports onCancel.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mListener.onCancel();
            }
        });
    }

    public void set24HourFormat(boolean is24HourFormat) {
        mTimePicker.setIs24HourView(is24HourFormat);
    }

    /**
     * Sets the date and time the pickers start from.
     */
    public void setDate(Calendar calendar) {
        mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // setCurrentHour takes 0-23 whether or not the picker shows 12-hour time.
        mTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    public void showDialog() {
        mDialog.show();
    }

    private void onSetClicked() {
        // Clears focus so a value typed into a picker field is committed before it is read.
        mDatePicker.clearFocus();
        mTimePicker.clearFocus();

        // Starts from now but every field down to milliseconds is overwritten, so none of the
        // current time leaks in.
        Calendar calendar = Calendar.getInstance();
        // getMonth is already 0-11 like Calendar.MONTH, so it is passed without adjustment.
        calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
                mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute(), 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date date = calendar.getTime();

        // Calendar.HOUR is 0-11, and 0 stands for 12. E.g. 00:30 gives 12 AM, and 12:30 gives 12
        // PM.
        int hour12 = calendar.get(Calendar.HOUR);
        mListener.onSet(mDialog, calendar, date, calendar.get(Calendar.YEAR),
                new SimpleDateFormat("MMMM", Locale.getDefault()).format(date),
                new SimpleDateFormat("MMM", Locale.getDefault()).format(date),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                new SimpleDateFormat("EEEE", Locale.getDefault()).format(date),
                new SimpleDateFormat("EEE", Locale.getDefault()).format(date),
                calendar.get(Calendar.HOUR_OF_DAY), hour12 == 0 ? 12 : hour12,
                calendar.get(Calendar.MINUTE), 0,
                new SimpleDateFormat("a", Locale.getDefault()).format(date));
        // Dismissed after onSet returns, so the listener still sees the dialog open.
        mDialog.dismiss();
    }
}
