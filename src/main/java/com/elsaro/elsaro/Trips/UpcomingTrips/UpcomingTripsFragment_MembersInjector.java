/*
 * Fills the fragment's Retrofit field from a provider, either through injectMembers on an instance
 * or through the static injectMRetrofit.
 */
package com.elsaro.elsaro.Trips.UpcomingTrips;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UpcomingTripsFragment_MembersInjector implements MembersInjector<UpcomingTripsFragment> {

  private final Provider<Retrofit> mRetrofitProvider;

  public UpcomingTripsFragment_MembersInjector(Provider<Retrofit> mRetrofitProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider fails later, at
    // get.
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
  }

  public static MembersInjector<UpcomingTripsFragment> create(Provider<Retrofit> mRetrofitProvider) {
    return new UpcomingTripsFragment_MembersInjector(mRetrofitProvider);
  }

  @Override
  public void injectMembers(UpcomingTripsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so the instance set depends on the provider's scope.
    instance.mRetrofit = mRetrofitProvider.get();
  }

  public static void injectMRetrofit(
      UpcomingTripsFragment instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }
}
