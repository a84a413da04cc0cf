/*
 * Robolectric tests of the feedback screen shown after a trip ends, with its tip presets and typed
 * tips, its rating and review, and its refusals. The first test reaches the screen the way a rider
 * does, through a ride the driver side drives to its end. The second builds the activity directly
 * after storing a trip id under current_trip_id in PrefUtil, which the screen is expected to read.
 * Results are checked on the backend's trip and in that preference.
 */
package com.elsaro.elsaro.TripFeedback;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.elsaro.backend.DriverControl;
import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.Trip;
import com.elsaro.elsaro.Trips.Rides;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TripFeedbackTest {

    /**
     * Set inside the setup lambda, which cannot assign locals.
     */
    private int mId;

    /** The driver ends the trip, the feedback screen opens once; 20 % tip, four stars, a comment, back to the map. */
    @Test
    public void tripPaymentOpensFeedbackOnceAndSubmitTipsAndRates() throws Exception {
        AppHost.start();
        Activity main = Rides.main("rider", "rider123", () -> mId = Rides.ride());
        int id = mId;
        DriverControl.arrive(id);
        DriverControl.start(id);
        // Drops the driver-status activities before the finish, so the next started activity
        // awaited below is the feedback screen.
        Rides.drain();
        DriverControl.finish(id);
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity feedback = Rides.next(main);
        AppHost.settle();
        // With that screen taken, nothing else may be queued: the screen is expected to open only
        // once.
        assertNull("opened again", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Trip ended = Rides.detail(id).getTrip();
        // The amount is joined as a double's text, so a total of 12.5 is looked for as $12.5, not
        // $12.50.
        assertTrue(AppHost.texts(feedback).contains("$" + ended.getUser_total_amount()));

        feedback.findViewById(R.id.tip_20_trip_feedback).performClick();
        String tip = ((EditText) feedback.findViewById(R.id.tip_edittext_trip_feedback)).getText().toString();
        // The 20 % preset is checked against total_amount with a tolerance of about a cent: a
        // total of 12.50 expects 2.50 in the field.
        assertEquals(ended.getTotal_amount() * 0.2, Double.parseDouble(tip), 0.011);
        ((RatingBar) feedback.findViewById(R.id.rating_trip_feedback)).setRating(4);
        ((EditText) feedback.findViewById(R.id.review_edittext_trip_feedback)).setText("Smooth ride");
        feedback.findViewById(R.id.submit_trip_feedback).performClick();
        AppHost.waitFor(() -> feedback.isFinishing());
        assertTrue(AppHost.openNext() instanceof MainActivity);

        Trip paid = Rides.detail(id).getTrip();
        assertEquals(Double.parseDouble(tip), paid.getTip(), 0.001);
        assertEquals(1, paid.getPay_status());
        assertEquals("Smooth ride", paid.getComments());
        // The stored current trip id is expected back at 0 once the feedback is sent.
        assertEquals(0, PrefUtil.getInt("current_trip_id"));
    }

    /** A typed amount wins over a preset; a paid trip offers no tip; a refused submit keeps the rider here. */
    @Test
    public void typedTipPaidTripAndRefusedSubmit() throws Exception {
        AppHost.start();
        Rides.main("rider", "rider123", () -> mId = Rides.finished());
        int id = mId;
        PrefUtil.setInt("current_trip_id", id);
        Activity feedback = Robolectric.buildActivity(TripFeedbackActivity.class).setup().get();
        AppHost.settle();
        // A preset is picked first, then the tip field is tapped and typed into, so the typed
        // value is the one submitted.
        feedback.findViewById(R.id.tip_30_trip_feedback).performClick();
        feedback.findViewById(R.id.tip_edittext_trip_feedback).performClick();
        AppHost.settle();
        ((EditText) feedback.findViewById(R.id.tip_edittext_trip_feedback)).setText(".");
        feedback.findViewById(R.id.submit_trip_feedback).performClick();
        assertEquals(feedback.getString(R.string.toast_exception), ShadowToast.getTextOfLatestToast());
        AppHost.settle();
        ((EditText) feedback.findViewById(R.id.tip_edittext_trip_feedback)).setText("5");
        feedback.findViewById(R.id.submit_trip_feedback).performClick();
        AppHost.waitFor(() -> feedback.isFinishing());
        assertEquals(5.0, Rides.detail(id).getTrip().getTip(), 0.001);

        PrefUtil.setInt("current_trip_id", id);
        Activity again = Robolectric.buildActivity(TripFeedbackActivity.class).setup().get();
        AppHost.settle();
        // The same trip, now paid, is expected to hide the tip section.
        assertEquals(View.GONE, again.findViewById(R.id.tip_layout_trip_feedback).getVisibility());

        int underWay = Rides.ride();
        PrefUtil.setInt("current_trip_id", underWay); // under way: the stand-in refuses its feedback
        Activity early = Robolectric.buildActivity(TripFeedbackActivity.class).setup().get();
        AppHost.settle();
        early.findViewById(R.id.submit_trip_feedback).performClick();
        AppHost.settle();
        assertEquals(early.getString(R.string.toast_exception), ShadowToast.getTextOfLatestToast());
        // The refused feedback keeps the screen open and leaves the stored trip id unchanged.
        assertFalse(early.isFinishing());
        assertEquals(underWay, PrefUtil.getInt("current_trip_id"));
    }
}
