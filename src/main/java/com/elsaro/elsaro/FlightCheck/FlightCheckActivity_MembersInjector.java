/*
 * Fills the activity's two injected fields, Retrofit and SharedPreferences, from providers it
 * receives at construction. injectMembers sets both at once and rejects a null activity with a
 * NullPointerException, while each static method sets a single field from a given provider. The
 * fields are assigned directly, so the activity's fields must stay non-private and this class must
 * stay in the same package.
 */
package com.elsaro.elsaro.FlightCheck;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FlightCheckActivity_MembersInjector implements MembersInjector<FlightCheckActivity> {
  private final Provider<Retrofit> mRetrofitProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public FlightCheckActivity_MembersInjector(
      Provider<Retrofit> mRetrofitProvider, Provider<SharedPreferences> mSharedPreferencesProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later when get is called on it.
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  public static MembersInjector<FlightCheckActivity> create(
      Provider<Retrofit> mRetrofitProvider, Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new FlightCheckActivity_MembersInjector(mRetrofitProvider, mSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(FlightCheckActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRetrofit = mRetrofitProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  public static void injectMRetrofit(
      FlightCheckActivity instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }

  public static void injectMSharedPreferences(
      FlightCheckActivity instance, Provider<SharedPreferences> mSharedPreferencesProvider) {
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }
}
