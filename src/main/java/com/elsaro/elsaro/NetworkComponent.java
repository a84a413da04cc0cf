/*
 * Declares the Dagger component that fills the @Inject fields of the app's screens and one service
 * with objects from AppModule and NetworkModule. Each inject method takes one concrete type, and
 * the generated implementation writes every @Inject field of that type from the component's
 * bindings. Because the component is @Singleton, it keeps one instance of each @Singleton binding,
 * so every injected class shares the same objects for as long as this component instance lives.
 */
package com.elsaro.elsaro;

import com.elsaro.elsaro.AddCard.AddCardActivity;
import com.elsaro.elsaro.BlackList.BlockedDriversActivity;
import com.elsaro.elsaro.ChangePassword.ChangePasswordActivity;
import com.elsaro.elsaro.DriverPreference.DriverPreferenceActivity;
import com.elsaro.elsaro.EditProfile.EditProfileActivity;
import com.elsaro.elsaro.FavoriteDrivers.FavoriteDriverActivity;
import com.elsaro.elsaro.FavoriteDrivers.search.DriverSearchActivity;
import com.elsaro.elsaro.FlightCheck.FlightCheckActivity;
import com.elsaro.elsaro.ForgotPassword.ForgotPasswordActivity;
import com.elsaro.elsaro.FriendChooser.addnew.FriendNewFragment;
import com.elsaro.elsaro.FriendChooser.chooser.FriendChooserFragment;
import com.elsaro.elsaro.Language.LanguageActivity;
import com.elsaro.elsaro.Login.LoginActivity;
import com.elsaro.elsaro.PaymentOptions.PaymentOptionsActivity;
import com.elsaro.elsaro.Places.FavoritePlaces.FavoritePlacesFragment;
import com.elsaro.elsaro.Promotions.PromotionsActivity;
import com.elsaro.elsaro.Settings.SettingsActivity;
import com.elsaro.elsaro.SignUp.SignUpActivity;
import com.elsaro.elsaro.TripDetail.TripDetailActivity;
import com.elsaro.elsaro.TripFeedback.TripFeedbackActivity;
import com.elsaro.elsaro.TripSummery.TripSummeryActivity;
import com.elsaro.elsaro.Trips.PastTrips.PastTripsFragment;
import com.elsaro.elsaro.Trips.UpcomingTrips.UpcomingTripsFragment;
import com.elsaro.elsaro.WebView.WebViewActivity;
import com.elsaro.elsaro.friend.list.FriendListActivity;
import com.elsaro.elsaro.friend.search.FriendSearchActivity;
import com.elsaro.elsaro.friend.track.FriendTrackingActivity;
import com.elsaro.elsaro.home.MainActivity;
import com.elsaro.elsaro.home.address.AddressFragment;
import com.elsaro.elsaro.home.driverdetail.DriverDetailFragment;
import com.elsaro.elsaro.home.pin.PickupLocationPinFragment;
import com.elsaro.elsaro.home.prebook.BookLaterFragment;
import com.elsaro.elsaro.home.requestride.RequestRideFragment;
import com.elsaro.elsaro.home.searchdriver.SearchDriverFragment;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Dagger component that injects Retrofit and SharedPreferences into the screens and services named
 * here. One instance lives in ElsaroApplication; DaggerNetworkComponent is its generated builder.
 */
@Singleton
@Component(modules = {AppModule.class, NetworkModule.class})
public interface NetworkComponent {
    // Dagger picks the inject method by the argument's declared type, so a subclass passed as one
    // of these types gets only that type's fields injected; a new screen needs its own method
    // here.
    void inject(MainActivity activity);

    void inject(AddressFragment target);

    void inject(PickupLocationPinFragment target);

    void inject(RequestRideFragment target);

    void inject(SearchDriverFragment searchDriverFragment);

    // The order of these methods has no meaning; Dagger treats each one independently.
    void inject(AddCardActivity target);

    void inject(BlockedDriversActivity target);

    void inject(ChangePasswordActivity target);

    void inject(FavoriteDriverActivity target);

    void inject(FlightCheckActivity target);

    void inject(ForgotPasswordActivity target);

    void inject(LanguageActivity target);

    void inject(LoginActivity target);

    void inject(PaymentOptionsActivity target);

    void inject(SettingsActivity target);

    void inject(SignUpActivity target);

    void inject(DriverPreferenceActivity target);

    void inject(UpcomingTripsFragment target);

    void inject(PastTripsFragment target);

    void inject(DriverDetailFragment target);

    void inject(TripDetailActivity target);

    void inject(EditProfileActivity target);

    void inject(WebViewActivity target);

    void inject(FavoritePlacesFragment target);

    // The only non-UI type here; the parameter names differ between methods, but only the type
    // matters to Dagger.
    void inject(MyFirebaseInstanceIDService myFirebaseInstanceIDService);

    void inject(TripFeedbackActivity target);

    void inject(PromotionsActivity target);

    void inject(BookLaterFragment target);

    void inject(FriendListActivity target);

    void inject(FriendSearchActivity target);

    void inject(FriendTrackingActivity friendTrackingActivity);

    void inject(FriendChooserFragment friendChooserFragment);

    void inject(FriendNewFragment friendNewFragment);

    void inject(TripSummeryActivity target);

    // Each method listed makes Dagger check, at compile time, that every @Inject field of its type
    // has a binding in the two modules; a missing binding fails the build.
    void inject(DriverSearchActivity target);
}
