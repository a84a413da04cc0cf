/*
 * Presenter behind the search screen that talks to a Google places service through
 * GeocodingService. Typing leads to an autocomplete request; if its status is OK, the predictions
 * are copied and handed to the view. Selecting a prediction leads to a detail request whose
 * geometry location is sent back together with the prediction's description. The autocomplete path
 * drives the small spinner and the detail path drives the progress dialog; each is shown before
 * its request and hidden first thing in both callbacks. Every error, including missing fields,
 * ends in the no-such-location message when the view is still active.
 */
package com.elsaro.elsaro.Places.SearchPlaces;

import com.elsaro.elsaro.REST.Model.GooglePlacePredictionModel;
import com.elsaro.elsaro.REST.Model.GooglePlacesResponse;
import com.elsaro.elsaro.REST.Model.LocationGoogleApi;
import com.elsaro.elsaro.REST.Model.PlaceDetailResponse;
import com.elsaro.elsaro.REST.Service.GeocodingService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SearchPlacesPresenter implements SearchPlacesContract.Presenter {
    /**
     * Key sent with both the autocomplete and the place detail request.
     */
    private static final String GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY";

    private SearchPlacesContract.View mSearchAddressView;
    private Retrofit mRetrofit;

    public SearchPlacesPresenter(SearchPlacesContract.View searchAddressView, Retrofit retrofit) {
        this.mSearchAddressView = searchAddressView;
        this.mRetrofit = retrofit;
    }

    @Override
    public void getAddressSuggestions(String search) {
        getAutocompleteAddresses(search);
    }

    @Override
    public void getLocationFromAddress(GooglePlacePredictionModel place) {
        System.out.println("Place Id selected: " + place.getPlace_id());
        getPlaceDetail(place);
        // The dialog is shown after enqueueing but still before the callback, which runs later and
        // dismisses it.
        mSearchAddressView.setProgressBar(true);
    }

    // get suggested address list
    private void getAutocompleteAddresses(String search) {
        // The spinner shown here is hidden again in each callback.
        mSearchAddressView.setProgressCircle(true);
        GeocodingService geocodingService = mRetrofit.create(GeocodingService.class);
        Call<GooglePlacesResponse> call = geocodingService.getAutocompleteAddresses(search, GOOGLE_API_KEY);
        call.enqueue(new Callback<GooglePlacesResponse>() {
            @Override
            public void onResponse(Call<GooglePlacesResponse> call, Response<GooglePlacesResponse> response) {
                mSearchAddressView.setProgressCircle(false);
                try {
                    // The status string is compared ignoring case; any other status clears the old
                    // suggestions and shows the error.
                    if (response.body().getStatus().equalsIgnoreCase("OK")) {
                        if (mSearchAddressView.isActive()) {
                            // The list is built only while the view is active, so responses that
                            // arrive late are ignored.
                            List<GooglePlacePredictionModel> places = new ArrayList<GooglePlacePredictionModel>();
                            for (int i=0; i<response.body().getPredictions().size(); ++i) {
                                places.add(response.body().getPredictions().get(i));
                            }
                            mSearchAddressView.showAddressSuggestions(places);
                        }
                    } else {
                        if (mSearchAddressView.isActive()) {
                            mSearchAddressView.clearSuggestions();
                            mSearchAddressView.showNoSuchLocationError();
                        }
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                    if (mSearchAddressView.isActive()) { mSearchAddressView.showNoSuchLocationError(); }
                }
            }

            @Override
            public void onFailure(Call<GooglePlacesResponse> call, Throwable t) {
                // Failure hides the spinner the same way onResponse does.
                mSearchAddressView.setProgressCircle(false);
                t.printStackTrace();
                if (mSearchAddressView.isActive()) { mSearchAddressView.showNoSuchLocationError(); }
            }
        });
    }

    // get an address detail
    private void getPlaceDetail(final GooglePlacePredictionModel place) {
        final GeocodingService geocodingService = mRetrofit.create(GeocodingService.class);
        Call<PlaceDetailResponse> call = geocodingService.getPlaceDetail(place.getPlace_id(), GOOGLE_API_KEY);
        call.enqueue(new Callback<PlaceDetailResponse>() {
            @Override
            public void onResponse(Call<PlaceDetailResponse> call, Response<PlaceDetailResponse> response) {
                // The dialog is dismissed before parsing, and dismissal works even when the
                // fragment is not resumed, so the dialog does not outlive the request.
                mSearchAddressView.setProgressBar(false);
                try {
                    // Any null along result, geometry and location throws and is reported as not
                    // found.
                    LocationGoogleApi location = response.body().getResult().getGeometry().getLocation();
                    if (mSearchAddressView.isActive()) {
                        // Coordinates are passed as strings, so a latitude of 41.9 becomes "41.9".
                        // The address is the prediction's description, not a value from the detail
                        // response.
                        mSearchAddressView.sendResult(String.valueOf(location.getLat()), String.valueOf(location.getLng()), place.getDescription());
                    }

                } catch(Exception e) {
                    e.printStackTrace();
                    if (mSearchAddressView.isActive()) {
                        mSearchAddressView.showNoSuchLocationError();
                    }
                }
            }

            @Override
            public void onFailure(Call<PlaceDetailResponse> call, Throwable t) {
                t.printStackTrace();
                mSearchAddressView.setProgressBar(false);

                if (mSearchAddressView.isActive()) {
                    mSearchAddressView.showNoSuchLocationError();
                }
            }
        });
    }
}
