/*
 * Sets a fragment's injected Retrofit field from a provider, taking a fresh value from the
 * provider on each injection.
 */
package com.elsaro.elsaro.Trips.PastTrips;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PastTripsFragment_MembersInjector implements MembersInjector<PastTripsFragment> {
  private final Provider<Retrofit> mRetrofitProvider;

  public PastTripsFragment_MembersInjector(Provider<Retrofit> mRetrofitProvider) {  
    // This check runs only when Java assertions are enabled.
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
  }

  public static MembersInjector<PastTripsFragment> create(Provider<Retrofit> mRetrofitProvider) {  
      return new PastTripsFragment_MembersInjector(mRetrofitProvider);
  }

  @Override
  public void injectMembers(PastTripsFragment instance) {  
    // Unlike the static helper below, injectMembers rejects a null fragment with a
    // NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRetrofit = mRetrofitProvider.get();
  }

  public static void injectMRetrofit(PastTripsFragment instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }
}
