/*
 * Builds one object graph for the app's networking and hands parts of it to activities, fragments
 * and a token service. The Builder collects an AppModule and a NetworkModule, and build() checks
 * that both are set. initialize() then chains provider wrappers: the Application feeds an HTTP
 * cache, the cache and a logging interceptor feed an OkHttpClient, and Gson plus that client feed
 * a Retrofit. Each inject overload forwards its target to a per-type members injector, which
 * writes the shared Retrofit, and in some cases SharedPreferences, into the target's fields.
 */
package com.elsaro.elsaro;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.elsaro.elsaro.AddCard.AddCardActivity;
import com.elsaro.elsaro.AddCard.AddCardActivity_MembersInjector;
import com.elsaro.elsaro.BlackList.BlockedDriversActivity;
import com.elsaro.elsaro.BlackList.BlockedDriversActivity_MembersInjector;
import com.elsaro.elsaro.ChangePassword.ChangePasswordActivity;
import com.elsaro.elsaro.ChangePassword.ChangePasswordActivity_MembersInjector;
import com.elsaro.elsaro.DriverPreference.DriverPreferenceActivity;
import com.elsaro.elsaro.DriverPreference.DriverPreferenceActivity_MembersInjector;
import com.elsaro.elsaro.EditProfile.EditProfileActivity;
import com.elsaro.elsaro.EditProfile.EditProfileActivity_MembersInjector;
import com.elsaro.elsaro.FavoriteDrivers.FavoriteDriverActivity;
import com.elsaro.elsaro.FavoriteDrivers.FavoriteDriverActivity_MembersInjector;
import com.elsaro.elsaro.FavoriteDrivers.search.DriverSearchActivity;
import com.elsaro.elsaro.FavoriteDrivers.search.DriverSearchActivity_MembersInjector;
import com.elsaro.elsaro.FlightCheck.FlightCheckActivity;
import com.elsaro.elsaro.FlightCheck.FlightCheckActivity_MembersInjector;
import com.elsaro.elsaro.ForgotPassword.ForgotPasswordActivity;
import com.elsaro.elsaro.ForgotPassword.ForgotPasswordActivity_MembersInjector;
import com.elsaro.elsaro.FriendChooser.addnew.FriendNewFragment;
import com.elsaro.elsaro.FriendChooser.addnew.FriendNewFragment_MembersInjector;
import com.elsaro.elsaro.FriendChooser.chooser.FriendChooserFragment;
import com.elsaro.elsaro.FriendChooser.chooser.FriendChooserFragment_MembersInjector;
import com.elsaro.elsaro.Language.LanguageActivity;
import com.elsaro.elsaro.Language.LanguageActivity_MembersInjector;
import com.elsaro.elsaro.Login.LoginActivity;
import com.elsaro.elsaro.Login.LoginActivity_MembersInjector;
import com.elsaro.elsaro.PaymentOptions.PaymentOptionsActivity;
import com.elsaro.elsaro.PaymentOptions.PaymentOptionsActivity_MembersInjector;
import com.elsaro.elsaro.Places.FavoritePlaces.FavoritePlacesFragment;
import com.elsaro.elsaro.Places.FavoritePlaces.FavoritePlacesFragment_MembersInjector;
import com.elsaro.elsaro.Promotions.PromotionsActivity;
import com.elsaro.elsaro.Promotions.PromotionsActivity_MembersInjector;
import com.elsaro.elsaro.Settings.SettingsActivity;
import com.elsaro.elsaro.Settings.SettingsActivity_MembersInjector;
import com.elsaro.elsaro.SignUp.SignUpActivity;
import com.elsaro.elsaro.SignUp.SignUpActivity_MembersInjector;
import com.elsaro.elsaro.TripDetail.TripDetailActivity;
import com.elsaro.elsaro.TripDetail.TripDetailActivity_MembersInjector;
import com.elsaro.elsaro.TripFeedback.TripFeedbackActivity;
import com.elsaro.elsaro.TripFeedback.TripFeedbackActivity_MembersInjector;
import com.elsaro.elsaro.TripSummery.TripSummeryActivity;
import com.elsaro.elsaro.TripSummery.TripSummeryActivity_MembersInjector;
import com.elsaro.elsaro.Trips.PastTrips.PastTripsFragment;
import com.elsaro.elsaro.Trips.PastTrips.PastTripsFragment_MembersInjector;
import com.elsaro.elsaro.Trips.UpcomingTrips.UpcomingTripsFragment;
import com.elsaro.elsaro.Trips.UpcomingTrips.UpcomingTripsFragment_MembersInjector;
import com.elsaro.elsaro.WebView.WebViewActivity;
import com.elsaro.elsaro.WebView.WebViewActivity_MembersInjector;
import com.elsaro.elsaro.friend.list.FriendListActivity;
import com.elsaro.elsaro.friend.list.FriendListActivity_MembersInjector;
import com.elsaro.elsaro.friend.search.FriendSearchActivity;
import com.elsaro.elsaro.friend.search.FriendSearchActivity_MembersInjector;
import com.elsaro.elsaro.friend.track.FriendTrackingActivity;
import com.elsaro.elsaro.home.MainActivity;
import com.elsaro.elsaro.home.MainActivity_MembersInjector;
import com.elsaro.elsaro.home.address.AddressFragment;
import com.elsaro.elsaro.home.address.AddressFragment_MembersInjector;
import com.elsaro.elsaro.home.driverdetail.DriverDetailFragment;
import com.elsaro.elsaro.home.driverdetail.DriverDetailFragment_MembersInjector;
import com.elsaro.elsaro.home.pin.PickupLocationPinFragment;
import com.elsaro.elsaro.home.pin.PickupLocationPinFragment_MembersInjector;
import com.elsaro.elsaro.home.prebook.BookLaterFragment;
import com.elsaro.elsaro.home.prebook.BookLaterFragment_MembersInjector;
import com.elsaro.elsaro.home.requestride.RequestRideFragment;
import com.elsaro.elsaro.home.requestride.RequestRideFragment_MembersInjector;
import com.elsaro.elsaro.home.searchdriver.SearchDriverFragment;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Each component holds its own cached providers. Two components built separately would therefore
 * create two separate Retrofit, OkHttpClient and cache instances.
 */
