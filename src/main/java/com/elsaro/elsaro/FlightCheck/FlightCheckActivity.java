/*
 * Lets the user enter a carrier, flight number and a date near today, and on tap sends them to a
 * FlightCheckPresenter if the network is available. It then lists the returned flight statuses.
 * The presenter reports back through the View methods: validation and service errors become
 * toasts, and a result refills lists owned by the activity. The inner adapter keeps references to
 * the same airport and flight lists, so every update clears or fills those lists in place and then
 * calls notifyDataSetChanged. Each row compares published and estimated arrival to label the
 * flight as delayed, early, on time or cancelled, and shows local departure and arrival times with
 * a day offset.
 */
package com.elsaro.elsaro.FlightCheck;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.AirlineModel;
import com.elsaro.elsaro.REST.Model.AirportModel;
import com.elsaro.elsaro.REST.Model.FlightCheckResponseModel;
import com.elsaro.elsaro.REST.Model.FlightDetailModel;
import com.elsaro.elsaro.TransparentProgressDialog;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class FlightCheckActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, FlightCheckContract.View {
    @BindView(R.id.flight_carrier_flightCheckActivity)
    EditText mFlightCarrier;

    @BindView(R.id.select_flight_date_flightCheckActivity)
    ImageButton mSelectDate;

    @BindView(R.id.flight_date_flightCheckActivity)
    EditText mFlightDate;

    /**
     * Created in onCreate after the content view is set; only setProgressBar and onDestroy show or
     * dismiss it.
     */
    TransparentProgressDialog mProgressDialog;

    @BindView(R.id.check_status_flightCheckActivity)
    Button mCheckStatus;

    @Inject
    Retrofit mRetrofit;

    @BindView(R.id.flight_number_flightCheckActivity)
    EditText mFlightNumber;

    @BindView(R.id.recycler_view_flightCheckActivity)
    RecyclerView mRecyclerView;

    private FlightCheckAdapter mAdapter;

    private FlightCheckContract.Presenter mPresenter;
    /**
     * These lists are mutated in place and never reassigned, because the adapter holds the same
     * airport and flight list objects.
     */
    private List<FlightDetailModel> mFlightList = new ArrayList<>();
    private List<AirportModel> mAirportList = new ArrayList<>();
    private List<AirlineModel> mAirlineList = new ArrayList<>();

    @Inject
    SharedPreferences mSharedPreferences;
    /**
     * Set true in onCreate and false in onDestroy; isActive reads it only on platform levels below
     * JELLY_BEAN_MR2.
     */
    boolean isActivityActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_check);

        ((ElsaroApplication) getApplicationContext()).getNetworkComponent().inject(this);
        ElsaroApplication.init(this);
        isActivityActive = true;
        ButterKnife.bind(this);

        // The presenter must be built after the network component has injected this activity, or
        // mRetrofit and mSharedPreferences would still be null here.
        mPresenter = new FlightCheckPresenter(this, mRetrofit,mSharedPreferences);

        // Toolbar setup is wrapped so that a missing toolbar or a null support action bar only
        // prints the exception instead of stopping onCreate.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getString(R.string.flight_check_title));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The toolbar's up arrow goes through onBackPressed, so it gets the same fade
            // transition as the back key.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        mProgressDialog = new TransparentProgressDialog(this, R.drawable.spinner, "");

        // The three fields are prefilled from whatever PrefUtil holds under these keys.
        mFlightCarrier.setText(PrefUtil.getString("flight_carrier"));
        mFlightNumber.setText(PrefUtil.getString("flight_number"));
        mFlightDate.setText(PrefUtil.getString("flight_date"));

        mCheckStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Without a connection the presenter is never called and the internet dialog
                    // is shown; otherwise the raw texts of the three fields are passed unchanged.
                    if (Constant.isNetworkAvailable(FlightCheckActivity.this)){
                        mPresenter.performFlightCheck(mFlightCarrier.getText().toString(),mFlightNumber.getText().toString(),mFlightDate.getText().toString());
                    }else {
                        Constant.showDialogInternet(FlightCheckActivity.this);
                    }

            }
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // Passing the activity's own list objects here is what lets a later clear or addAll plus
        // notifyDataSetChanged show new data.
        mAdapter = new FlightCheckAdapter(this, mAirportList, mFlightList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);

    }

    /**
     * Both the date field and the calendar button open the picker, which starts on today's date.
     */
    @OnClick({R.id.flight_date_flightCheckActivity, R.id.select_flight_date_flightCheckActivity})
    void openCalender() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        // Selectable dates run from three days before today to two days after it; for example, on
        // the 10th of a month the range is the 7th to the 12th.
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.DATE, -3);
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.DATE, 2);
        dpd.setMinDate(minDate);
        dpd.setMaxDate(maxDate);
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so 1 is added, and nothing is zero-padded: month index 2 and
        // day 5 give "3/5/" followed by the year.
        mFlightDate.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
    }

    @Override
    public void setProgressBar(boolean active) {
        // Show and dismiss are skipped once the activity is destroyed, so a late presenter
        // callback cannot touch the dialog of a closed screen.
        if (isActive()) {
            if (active) {
                mProgressDialog.show();
            } else {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void showInvalidFlightDateError() {
        SingleToast.show("Invalid Date! Please choose a valid flight date.", true);
    }

    @Override
    public void showEmptyDateFieldError() {
        SingleToast.show(getString(R.string.flight_check_enter_date), true);
    }

    @Override
    public void showEmptyFlightNumberFieldError() {
        SingleToast.show(getString(R.string.flight_check_enter_number), true);
    }

    @Override
    public void showEmptyCarrierNameError() {
        SingleToast.show(getString(R.string.flight_check_enter_carrier), true);
    }

    @Override
    public void showFlightCheckResult(FlightCheckResponseModel flightCheckResponseModel) {
        // All three lists are emptied first so a new result never mixes with the previous one; a
        // null airline or airport list in the appendix just leaves that list empty.
        mAirportList.clear();
        mAirlineList.clear();
        mFlightList.clear();

        if (flightCheckResponseModel.getAppendix().getAirlines() != null) {
            mAirlineList.addAll(flightCheckResponseModel.getAppendix().getAirlines());
        }

        if (flightCheckResponseModel.getAppendix().getAirports() != null) {
            mAirportList.addAll(flightCheckResponseModel.getAppendix().getAirports());
        }

        // When no flight statuses come back, the lists are cleared again, which drops the airports
        // and airlines added above, empties the list view and shows the not-found message.
        if (flightCheckResponseModel.getFlightStatuses().size() > 0) {
            System.out.println("flightList size: " + flightCheckResponseModel.getFlightStatuses().size());
            mFlightList.addAll(flightCheckResponseModel.getFlightStatuses());
            mAdapter.notifyDataSetChanged();

        } else {
            mAirportList.clear();
            mAirlineList.clear();
            mFlightList.clear();
            mAdapter.notifyDataSetChanged();
            SingleToast.show(getString(R.string.flight_check_error), true);
        }
    }

    @Override
    public void showInvalidFlightNumberError() {
        // Both error callbacks empty the displayed list so an old result is not left on screen
        // under the new error.
        clearList();
        SingleToast.show(getString(R.string.flight_check_invalid_flight_details), true);
    }

    @Override
    public void showGeneralWebServiceError() {
        clearList();
        SingleToast.show(getString(R.string.toast_exception), true);
    }

    @Override
    public boolean isActive() {
        // From JELLY_BEAN_MR2 on, the platform's isDestroyed decides; on older levels the flag
        // maintained in onCreate and onDestroy is used.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) ? !isDestroyed() : isActivityActive;
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared and the dialog dismissed before the superclass teardown, so the
        // dialog does not outlive the activity's window.
        isActivityActive = false;
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Empties all three lists in place and refreshes the adapter; both error callbacks use it.
     */
    public void clearList() {
        mAirportList.clear();
        mAirlineList.clear();
        mFlightList.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Binds one FlightDetailModel per row and looks up city names in the shared airport list by
     * each flight's airport code.
     */
    public class FlightCheckAdapter extends RecyclerView.Adapter<FlightCheckAdapter.ViewHolder> {


        // Store a member variable for the flights
        private List<FlightDetailModel> mFlightList;
        private List<AirportModel> mAirportList;

        // Store the context for easy access
        private Context mContext;

        // Pass in the flight array into the constructor
        public FlightCheckAdapter(Context context, List<AirportModel> airportList, List<FlightDetailModel> flightList) {
            mContext = context;
            mAirportList = airportList;
            mFlightList = flightList;
        }

        // Inflates the item layout and returns a new view holder
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflate the custom layout
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flight_check, parent, false);

            // Return a new holder instance
            return new ViewHolder(itemLayoutView);
        }

        // Involves populating data into the item through viewholder
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            try {
                // The published arrival is required: if any part of it is missing, the outer catch
                // ends binding of this row.
                String publishedArrivalTime = mFlightList.get(position).getOperationalTimes().getPublishedArrival().getDateLocal();
                String estimatedArrivalTime;
                // Without an estimated gate arrival the published arrival is used for both times,
                // so calculateDelay then returns "On Time".
                try {
                    estimatedArrivalTime = mFlightList.get(position).getOperationalTimes().getEstimatedGateArrival().getDateLocal();
                } catch (Exception e) {
                    estimatedArrivalTime = mFlightList.get(position).getOperationalTimes().getPublishedArrival().getDateLocal();
                }

                // Status "C" marks a cancelled flight in red; any other status, or a null status
                // whose equals call throws, falls back to the delay label.
                try {
                    if (mFlightList.get(position).getStatus().equals("C")) {
                        holder.flightStatus.setText("Cancelled");
                        holder.flightStatus.setBackground(mContext.getResources().getDrawable(R.drawable.red_bordered_background));
                        holder.flightStatus.setTextColor(mContext.getResources().getColor(R.color.red_new));
                    } else {
                        holder.flightStatus.setText(calculateDelay(publishedArrivalTime, estimatedArrivalTime, holder.flightStatus)); //flight delay if exist
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.flightStatus.setText(calculateDelay(publishedArrivalTime, estimatedArrivalTime, holder.flightStatus)); //flight delay if exist
                }

                //departureTime: published departure time
                holder.departureTime.setText(formatTime(mFlightList.get(position).getOperationalTimes().getPublishedDeparture().getDateLocal(),
                        getDay(mFlightList.get(position).getOperationalTimes().getPublishedDeparture().getDateLocal())));

                // The airport line is the airport code, followed by " Terminal " and the terminal
                // value when the terminal is not null.
                holder.departureAirport.setText(mFlightList.get(position).getDepartureAirportFsCode() + getFormattedTerminal(mFlightList.get(position).getAirportResources().getDepartureTerminal()));
                // getAirportCity returns null when the code is not in the appendix airport list.
                holder.departureCity.setText(getAirportCity(mFlightList.get(position).getDepartureAirportFsCode()));

                //arrivalTime: published arrival time, relative to the departure day
                holder.arrivalTime.setText(formatTime(mFlightList.get(position).getOperationalTimes().getPublishedArrival().getDateLocal(),
                        getDay(mFlightList.get(position).getOperationalTimes().getPublishedDeparture().getDateLocal())));
                holder.arrivalAirport.setText(mFlightList.get(position).getArrivalAirportFsCode() + getFormattedTerminal(mFlightList.get(position).getAirportResources().getArrivalTerminal()));
                holder.arrivalCity.setText(getAirportCity(mFlightList.get(position).getArrivalAirportFsCode()));


            } catch (Exception e) {
                // Any exception stops binding the rest of this row and is only printed.
                e.printStackTrace();
            }

        }

        // Returns the total count of items in the list
        @Override
        public int getItemCount() {
            // The count follows the shared flight list, so it changes as soon as the activity
            // clears or fills that list.
            return mFlightList.size();
        }

        /**
         * The pattern kk counts hours 1 to 24, so a time in the midnight hour, such as 00:30,
         * prints as "24:30".
         */
        public String formatTime(String time, int departureDay) {
            String formattedTime;

            Date date = getDateFromString(time);

            // Only day-of-month numbers are compared: departure on day 14 and an arrival at 01:30
            // on day 15 give "01:30 +1", and the same or a lower day number gets no suffix.
            if (date.getDate() > departureDay) {
                //days after the departure day, e.g. +1
                formattedTime = new SimpleDateFormat("kk:mm").format(date) + " +" + (date.getDate() - departureDay);
            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("kk:mm");
                formattedTime = dateFormat.format(date);
            }
            return formattedTime;
        }

        /**
         * Returns the day of month, 1 to 31, of the parsed time; formatTime uses it as the
         * reference day.
         */
        public int getDay(String time) {
            return getDateFromString(time).getDate();
        }

        /**
         * Parses local time text with milliseconds in the device's default time zone; if parsing
         * throws, for example on malformed or null text, the current time is returned instead.
         */
        public Date getDateFromString(String date) {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            Date formattedDate = new Date();

            try {
                formattedDate = inputFormat.parse(date);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return formattedDate;
        }

        /**
         * Linear search for the first airport whose fs code equals airportCode; returns null when
         * none matches.
         */
        public String getAirportCity(String airportCode) {
            String city = null;
            for (int i = 0; i < mAirportList.size(); i++) {
                if (mAirportList.get(i).getFs().equals(airportCode)) {
                    city = mAirportList.get(i).getCity();
                    return city;
                }
            }
            return city;
        }

        /**
         * A null terminal adds nothing; otherwise the value is prefixed with " Terminal ", e.g.
         * "2" becomes " Terminal 2".
         */
        public String getFormattedTerminal(String terminal) {
            if (terminal == null) {
                return "";
            } else {
                return " Terminal " + terminal;
            }
        }

        // Colors the view and returns the delay, early arrival or on-time text
        public String calculateDelay(String scheduledTime, String estimatedTime, TextView textView) {
            // A positive difference means the estimated time is later than the scheduled one.
            // Integer division truncates, so 95 minutes late gives "95 mins delay", 150 minutes
            // late gives "2 hrs delay" and 30 minutes early gives "30 mins early".
            long difference = getDateFromString(estimatedTime).getTime() - getDateFromString(scheduledTime).getTime();

            // A difference under one second either way truncates to zero seconds and is reported
            // as on time.
            long diffSeconds = difference / 1000;
            long diffMinutes = diffSeconds / 60;
            long diffHours = diffMinutes / 60;
            // Green styling is applied first and overwritten in the delay and early branches, so
            // the view ends with the colors that match the returned text.
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.green_bordered_background));
            textView.setTextColor(mContext.getResources().getColor(R.color.green_new));

            if (diffSeconds > 0) {  //delay

                textView.setBackground(mContext.getResources().getDrawable(R.drawable.red_bordered_background));
                textView.setTextColor(mContext.getResources().getColor(R.color.red_new));

                // Up to and including 120 minutes is shown in minutes; anything longer is shown in
                // whole hours.
                if (diffMinutes <= 120) {

                    return diffMinutes + " mins delay";
                } else if (diffMinutes > 120) {

                    return diffHours + " hrs delay";
                }
            } else if (diffSeconds < 0) { //earlier

                textView.setBackground(mContext.getResources().getDrawable(R.drawable.orange_bordered_background));
                textView.setTextColor(mContext.getResources().getColor(R.color.orange_new));

                if (Math.abs(diffMinutes) <= 120) {

                    return Math.abs(diffMinutes) + " mins early";
                } else if (Math.abs(diffMinutes) > 120) {

                    return Math.abs(diffHours) + " hrs early";
                }
            }
            return "On Time"; // 0 difference
        }

        // Caches the views within the item layout for fast access
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView flightStatus;
            TextView departureTime;
            TextView departureAirport;
            TextView departureCity;
            TextView arrivalTime;
            TextView arrivalAirport;
            TextView arrivalCity;

            public ViewHolder(View itemView) {
                super(itemView);

                flightStatus = (TextView) itemView.findViewById(R.id.flight_status);
                departureTime = (TextView) itemView.findViewById(R.id.departure_time);
                departureAirport = (TextView) itemView.findViewById(R.id.departure_airport);
                departureCity = (TextView) itemView.findViewById(R.id.departure_city);
                departureAirport = (TextView) itemView.findViewById(R.id.departure_airport);
                arrivalTime = (TextView) itemView.findViewById(R.id.arrival_time);
                arrivalAirport = (TextView) itemView.findViewById(R.id.arrival_airport);
                arrivalCity = (TextView) itemView.findViewById(R.id.arrival_city);

            }
        }
    }

    @Override
    public void onBackPressed() {
        // The activity is finished directly, rather than through the default back handling, so the
        // custom fade transition can be applied.
        finish();
        overridePendingTransition(R.anim.mainfadein, R.anim.fadeout);
    }


}
