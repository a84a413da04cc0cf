/*
 * Injects the Retrofit field of a RequestRideFragment from a provider. injectMembers rejects a
 * null fragment, and the static injectMRetrofit sets the same field without that check.
 */
package com.elsaro.elsaro.home.requestride;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RequestRideFragment_MembersInjector implements MembersInjector<RequestRideFragment> {
  private final Provider<Retrofit> mRetrofitProvider;

  public RequestRideFragment_MembersInjector(Provider<Retrofit> mRetrofitProvider) {
    // The assert is evaluated only when assertions are enabled.
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
  }

  public static MembersInjector<RequestRideFragment> create(Provider<Retrofit> mRetrofitProvider) {
      return new RequestRideFragment_MembersInjector(mRetrofitProvider);
  }

  @Override
  public void injectMembers(RequestRideFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so the provider's scope decides whether fragments share
    // one Retrofit instance.
    instance.mRetrofit = mRetrofitProvider.get();
  }

  public static void injectMRetrofit(RequestRideFragment instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }
}