public final class DaggerNetworkComponent implements NetworkComponent {
  /**
   * Wrapped in DoubleCheck, so Gson is built on the first get() and reused afterward. In this
   * component only the Retrofit factory reads it.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * The only binding taken from AppModule. Both the cache factory and the SharedPreferences
   * factory read it.
   */
  private Provider<Application> providesApplicationProvider;

  /**
   * The response cache for the OkHttpClient. It needs the Application, so it is built only when
   * the client is first requested.
   */
  private Provider<Cache> provideHttpCacheProvider;

  /**
   * Cached like the other providers, so every client build gets the same interceptor instance.
   */
  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  /**
   * Built from the cache and interceptor providers on its first get(), then shared by Retrofit.
   */
  private Provider<OkHttpClient> provideOkhttpClientProvider;

  /**
   * Every injector created in initialize receives this provider, so all injected targets share one
   * Retrofit per component.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Takes only Retrofit, which is why it can be created before the SharedPreferences provider
   * exists.
   */
  private MembersInjector<MainActivity> mainActivityMembersInjector;

  /**
   * Supplied by NetworkModule from the Application. It is passed to six injectors:
   * AddressFragment, FavoriteDriverActivity, FlightCheckActivity, LoginActivity, SignUpActivity
   * and FavoritePlacesFragment.
   */
  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  /**
   * One of the six injectors that write both Retrofit and SharedPreferences into their target.
   */
  private MembersInjector<AddressFragment> addressFragmentMembersInjector;

  private MembersInjector<PickupLocationPinFragment> pickupLocationPinFragmentMembersInjector;

  private MembersInjector<RequestRideFragment> requestRideFragmentMembersInjector;

  private MembersInjector<AddCardActivity> addCardActivityMembersInjector;

  private MembersInjector<BlockedDriversActivity> blockedDriversActivityMembersInjector;

  private MembersInjector<ChangePasswordActivity> changePasswordActivityMembersInjector;

  private MembersInjector<FavoriteDriverActivity> favoriteDriverActivityMembersInjector;

  private MembersInjector<FlightCheckActivity> flightCheckActivityMembersInjector;

  private MembersInjector<ForgotPasswordActivity> forgotPasswordActivityMembersInjector;

  private MembersInjector<LanguageActivity> languageActivityMembersInjector;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private MembersInjector<PaymentOptionsActivity> paymentOptionsActivityMembersInjector;

