/*
 * Fills SettingsActivity's mRetrofit field from a Retrofit provider, calling get on each
 * injection.
 */
package com.elsaro.elsaro.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<Retrofit> mRetrofitProvider;

  public SettingsActivity_MembersInjector(Provider<Retrofit> mRetrofitProvider) {  
    // An assert runs only when assertions are enabled, so a null provider can get through and fail
    // later.
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
  }

  public static MembersInjector<SettingsActivity> create(Provider<Retrofit> mRetrofitProvider) {
      return new SettingsActivity_MembersInjector(mRetrofitProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRetrofit = mRetrofitProvider.get();
  }

  /**
   * Static variant that sets the field the same way but without the null check on instance.
   */
  public static void injectMRetrofit(SettingsActivity instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }
}
