/*
 * Dagger injector that fills the fragment's mRetrofit field from a Provider given at construction.
 */
package com.elsaro.elsaro.home.driverdetail;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DriverDetailFragment_MembersInjector
    implements MembersInjector<DriverDetailFragment> {
  private final Provider<Retrofit> mRetrofitProvider;

  public DriverDetailFragment_MembersInjector(Provider<Retrofit> mRetrofitProvider) {
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
  }

  public static MembersInjector<DriverDetailFragment> create(
      Provider<Retrofit> mRetrofitProvider) {
    return new DriverDetailFragment_MembersInjector(mRetrofitProvider);
  }

  @Override
  public void injectMembers(DriverDetailFragment instance) {
    // injectMembers rejects a null fragment with NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRetrofit = mRetrofitProvider.get();
  }

  public static void injectMRetrofit(
      DriverDetailFragment instance, Provider<Retrofit> mRetrofitProvider) {
    // Static variant taking its own provider, with no null check on the instance.
    instance.mRetrofit = mRetrofitProvider.get();
  }
}