  private MembersInjector<SettingsActivity> settingsActivityMembersInjector;

  private MembersInjector<SignUpActivity> signUpActivityMembersInjector;

  private MembersInjector<DriverPreferenceActivity> driverPreferenceActivityMembersInjector;

  private MembersInjector<UpcomingTripsFragment> upcomingTripsFragmentMembersInjector;

  private MembersInjector<PastTripsFragment> pastTripsFragmentMembersInjector;

  private MembersInjector<DriverDetailFragment> driverDetailFragmentMembersInjector;

  private MembersInjector<TripDetailActivity> tripDetailActivityMembersInjector;

  private MembersInjector<EditProfileActivity> editProfileActivityMembersInjector;

  private MembersInjector<WebViewActivity> webViewActivityMembersInjector;

  private MembersInjector<FavoritePlacesFragment> favoritePlacesFragmentMembersInjector;

  /**
   * Serves the token-refresh service, which calls inject(this) before using its Retrofit field.
   */
  private MembersInjector<MyFirebaseInstanceIDService> myFirebaseInstanceIDServiceMembersInjector;

  private MembersInjector<TripFeedbackActivity> tripFeedbackActivityMembersInjector;

  private MembersInjector<PromotionsActivity> promotionsActivityMembersInjector;

  private MembersInjector<BookLaterFragment> bookLaterFragmentMembersInjector;

  private MembersInjector<FriendListActivity> friendListActivityMembersInjector;

  private MembersInjector<FriendSearchActivity> friendSearchActivityMembersInjector;

  private MembersInjector<FriendChooserFragment> friendChooserFragmentMembersInjector;

  private MembersInjector<FriendNewFragment> friendNewFragmentMembersInjector;

  private MembersInjector<TripSummeryActivity> tripSummeryActivityMembersInjector;

  private MembersInjector<DriverSearchActivity> driverSearchActivityMembersInjector;

