/*
 * Fills AddressFragment's mRetrofit and mSharedPreferences from two providers. injectMembers
 * rejects a null fragment and then takes one instance from each provider, Retrofit first. Each of
 * the two static methods sets one field alone, with no null check on the fragment.
 */
package com.elsaro.elsaro.home.address;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AddressFragment_MembersInjector implements MembersInjector<AddressFragment> {
  private final Provider<Retrofit> mRetrofitProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public AddressFragment_MembersInjector(
      Provider<Retrofit> mRetrofitProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    // These asserts check the providers only when Java assertions are enabled; otherwise a null
    // provider is stored and fails later at get().
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  public static MembersInjector<AddressFragment> create(
      Provider<Retrofit> mRetrofitProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new AddressFragment_MembersInjector(mRetrofitProvider, mSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(AddressFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRetrofit = mRetrofitProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  public static void injectMRetrofit(AddressFragment instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }

  public static void injectMSharedPreferences(
      AddressFragment instance, Provider<SharedPreferences> mSharedPreferencesProvider) {
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }
}
