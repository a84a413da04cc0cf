/*
 * Fills the activity's Retrofit field from a provider, and throws NullPointerException for a null
 * activity.
 */
package com.elsaro.elsaro.ChangePassword;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ChangePasswordActivity_MembersInjector implements MembersInjector<ChangePasswordActivity> {
  private final Provider<Retrofit> mRetrofitProvider;

  public ChangePasswordActivity_MembersInjector(Provider<Retrofit> mRetrofitProvider) {  
    // The assert fires only when Java assertions are enabled, so otherwise a null provider passes
    // until get() is called.
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
  }

  public static MembersInjector<ChangePasswordActivity> create(Provider<Retrofit> mRetrofitProvider) {
      return new ChangePasswordActivity_MembersInjector(mRetrofitProvider);
  }

  @Override
  public void injectMembers(ChangePasswordActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRetrofit = mRetrofitProvider.get();
  }

  /**
   * Unlike injectMembers, this static path does no null check on the instance.
   */
  public static void injectMRetrofit(ChangePasswordActivity instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }
}