  /**
   * Private, so an instance exists only through Builder.build(), which has already checked both
   * modules. The assert runs only when Java assertions are enabled.
   */
  private DaggerNetworkComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a fresh Builder with neither module set; both must be supplied before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Statement order matters here. Each factory captures the provider object held in a field at the
   * moment create is called. A provider must therefore be assigned before any factory or injector
   * that depends on it. If the Retrofit assignment moved above the OkHttpClient one, the Retrofit
   * factory would receive a null field. Nothing expensive is constructed in this method; only the
   * wrappers are wired.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck makes the binding lazy and memoized: the first get() runs the module method, and
    // later calls return the same Gson.
    this.provideGsonProvider =
        DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(builder.networkModule));

    // Assigned before the cache and SharedPreferences providers because both factories take this
    // provider as an argument.
    this.providesApplicationProvider =
        DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(builder.appModule));

    // The Application is read only when the cache itself is first built, not here.
    this.provideHttpCacheProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideHttpCacheFactory.create(
                builder.networkModule, providesApplicationProvider));

    // Depends on nothing but the module, so its position only needs to come before the client
    // provider.
    this.provideHttpLoggingInterceptorProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideHttpLoggingInterceptorFactory.create(builder.networkModule));

    // Example of the lazy chain: the first injection of, say, LoginActivity calls Retrofit.get,
    // which calls Gson.get and OkHttpClient.get. The client call in turn calls Cache.get,
    // Application.get and the interceptor's get. A later MainActivity injection receives that same
    // Retrofit without calling into the modules again.
    this.provideOkhttpClientProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideOkhttpClientFactory.create(
                builder.networkModule,
                provideHttpCacheProvider,
                provideHttpLoggingInterceptorProvider));

    // Must follow both the Gson and OkHttpClient assignments, since it captures both providers.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideRetrofitFactory.create(
                builder.networkModule, provideGsonProvider, provideOkhttpClientProvider));

    // From here on, each injector is a plain object holding providers; only the providers above
    // are memoized.
    this.mainActivityMembersInjector = MainActivity_MembersInjector.create(provideRetrofitProvider);

    // Assigned after Retrofit but before the first injector that needs it, the AddressFragment one
    // just below.
    this.providesSharedPreferencesProvider =
        DoubleCheck.provider(
            NetworkModule_ProvidesSharedPreferencesFactory.create(
                builder.networkModule, providesApplicationProvider));

    // Receives both shared providers, so an AddressFragment gets Retrofit and SharedPreferences in
    // one injectMembers call.
    this.addressFragmentMembersInjector =
        AddressFragment_MembersInjector.create(
            provideRetrofitProvider, providesSharedPreferencesProvider);

    this.pickupLocationPinFragmentMembersInjector =
        PickupLocationPinFragment_MembersInjector.create(provideRetrofitProvider);

    this.requestRideFragmentMembersInjector =
        RequestRideFragment_MembersInjector.create(provideRetrofitProvider);

    this.addCardActivityMembersInjector =
        AddCardActivity_MembersInjector.create(provideRetrofitProvider);

    this.blockedDriversActivityMembersInjector =
        BlockedDriversActivity_MembersInjector.create(provideRetrofitProvider);

    this.changePasswordActivityMembersInjector =
        ChangePasswordActivity_MembersInjector.create(provideRetrofitProvider);

    // Also gets SharedPreferences along with Retrofit, like the other five injectors that take
    // both.
    this.favoriteDriverActivityMembersInjector =
        FavoriteDriverActivity_MembersInjector.create(
            provideRetrofitProvider, providesSharedPreferencesProvider);

    this.flightCheckActivityMembersInjector =
        FlightCheckActivity_MembersInjector.create(
            provideRetrofitProvider, providesSharedPreferencesProvider);

    this.forgotPasswordActivityMembersInjector =
        ForgotPasswordActivity_MembersInjector.create(provideRetrofitProvider);

    this.languageActivityMembersInjector =
        LanguageActivity_MembersInjector.create(provideRetrofitProvider);

    // LoginActivity is one of the six targets that also receive SharedPreferences.
    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(
            provideRetrofitProvider, providesSharedPreferencesProvider);

    this.paymentOptionsActivityMembersInjector =
        PaymentOptionsActivity_MembersInjector.create(provideRetrofitProvider);

    this.settingsActivityMembersInjector =
        SettingsActivity_MembersInjector.create(provideRetrofitProvider);

    this.signUpActivityMembersInjector =
        SignUpActivity_MembersInjector.create(
            provideRetrofitProvider, providesSharedPreferencesProvider);

    this.driverPreferenceActivityMembersInjector =
        DriverPreferenceActivity_MembersInjector.create(provideRetrofitProvider);

    this.upcomingTripsFragmentMembersInjector =
        UpcomingTripsFragment_MembersInjector.create(provideRetrofitProvider);

    this.pastTripsFragmentMembersInjector =
        PastTripsFragment_MembersInjector.create(provideRetrofitProvider);

    this.driverDetailFragmentMembersInjector =
        DriverDetailFragment_MembersInjector.create(provideRetrofitProvider);

    this.tripDetailActivityMembersInjector =
        TripDetailActivity_MembersInjector.create(provideRetrofitProvider);

    this.editProfileActivityMembersInjector =
        EditProfileActivity_MembersInjector.create(provideRetrofitProvider);

    this.webViewActivityMembersInjector =
        WebViewActivity_MembersInjector.create(provideRetrofitProvider);

    this.favoritePlacesFragmentMembersInjector =
        FavoritePlacesFragment_MembersInjector.create(
            provideRetrofitProvider, providesSharedPreferencesProvider);

    // Its create method is in this package; the injector writes the service's mRetrofit field from
    // the cached provider.
    this.myFirebaseInstanceIDServiceMembersInjector =
        MyFirebaseInstanceIDService_MembersInjector.create(provideRetrofitProvider);

    this.tripFeedbackActivityMembersInjector =
        TripFeedbackActivity_MembersInjector.create(provideRetrofitProvider);

    this.promotionsActivityMembersInjector =
        PromotionsActivity_MembersInjector.create(provideRetrofitProvider);

    this.bookLaterFragmentMembersInjector =
        BookLaterFragment_MembersInjector.create(provideRetrofitProvider);

    this.friendListActivityMembersInjector =
        FriendListActivity_MembersInjector.create(provideRetrofitProvider);

    this.friendSearchActivityMembersInjector =
        FriendSearchActivity_MembersInjector.create(provideRetrofitProvider);

    this.friendChooserFragmentMembersInjector =
        FriendChooserFragment_MembersInjector.create(provideRetrofitProvider);

    this.friendNewFragmentMembersInjector =
        FriendNewFragment_MembersInjector.create(provideRetrofitProvider);

    this.tripSummeryActivityMembersInjector =
        TripSummeryActivity_MembersInjector.create(provideRetrofitProvider);

    this.driverSearchActivityMembersInjector =
        DriverSearchActivity_MembersInjector.create(provideRetrofitProvider);
  }

  /**
   * Every overload below follows the same pattern: look up the injector built in initialize and
   * let it fill the target's fields.
   */
  @Override
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AddressFragment target) {
    addressFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PickupLocationPinFragment target) {
    pickupLocationPinFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(RequestRideFragment target) {
    requestRideFragmentMembersInjector.injectMembers(target);
  }

  /**
   * No injector field exists for SearchDriverFragment. The library's no-op injector is used, so
   * this call sets nothing on the fragment.
   */
  @Override
  public void inject(SearchDriverFragment searchDriverFragment) {
    MembersInjectors.<SearchDriverFragment>noOp().injectMembers(searchDriverFragment);
  }

  @Override
  public void inject(AddCardActivity target) {
    addCardActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(BlockedDriversActivity target) {
    blockedDriversActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ChangePasswordActivity target) {
    changePasswordActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(FavoriteDriverActivity target) {
    favoriteDriverActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(FlightCheckActivity target) {
    flightCheckActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ForgotPasswordActivity target) {
    forgotPasswordActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(LanguageActivity target) {
    languageActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(LoginActivity target) {
    loginActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PaymentOptionsActivity target) {
    paymentOptionsActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(SettingsActivity target) {
    settingsActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(SignUpActivity target) {
    signUpActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(DriverPreferenceActivity target) {
    driverPreferenceActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(UpcomingTripsFragment target) {
    upcomingTripsFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PastTripsFragment target) {
    pastTripsFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(DriverDetailFragment target) {
    driverDetailFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(TripDetailActivity target) {
    tripDetailActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(EditProfileActivity target) {
    editProfileActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(WebViewActivity target) {
    webViewActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(FavoritePlacesFragment target) {
    favoritePlacesFragmentMembersInjector.injectMembers(target);
  }

  /**
   * Called from the service's onTokenRefresh before it creates any REST service from mRetrofit.
   */
  @Override
  public void inject(MyFirebaseInstanceIDService myFirebaseInstanceIDService) {
    myFirebaseInstanceIDServiceMembersInjector.injectMembers(myFirebaseInstanceIDService);
  }

  @Override
  public void inject(TripFeedbackActivity target) {
    tripFeedbackActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PromotionsActivity target) {
    promotionsActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(BookLaterFragment target) {
    bookLaterFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(FriendListActivity target) {
    friendListActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(FriendSearchActivity target) {
    friendSearchActivityMembersInjector.injectMembers(target);
  }

  /**
   * Like the SearchDriverFragment overload, this uses a no-op injector and sets no fields on the
   * activity.
   */
  @Override
  public void inject(FriendTrackingActivity friendTrackingActivity) {
    MembersInjectors.<FriendTrackingActivity>noOp().injectMembers(friendTrackingActivity);
  }

  @Override
  public void inject(FriendChooserFragment friendChooserFragment) {
    friendChooserFragmentMembersInjector.injectMembers(friendChooserFragment);
  }

  @Override
  public void inject(FriendNewFragment friendNewFragment) {
    friendNewFragmentMembersInjector.injectMembers(friendNewFragment);
  }

  @Override
  public void inject(TripSummeryActivity target) {
    tripSummeryActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(DriverSearchActivity target) {
    driverSearchActivityMembersInjector.injectMembers(target);
  }

  /**
   * Setters may be called in any order, and calling one again replaces the earlier module; build()
   * reads whatever is set at that moment.
   */
  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private Builder() {}

    /**
     * networkModule is checked before appModule, so with neither set the message names
     * NetworkModule. Each successful call makes a new component with its own caches.
     */
    public NetworkComponent build() {
      if (networkModule == null) {
        throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerNetworkComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null module is rejected here with a NullPointerException, not later in build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      // Same null check as appModule; the module object is later passed to every NetworkModule
      // factory in initialize.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
