/*
 * Fills PickupLocationPinFragment's mRetrofit field from a Provider. injectMembers rejects a null
 * fragment with a NullPointerException, while the static injectMRetrofit assigns without that
 * check. Each call asks the provider again, so whether the same Retrofit instance comes back
 * depends on how the provider is bound.
 */
package com.elsaro.elsaro.home.pin;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PickupLocationPinFragment_MembersInjector implements MembersInjector<PickupLocationPinFragment> {
  private final Provider<Retrofit> mRetrofitProvider;

  public PickupLocationPinFragment_MembersInjector(Provider<Retrofit> mRetrofitProvider) {  
    // The assert runs only when assertions are enabled; otherwise a null provider is stored and
    // fails later when injection calls get.
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
  }

  public static MembersInjector<PickupLocationPinFragment> create(Provider<Retrofit> mRetrofitProvider) {  
      return new PickupLocationPinFragment_MembersInjector(mRetrofitProvider);
  }

  @Override
  public void injectMembers(PickupLocationPinFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRetrofit = mRetrofitProvider.get();
  }

  public static void injectMRetrofit(PickupLocationPinFragment instance, Provider<Retrofit> mRetrofitProvider) {  
    instance.mRetrofit = mRetrofitProvider.get();
  }
}
