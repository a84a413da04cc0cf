/*
 * Fills the Retrofit field of ForgotPasswordActivity from a provider: injectMembers fetches a
 * Retrofit from the provider on each call and assigns it to mRetrofit, and it rejects a null
 * activity.
 */
package com.elsaro.elsaro.ForgotPassword;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ForgotPasswordActivity_MembersInjector
    implements MembersInjector<ForgotPasswordActivity> {
  private final Provider<Retrofit> mRetrofitProvider;

  public ForgotPasswordActivity_MembersInjector(Provider<Retrofit> mRetrofitProvider) {
    // The assert fires only when assertions are enabled; otherwise a null provider fails later, at
    // get.
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
  }

  public static MembersInjector<ForgotPasswordActivity> create(
      Provider<Retrofit> mRetrofitProvider) {
    return new ForgotPasswordActivity_MembersInjector(mRetrofitProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRetrofit = mRetrofitProvider.get();
  }

  /**
   * Unlike injectMembers, this static form performs no null check on the activity.
   */
  public static void injectMRetrofit(
      ForgotPasswordActivity instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }
}
