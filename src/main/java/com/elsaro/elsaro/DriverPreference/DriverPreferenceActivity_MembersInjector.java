/*
 * Fills DriverPreferenceActivity's mRetrofit field from a Dagger Provider. injectMembers rejects a
 * null activity with NullPointerException, while the static injectMRetrofit sets the same field
 * without that check. Each call asks the provider again, so whether the same Retrofit is shared
 * depends on how it is bound.
 */
package com.elsaro.elsaro.DriverPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DriverPreferenceActivity_MembersInjector
    implements MembersInjector<DriverPreferenceActivity> {
  private final Provider<Retrofit> mRetrofitProvider;

  public DriverPreferenceActivity_MembersInjector(Provider<Retrofit> mRetrofitProvider) {
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
  }

  public static MembersInjector<DriverPreferenceActivity> create(
      Provider<Retrofit> mRetrofitProvider) {
    return new DriverPreferenceActivity_MembersInjector(mRetrofitProvider);
  }

  @Override
  public void injectMembers(DriverPreferenceActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRetrofit = mRetrofitProvider.get();
  }

  public static void injectMRetrofit(
      DriverPreferenceActivity instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }
}
