/*
 * Fills an activity's Retrofit and SharedPreferences fields from two javax.inject providers. The
 * providers are kept from construction; injectMembers takes a value from each, while the two
 * static methods each set one field alone.
 */
package com.elsaro.elsaro.FavoriteDrivers;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FavoriteDriverActivity_MembersInjector implements MembersInjector<FavoriteDriverActivity> {
  private final Provider<Retrofit> mRetrofitProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public FavoriteDriverActivity_MembersInjector(
      Provider<Retrofit> mRetrofitProvider, Provider<SharedPreferences> mSharedPreferencesProvider) {
    // These asserts only run with assertions enabled, so otherwise a null provider fails later, in
    // injectMembers.
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  public static MembersInjector<FavoriteDriverActivity> create(
      Provider<Retrofit> mRetrofitProvider, Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new FavoriteDriverActivity_MembersInjector(mRetrofitProvider, mSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(FavoriteDriverActivity instance) {
    // A null target fails here, before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get again, so sharing of instances depends on the provider.
    instance.mRetrofit = mRetrofitProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  /**
   * Unlike injectMembers, this static method and the one below skip the null check on the
   * instance.
   */
  public static void injectMRetrofit(
      FavoriteDriverActivity instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }

  public static void injectMSharedPreferences(
      FavoriteDriverActivity instance, Provider<SharedPreferences> mSharedPreferencesProvider) {
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }
}
