/*
 * Presenter for a favorite-drivers screen: each action from the view builds a request, enqueues it
 * on a Retrofit service, and maps the server's status code onto one view call. Most view updates
 * inside callbacks are guarded by isActive(), so replies that arrive after the screen is gone
 * change nothing. Actions that show a progress bar switch it on right after enqueuing, and the
 * matching callback switches it off before branching on the result. Referring a driver takes a
 * different path: it builds a Firebase short dynamic link and hands it to a share chooser.
 */
package com.elsaro.elsaro.FavoriteDrivers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.BookTripModel;
import com.elsaro.elsaro.REST.Model.Card;
import com.elsaro.elsaro.REST.Model.EstimatedFare;
import com.elsaro.elsaro.REST.Model.EstimatedFareModel;
import com.elsaro.elsaro.REST.Model.FavoriteDriverListModel;
import com.elsaro.elsaro.REST.Model.FavoriteDriverResponse;
import com.elsaro.elsaro.REST.Model.ServerResponse;
import com.elsaro.elsaro.REST.Model.UserAndDriverIdModel;
import com.elsaro.elsaro.REST.Service.DriverService;
import com.elsaro.elsaro.REST.Service.FavoriteDriverService;
import com.elsaro.elsaro.REST.Service.TripService;
import com.elsaro.elsaro.RetrofitInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FavoriteDriverPresenter implements FavoriteDriverContract.Presenter{

    /**
     * Target of every result; callbacks query isActive() on it before most updates, because
     * responses can outlive the screen.
     */
    private FavoriteDriverContract.View mFavoriteDriverView;
    /**
     * Used as the Context for resources and startActivity, and as the scope for the dynamic-link
     * completion listener.
     */
    private FavoriteDriverActivity mFavoriteDriverActivity;
    private SharedPreferences mSharedPreferences;
    private Retrofit mRetrofit;

    /**
     * Created once here and reused by the list, decline, delete and reorder calls; the other
     * services are created per call from mRetrofit.
     */
    private DriverService driverService;

    /**
     * Only wiring happens here; no request is sent until the view calls one of the actions.
     */
    public FavoriteDriverPresenter(FavoriteDriverContract.View favoriteDriverView, Retrofit retrofit,
                                   SharedPreferences sharedPreferences, FavoriteDriverActivity favoriteDriverListActivity){
        this.mFavoriteDriverView = favoriteDriverView;
        this.mRetrofit = retrofit;
        this.mSharedPreferences = sharedPreferences;
        this.mFavoriteDriverActivity = favoriteDriverListActivity;

        driverService = mRetrofit.create(DriverService.class);
    }

    /**
     * The empty-list layout is hidden after the call is enqueued. Retrofit on Android delivers
     * callbacks on the main thread, so when this runs on the UI thread the reply cannot arrive
     * before the hide. An EMPTY_LIST reply can therefore still show the layout again afterwards.
     */
    @Override
    public void loadFavoriteDriverList(long userID) {
        getFavoriteDriverList(userID);
        mFavoriteDriverView.setNoFavDriverLayout(false);
    }

    /**
     * The "user" type marks the request as coming from the user side. itemPosition is not sent;
     * the callback keeps it so the view can update that row once the server answers.
     */
    @Override
    public void performConfirmRequest(long userId, long driverId, int itemPosition){
        UserAndDriverIdModel itemData = new UserAndDriverIdModel();
        itemData.setUser_id(userId);
        itemData.setDriver_id(driverId);
        itemData.setType("user");
        confirmFavoriteDriver(itemData, itemPosition);
        // The spinner is shown after enqueuing; the callback hides it on every path, including
        // failures and parse errors.
        mFavoriteDriverView.setProgressBar(true);
    }

    /**
     * Builds the same request body as the confirm path but sends it to the decline endpoint. On
     * success, the row at itemPosition is removed rather than added.
     */
    @Override
    public void performDeclineRequest(long userId, long driverId, int itemPosition) {
        UserAndDriverIdModel itemData = new UserAndDriverIdModel();
        itemData.setUser_id(userId);
        itemData.setDriver_id(driverId);
        itemData.setType("user");
        declineFavoriteDriver(itemData, itemPosition);
        mFavoriteDriverView.setProgressBar(true);
    }

    /**
     * The "user" type is passed to the delete endpoint along with both ids. itemPosition is only
     * used locally to remove the row after a SUCCESS reply.
     */
    @Override
    public void deleteDriver(long userId, long driverId, int itemPosition) {

        deleteFavoriteDriver(userId, driverId, "user", itemPosition);
        mFavoriteDriverView.setProgressBar(true);
    }

    /**
     * For driverId 42, the deep link ends in referdriver?driver_id=42. Firebase shortens it with a
     * SHORT suffix and attaches Android and iOS parameters for the app id shown. The listener is
     * bound to the activity, so it is dropped when that activity stops rather than firing into a
     * dead screen.
     */
    @Override
    public void referDriver(long driverId) {
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse("http://www.rides.example/referdriver?driver_id="+ driverId))
                .setDynamicLinkDomain("YOUR_DYNAMIC_LINK_DOMAIN.app.goo.gl")
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder("com.elsaro.elsaro")
                                .build())
                .setIosParameters(
                        new DynamicLink.IosParameters.Builder("com.elsaro.elsaro").build())
                .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
                .addOnCompleteListener(mFavoriteDriverActivity, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {

                        // On success, only the short link is shared; the preview link is read for
                        // logging alone.
                        if (task.isSuccessful()) {
                            Uri shortLink = task.getResult().getShortLink();
                            Uri flowchartLink = task.getResult().getPreviewLink();

                            Log.e("Deeplink", "Short: "+shortLink.toString() +", Flow: "+ flowchartLink.toString());

                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            // The share text comes from a string resource that takes the short
                            // link as its format argument.
                            sendIntent.putExtra(Intent.EXTRA_TEXT, mFavoriteDriverActivity.getResources().getString(R.string.favorite_driver_send_intent_text, shortLink.toString()));
                            sendIntent.setType("text/plain");
                            mFavoriteDriverActivity.startActivity(Intent.createChooser(sendIntent, mFavoriteDriverActivity.getResources().getString(R.string.favorite_driver_send_intent_title)));

                        } else {

                            // Any link-building failure is reported with the same general error
                            // used for the web-service calls.
                            mFavoriteDriverView.showGeneralWebServiceError();
                        }
                    }
                });
    }

    /**
     * The pre-negotiation check decides whether a negotiation dialog may open at all. The spinner
     * it shows is cleared by that check's callback.
     */
    @Override
    public void requestFavoriteDriver(long userId, long driverId) {
        preNegotiationDetails(userId, driverId);
        mFavoriteDriverView.setProgressBar(true);
    }

    /**
     * Coordinates stay as strings from end to end. They are packed into a model here and unpacked
     * again in getEstimatedFare as separate request arguments, with the driver id so the estimate
     * is for that driver.
     */
    @Override
    public void calculateEstimatedPrice(String pickup_lat, String pickup_lng, String destination_lat, String destination_lng, long driverID) {
        EstimatedFareModel estimatedFareModel = new EstimatedFareModel();
        estimatedFareModel.setPickup_lat(pickup_lat);
        estimatedFareModel.setPickup_lng(pickup_lng);
        estimatedFareModel.setDestination_lat(destination_lat);
        estimatedFareModel.setDestination_lng(destination_lng);
        estimatedFareModel.setDriver_id(driverID);

        getEstimatedFare(estimatedFareModel);
    }

    /**
     * Thin pass-through, so the view-facing contract stays separate from the request code below.
     */
    @Override
    public void requestTripWithNegotiatedPrice(BookTripModel bookTripModel) {
        requestNegotiatedTrip(bookTripModel);
    }

    @Override
    public void changeFavoriteDriverPosition(long driverId, int position) {

        // Sends the new position of one driver to the server; nothing in the view is changed from
        // the reply.
        Call<BackendResponse> request = driverService.changeFavoriteDriverPosition(driverId, position);

        request.enqueue(new Callback<BackendResponse>() {
            @Override
            public void onResponse(Call<BackendResponse> call, Response<BackendResponse> response) {
            }

            @Override
            public void onFailure(Call<BackendResponse> call, Throwable t) {
            }
        });
    }

    /**
     * SUCCESS fills the list with the returned data, EMPTY_LIST shows the empty layout, and any
     * other status shows the general error. A null body or null result throws inside the try, so
     * it also ends in the general error.
     */
    public void getFavoriteDriverList(long userId) {

        Call<BackendResponse<FavoriteDriverListModel>> request = driverService.getFavoriteDriverList(userId);

        request.enqueue(new Callback<BackendResponse<FavoriteDriverListModel>>() {
            @Override
            public void onResponse(Call<BackendResponse<FavoriteDriverListModel>> call, Response<BackendResponse<FavoriteDriverListModel>> response) {
                try {
                    // The spinner is hidden before the isActive() checks, so it is cleared even
                    // for inactive views.
                    mFavoriteDriverView.setProgressBar(false);

                    // getResult() already yields a status enum here, unlike the confirm and
                    // decline replies, which carry a string.
                    switch (response.body().getResult()) {
                        case SUCCESS:
                            if(mFavoriteDriverView.isActive()) {
                                mFavoriteDriverView.populateFavoriteDriverList(response.body().getData());
                            }

                            break;


                        case EMPTY_LIST:

                            if(mFavoriteDriverView.isActive()) {
                                mFavoriteDriverView.setNoFavDriverLayout(true);
                            }

                            break;

                        default:
                            if(mFavoriteDriverView.isActive()) {
                                mFavoriteDriverView.showGeneralWebServiceError();
                            }

                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if(mFavoriteDriverView.isActive()) {
                        mFavoriteDriverView.showGeneralWebServiceError();
                    }
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<FavoriteDriverListModel>> call, Throwable t) {
                // A network or conversion failure clears the spinner the same way a reply does,
                // then shows the general error.
                t.printStackTrace();
                mFavoriteDriverView.setProgressBar(false);
                if(mFavoriteDriverView.isActive()) {
                    mFavoriteDriverView.showGeneralWebServiceError();
                }
            }
        });
    }

    /**
     * The service is created per call from mRetrofit. The list position is captured by the
     * callback and passed to the view unchanged.
     */
    public void confirmFavoriteDriver(UserAndDriverIdModel userAndDriverIdModel, int position) {

        FavoriteDriverService favoriteDriverService = mRetrofit.create(FavoriteDriverService.class);

        Call<FavoriteDriverResponse> request = favoriteDriverService.confirmFavoriteDriver(userAndDriverIdModel);

        request.enqueue(new Callback<FavoriteDriverResponse>() {
            @Override
            public void onResponse(Call<FavoriteDriverResponse> call, Response<FavoriteDriverResponse> response) {
                try {
                    mFavoriteDriverView.setProgressBar(false);

                    // The result arrives as a string and is mapped through valueOf. An unknown
                    // string throws IllegalArgumentException and a null body throws
                    // NullPointerException; both land in the catch and show the general error.
                    switch (BackendResponse.Status.valueOf(response.body().getResult())) {
                        // ALREADY_EXISTS is treated like SUCCESS, so confirming a driver who is
                        // already a favorite still updates the row instead of showing an error.
                        case SUCCESS:
                        case ALREADY_EXISTS:
                            if(mFavoriteDriverView.isActive()) {
                                mFavoriteDriverView.addDriverToFavoriteList(position);
                            }

                            break;

                        // The two blacklist statuses get separate messages, depending on whether
                        // the user blocked the driver or the driver blocked the user.
                        case ALREADY_IN_USER_BLACKLIST:
                            if(mFavoriteDriverView.isActive()) {
                                mFavoriteDriverView.showDriverInUserBlackListError();
                            }

                            break;

                        case ALREADY_IN_DRIVER_BLACKLIST:
                            if(mFavoriteDriverView.isActive()) {
                                mFavoriteDriverView.showUserInDriverBlackListError();
                            }

                            break;

                        default:
                            if(mFavoriteDriverView.isActive()) {
                                mFavoriteDriverView.showGeneralWebServiceError();
                            }

                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();

                    if(mFavoriteDriverView.isActive()) {
                        mFavoriteDriverView.showGeneralWebServiceError();
                    }
                }
            }

            @Override
            public void onFailure(Call<FavoriteDriverResponse> call, Throwable t) {
                t.printStackTrace();
                mFavoriteDriverView.setProgressBar(false);
                if(mFavoriteDriverView.isActive()){
                    mFavoriteDriverView.showGeneralWebServiceError();
                }
            }
        });
    }

    /**
     * Uses the shared driverService, unlike confirm. The reply's string result is mapped to a
     * status the same way as in confirmFavoriteDriver.
     */
    public void declineFavoriteDriver(UserAndDriverIdModel userAndDriverIdModel, int position) {

        Call<FavoriteDriverResponse> request = driverService.declineFavoriteDriver(userAndDriverIdModel);

        request.enqueue(new Callback<FavoriteDriverResponse>() {
            @Override
            public void onResponse(Call<FavoriteDriverResponse> call, Response<FavoriteDriverResponse> response) {
                try {
                    mFavoriteDriverView.setProgressBar(false);

                    switch (BackendResponse.Status.valueOf(response.body().getResult())) {
                        // FAVORITE_NOT_FOUND also removes the row: if the server no longer has the
                        // entry, the local list matches it either way.
                        case SUCCESS:
                        case FAVORITE_NOT_FOUND:
                            if(mFavoriteDriverView.isActive()) {
                                mFavoriteDriverView.removeDriverFromFavoriteList(position);
                            }

                            break;

                        default:
                            if(mFavoriteDriverView.isActive()) {
                                mFavoriteDriverView.showGeneralWebServiceError();
                            }

                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();

                    if(mFavoriteDriverView.isActive()) {
                        mFavoriteDriverView.showGeneralWebServiceError();
                    }
                }
            }

            @Override
            public void onFailure(Call<FavoriteDriverResponse> call, Throwable t) {
                t.printStackTrace();
                mFavoriteDriverView.setProgressBar(false);
                if(mFavoriteDriverView.isActive()){
                    mFavoriteDriverView.showGeneralWebServiceError();
                }
            }
        });
    }

    /**
     * Only SUCCESS removes the row. Unlike decline, a missing entry is not treated as success here
     * and ends in the general error.
     */
    public void deleteFavoriteDriver(long userId, long driverId, String type, int position) {

        Call<BackendResponse> request = driverService.deleteFavoriteDriver(userId, driverId, type);

        request.enqueue(new Callback<BackendResponse>() {
            @Override
            public void onResponse(Call<BackendResponse> call, Response<BackendResponse> response) {
                try {
                    mFavoriteDriverView.setProgressBar(false);

                    switch (response.body().getResult()) {
                        case SUCCESS:
                            if(mFavoriteDriverView.isActive()) {
                                mFavoriteDriverView.removeDriverFromFavoriteList(position);
                            }

                            break;

                        default:
                            if(mFavoriteDriverView.isActive()) {
                                mFavoriteDriverView.showGeneralWebServiceError();
                            }

                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();

                    if(mFavoriteDriverView.isActive()) {
                        mFavoriteDriverView.showGeneralWebServiceError();
                    }
                }
            }

            @Override
            public void onFailure(Call<BackendResponse> call, Throwable t) {
                t.printStackTrace();
                mFavoriteDriverView.setProgressBar(false);
                if(mFavoriteDriverView.isActive()) {
                    mFavoriteDriverView.showGeneralWebServiceError();
                }
            }
        });
    }

    /**
     * Runs before negotiation starts. SUCCESS opens the dialog with the card returned by the
     * server. Each known blocking state gets its own message, and any other status, exception or
     * network failure falls back to the driver-not-available error.
     */
    public void preNegotiationDetails(long userId, long driverId) {

        TripService tripService = mRetrofit.create(TripService.class);

        Call<BackendResponse<Card>> request = tripService.preNegotiationDetailsWithCard(userId, driverId);

        request.enqueue(new retrofit2.Callback<BackendResponse<Card>>() {
            @Override
            public void onResponse(Call<BackendResponse<Card>> call, retrofit2.Response<BackendResponse<Card>> response) {


                try {
                    mFavoriteDriverView.setProgressBar(false);
                    switch (response.body().getResult()) {
                        case SUCCESS:

                            if (mFavoriteDriverView.isActive()) {
                                // The card comes from the response data, and the dialog receives
                                // it as it is, with no null check here.
                                Card defaultCard = response.body().getData();
                                mFavoriteDriverView.showNegotiationDialog(defaultCard);
                            }

                            break;

                        case USER_NOT_FOUND:
                            if (mFavoriteDriverView.isActive()) {
                                mFavoriteDriverView.showUserNotFoundError();
                            }

                            break;

                        case USER_IN_CURRENT_TRIP:
                            if (mFavoriteDriverView.isActive()) {
                                mFavoriteDriverView.showUserInCurrentTripError();
                            }

                            break;

                        case UNPAID_TRIPS:
                            if (mFavoriteDriverView.isActive()) {
                                mFavoriteDriverView.showUnpaidTripsError();
                            }

                            break;

                        case DRIVER_NOT_AVAILABLE:
                            if (mFavoriteDriverView.isActive()) {
                                mFavoriteDriverView.showDriverNotAvailableError();
                            }

                            break;

                        case USER_IS_REQUESTING_ORDER:
                            if (mFavoriteDriverView.isActive()) {
                                mFavoriteDriverView.showUserCurrentlyRequestingTripError();
                            }
                            break;

                        case USER_IS_REQUESTING_NEGOTIATE_ORDER:
                            if(mFavoriteDriverView.isActive()){
                                mFavoriteDriverView.showUserCurrentlyRequestingNegotiationOrder();
                            }
                            break;

                        // Unlisted statuses share the driver-not-available message rather than the
                        // general error, matching the catch and onFailure paths below.
                        default:
                            if(mFavoriteDriverView.isActive()){
                                mFavoriteDriverView.showDriverNotAvailableError();
                            }
                            break;
                    }

                }catch(Exception e){
                    e.printStackTrace(); //API Error

                    if(mFavoriteDriverView.isActive()){
                        mFavoriteDriverView.showDriverNotAvailableError();
                    }
                }

            }

            @Override
            public void onFailure(Call<BackendResponse<Card>> call, Throwable t) {

                // This failure path clears the spinner without logging the throwable.
                mFavoriteDriverView.setProgressBar(false);

                if(mFavoriteDriverView.isActive()){
                    mFavoriteDriverView.showDriverNotAvailableError();
                }
            }
        });
    }

    /**
     * No spinner is involved. SUCCESS hands the low, high and high-origin fare strings to the view
     * unchanged. A non-success status, an exception such as a null body or null data, and a
     * network failure all show the no-service error.
     */
    public void getEstimatedFare(EstimatedFareModel estimatedFareModel) {

        TripService tripService = mRetrofit.create(TripService.class);

        Call<BackendResponse<EstimatedFare>> request = tripService.getEstimatedFare(estimatedFareModel.getPickup_lat(),
                estimatedFareModel.getPickup_lng(),
                estimatedFareModel.getDestination_lat(),
                estimatedFareModel.getDestination_lng(),
                estimatedFareModel.getDriver_id());

        request.enqueue(new retrofit2.Callback<BackendResponse<EstimatedFare>>() {

            @Override
            public void onResponse(Call<BackendResponse<EstimatedFare>> call, retrofit2.Response<BackendResponse<EstimatedFare>> response) {

                try {
                    switch (response.body().getResult()) {
                        case SUCCESS:

                            // The three fares are read before the isActive() check, so a null data
                            // object throws here and goes to the catch even for an inactive view.
                            String estimatedLowFare = response.body().getData().getEstimate_low_fare();
                            String estimatedHighFare = response.body().getData().getEstimate_high_fare();
                            String estimatedHighFareOrigin = response.body().getData().getEstimate_high_fare_origin();

                            if(mFavoriteDriverView.isActive()) {
                                mFavoriteDriverView.updateEstimatedPrice(estimatedLowFare, estimatedHighFare, estimatedHighFareOrigin);
                            }

                            break;

                        default:
                            if(mFavoriteDriverView.isActive()) {
                                mFavoriteDriverView.showNoServiceAvailableError();
                            }

                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();

                    if(mFavoriteDriverView.isActive()) {
                        mFavoriteDriverView.showNoServiceAvailableError();
                    }
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<EstimatedFare>> call, Throwable t) {
                t.printStackTrace();
                if(mFavoriteDriverView.isActive()) {
                    mFavoriteDriverView.showNoServiceAvailableError();
                }
            }
        });
    }

    /**
     * Sends the booked trip through a service built from RetrofitInstance rather than mRetrofit. A
     * parse or null-body exception shows the general error, while a network failure shows
     * driver-not-available.
     */
    public void requestNegotiatedTrip(BookTripModel bookTripModel) {

        System.out.println("requestNegotiatedTrip");

        TripService tripService = RetrofitInstance.getRetrofitInstance().create(TripService.class);

        Call<ServerResponse> request = tripService.orderNegotiatedTrip(bookTripModel);

        request.enqueue(new retrofit2.Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, retrofit2.Response<ServerResponse> response) {


                try {
                    // The result is a string mapped with valueOf, as in confirm and decline, so an
                    // unrecognised value goes to the catch.
                    switch (BackendResponse.Status.valueOf(response.body().getResult())) {
                        case SUCCESS:
                            mFavoriteDriverView.showNegotiationSucess();

                            break;

                        case USER_IS_REQUESTING_ORDER:
                            mFavoriteDriverView.showUserRequestingOrderFail();
                            break;

                        // A missing driver and an unavailable driver produce the same message.
                        case DRIVER_NOT_FOUND:
                        case DRIVER_NOT_AVAILABLE:
                            if (mFavoriteDriverView.isActive()) {
                                mFavoriteDriverView.showDriverNotAvailableError();
                            }
                            break;

                        case DRIVER_HAS_LIMITATION:
                            mFavoriteDriverView.showDriverLimitationError();
                            break;

                        // Statuses with no case of their own, including ones the server may add,
                        // are reported as the driver not being available.
                        default:
                            if(mFavoriteDriverView.isActive()) {
                                mFavoriteDriverView.showDriverNotAvailableError();
                            }
                            break;
                    }

                }catch(Exception e){
                    e.printStackTrace(); //API Error

                    if(mFavoriteDriverView.isActive()){
                        mFavoriteDriverView.showGeneralWebServiceError();
                    }
                }

            }

            // Unlike the catch above, a transport failure is shown as driver-not-available instead
            // of the general web-service error.
            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {

                t.printStackTrace();
                if(mFavoriteDriverView.isActive()){
                    mFavoriteDriverView.showDriverNotAvailableError();
                }
            }
        });
    }
}
