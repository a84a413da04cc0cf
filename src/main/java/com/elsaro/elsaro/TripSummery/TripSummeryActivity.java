package com.elsaro.elsaro.TripSummery;

import android.os.Bundle;
import android.widget.TextView;

import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.Utils.PrefUtil;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * Fare summary of the trip just paid: shows the fare that the TRIP_PAYMENT notification stored in
 * pref "trip_fare".
 */
public class TripSummeryActivity extends BaseActivity {

    @Inject
    Retrofit mRetrofit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_summery);
        ((ElsaroApplication) getApplicationContext()).getNetworkComponent().inject(this);

        TextView tripFare = (TextView) findViewById(R.id.trip_fare_tripSummeryActivity);
        // The double is appended with Java's default text, e.g. 12.5 shows as "$12.5", not
        // "$12.50".
        tripFare.setText("$" + PrefUtil.getDouble("trip_fare"));
    }
}
