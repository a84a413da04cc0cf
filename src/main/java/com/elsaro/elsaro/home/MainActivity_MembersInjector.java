/*
 * Fills MainActivity's mRetrofit field from a Retrofit provider. injectMembers rejects a null
 * activity and then takes an instance from the provider, while the static injectMRetrofit makes
 * the same assignment with no null check.
 */
package com.elsaro.elsaro.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Retrofit> mRetrofitProvider;

  public MainActivity_MembersInjector(Provider<Retrofit> mRetrofitProvider) {
    // The assert runs only when Java assertions are enabled.
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<Retrofit> mRetrofitProvider) {
    return new MainActivity_MembersInjector(mRetrofitProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRetrofit = mRetrofitProvider.get();
  }

  public static void injectMRetrofit(MainActivity instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }
}
