/*
 * Dagger member injector for PromotionsActivity. It sets the activity's mRetrofit field from a
 * Retrofit provider and asks the provider again on each injectMembers or injectMRetrofit call.
 */
package com.elsaro.elsaro.Promotions;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PromotionsActivity_MembersInjector implements MembersInjector<PromotionsActivity> {
  private final Provider<Retrofit> mRetrofitProvider;

  public PromotionsActivity_MembersInjector(Provider<Retrofit> mRetrofitProvider) {
    // This check runs only when assertions are enabled.
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
  }

  public static MembersInjector<PromotionsActivity> create(Provider<Retrofit> mRetrofitProvider) {
    return new PromotionsActivity_MembersInjector(mRetrofitProvider);
  }

  @Override
  public void injectMembers(PromotionsActivity instance) {
    // A null activity is rejected before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRetrofit = mRetrofitProvider.get();
  }

  public static void injectMRetrofit(PromotionsActivity instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }
}
