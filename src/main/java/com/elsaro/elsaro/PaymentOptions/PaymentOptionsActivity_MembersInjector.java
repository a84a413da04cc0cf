/*
 * Dagger member injector for PaymentOptionsActivity. It sets the activity's mRetrofit field from a
 * Retrofit provider, and it asks the provider again on every call to injectMembers or
 * injectMRetrofit.
 */
package com.elsaro.elsaro.PaymentOptions;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PaymentOptionsActivity_MembersInjector implements MembersInjector<PaymentOptionsActivity> {
  private final Provider<Retrofit> mRetrofitProvider;

  public PaymentOptionsActivity_MembersInjector(Provider<Retrofit> mRetrofitProvider) {
    // The assert runs only when assertions are enabled, so a null provider can otherwise get
    // through and fail later, at get().
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
  }

  public static MembersInjector<PaymentOptionsActivity> create(Provider<Retrofit> mRetrofitProvider) {
    return new PaymentOptionsActivity_MembersInjector(mRetrofitProvider);
  }

  @Override
  public void injectMembers(PaymentOptionsActivity instance) {
    // A null activity fails here, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRetrofit = mRetrofitProvider.get();
  }

  public static void injectMRetrofit(PaymentOptionsActivity instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }
}
