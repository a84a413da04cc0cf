/*
 * Sets the activity's mRetrofit field, taking a fresh value from the provider on each injection.
 * injectMembers rejects a null activity with NullPointerException. The static injectMRetrofit does
 * the same assignment without that check, so a null activity there fails on the field write.
 */
package com.elsaro.elsaro.TripSummery;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Puts a Retrofit from the provider into the activity's mRetrofit field.
 */
public final class TripSummeryActivity_MembersInjector implements MembersInjector<TripSummeryActivity> {
  private final Provider<Retrofit> mRetrofitProvider;

  public TripSummeryActivity_MembersInjector(Provider<Retrofit> mRetrofitProvider) {
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
  }

  public static MembersInjector<TripSummeryActivity> create(Provider<Retrofit> mRetrofitProvider) {
    return new TripSummeryActivity_MembersInjector(mRetrofitProvider);
  }

  @Override
  public void injectMembers(TripSummeryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRetrofit = mRetrofitProvider.get();
  }

  public static void injectMRetrofit(TripSummeryActivity instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }
}
