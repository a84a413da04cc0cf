/*
 * Drives the rider's map screen through place search and favourite places, checking both what the
 * screen shows and what the backend stores. The search test sets a pickup by search, offers that
 * same place back as the destination to get it refused, then picks another destination and reads
 * both map markers. The favourites test saves a destination with the star, polls the backend
 * through favorites(), reopens PlacesActivity from the destination field to use the saved place,
 * then deletes it with the row's star. Each test starts from its own logged-in main screen from
 * MainScreen.open.
 */
package com.elsaro.elsaro.Places;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.FavoritePlaceListModel;
import com.elsaro.elsaro.REST.Service.UserService;
import com.elsaro.elsaro.RetrofitInstance;
import com.elsaro.elsaro.home.MainActivity;
import com.elsaro.elsaro.home.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.elsaro.elsaro.home.MainScreen.chooseDestination;
import static com.elsaro.elsaro.home.MainScreen.finishInto;
import static com.elsaro.elsaro.home.MainScreen.markers;
import static com.elsaro.elsaro.home.MainScreen.openFor;
import static com.elsaro.elsaro.home.MainScreen.searchPlace;
import static com.elsaro.elsaro.home.MainScreen.shown;
import static com.elsaro.elsaro.home.MainScreen.text;
import static com.elsaro.elsaro.home.MainScreen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlacesActivityTest {

    /**
     * Reads rider 1001's saved places straight from the backend with a synchronous execute(), so
     * checks rest on the server and not on the list view; callers that poll wrap it in try/catch
     * because the call can throw.
     */
    private static BackendResponse<FavoritePlaceListModel> favorites() throws Exception {
        return RetrofitInstance.getRetrofitInstance().create(UserService.class).getFavoritePlaceList(1001).execute().body();
    }

    /** A searched pickup moves the map there; a searched destination gives the route from it; not the same place twice. */
    @Test
    public void searchPickupAndDestination() throws Exception {
        MainActivity main = MainScreen.open("rider", "rider123");
        searchPlace(main, R.id.pickup_location_addressFragment, "Grand Central");
        // Both the camera target (within 1e-6 degrees of 40.7527) and the field text are polled
        // together, so the test goes on only once the map has moved and the address is filled.
        until(() -> Math.abs(main.getMap().getCameraPosition().target.latitude - 40.7527) < 1e-6
                && text(main, R.id.pickup_location_addressFragment).startsWith("Grand Central Terminal"));
        // The exact pickup text is kept so the destination below can be offered as the very same
        // place.
        String pickup = text(main, R.id.pickup_location_addressFragment);

        // Hands the destination field the pickup's own coordinates and address; the screen answers
        // with the same-address toast and leaves the destination empty.
        MainScreen.returnPlace(main, R.id.destination_location_addressFragment, 40.7527, -73.9772, pickup);
        assertEquals(main.getString(R.string.driver_detail_same_address), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(main, R.id.destination_location_addressFragment));

        // Lets the refusal's pending work finish before a new destination is chosen.
        AppHost.settle();
        chooseDestination(main, "Empire State");
        assertTrue(text(main, R.id.destination_location_addressFragment).startsWith("Empire State Building"));
        // Marker 0 is the pickup at Grand Central (40.7527) and marker 1 the destination at the
        // Empire State Building (40.7484).
        assertEquals(40.7527, markers(main.getMap()).get(0).getPosition().latitude, 1e-6);
        assertEquals(40.7484, markers(main.getMap()).get(1).getPosition().latitude, 1e-6);
    }

    /** The star saves the destination; the favourites tab gives it back as a destination, and its star deletes it. */
    @Test
    public void saveUseAndDeleteAFavouritePlace() throws Exception {
        MainActivity main = MainScreen.open("rider", "rider123");
        chooseDestination(main, "Empire State");
        String place = text(main, R.id.destination_location_addressFragment);
        ImageButton star = main.findViewById(R.id.favorite_place_addressFragment);
        star.performClick();
        // The star turns yellow at once with an SRC_IN filter, before the backend save is
        // confirmed below.
        assertEquals(new PorterDuffColorFilter(ContextCompat.getColor(main, R.color.yellow_new), PorterDuff.Mode.SRC_IN), star.getColorFilter());
        // The save is polled; a failed call counts as not yet saved instead of ending the test.
        until(() -> {
            try {
                return favorites().getData().getFavorite_place_list().size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        // The backend stores the destination text exactly as the field shows it.
        assertEquals(place, favorites().getData().getFavorite_place_list().get(0).getFavorite_location());

        // Back leaves the booking selector; the pickup pin's estimated time shows the map is ready
        // for a new search.
        main.onBackPressed();
        until(() -> shown(main, R.id.estimated_time_pickupLocationPinFragment));
        // Tapping the destination field opens PlacesActivity, whose favourites list must fill with
        // the one saved place.
        PlacesActivity places = openFor(main, R.id.destination_location_addressFragment, PlacesActivity.class);
        RecyclerView list = places.findViewById(R.id.recycler_view_favoritePlacesFragment);
        until(() -> list.getChildCount() == 1);
        assertEquals(place, ((TextView) list.getChildAt(0).findViewById(R.id.favorite_place)).getText().toString());
        // Tapping the row picks the place; finishInto passes the result back, and the booking
        // selector then shows it as the destination.
        list.getChildAt(0).findViewById(R.id.item_favorite_place).performClick();
        finishInto(main, places);
        until(() -> shown(main, R.id.btn_book_now_booking_selector));
        assertEquals(place, text(main, R.id.destination_location_addressFragment));

        // Using a favourite does not remove it, so a second opening still lists one row.
        PlacesActivity again = openFor(main, R.id.destination_location_addressFragment, PlacesActivity.class);
        RecyclerView listAgain = again.findViewById(R.id.recycler_view_favoritePlacesFragment);
        until(() -> listAgain.getChildCount() == 1);
        // The row's star deletes the place: the list empties and the no-favourites view appears.
        listAgain.getChildAt(0).findViewById(R.id.star_icon).performClick();
        until(() -> listAgain.getChildCount() == 0 && shown(again, R.id.no_fav_places_favoritePlacesFragment));
        until(() -> {
            try {
                // With the last place gone the backend answers with the EMPTY_LIST status instead
                // of a list of size zero.
                return favorites().getResult() == BackendResponse.Status.EMPTY_LIST;
            } catch (Exception e) {
                return false;
            }
        });
    }
}
