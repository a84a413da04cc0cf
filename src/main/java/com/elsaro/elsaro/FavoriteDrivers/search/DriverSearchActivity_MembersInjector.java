/*
 * Fills DriverSearchActivity's mRetrofit field from a Dagger provider. injectMembers rejects a
 * null activity and then assigns the provider's value; the static injectMRetrofit sets the same
 * field without that check.
 */
package com.elsaro.elsaro.FavoriteDrivers.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DriverSearchActivity_MembersInjector
    implements MembersInjector<DriverSearchActivity> {
  private final Provider<Retrofit> mRetrofitProvider;

  public DriverSearchActivity_MembersInjector(Provider<Retrofit> mRetrofitProvider) {
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
  }

  public static MembersInjector<DriverSearchActivity> create(Provider<Retrofit> mRetrofitProvider) {
    return new DriverSearchActivity_MembersInjector(mRetrofitProvider);
  }

  @Override
  public void injectMembers(DriverSearchActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so whether activities share one Retrofit depends on the
    // provider's scope.
    instance.mRetrofit = mRetrofitProvider.get();
  }

  public static void injectMRetrofit(
      DriverSearchActivity instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }
}
