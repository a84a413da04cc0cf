/*
 * Fills the fragment's two @Inject fields, mRetrofit and mSharedPreferences, from Dagger
 * Providers. injectMembers sets both at once and rejects a null fragment; the static helpers set
 * one field each. Each call asks its provider again, so which instance arrives depends on how that
 * provider is scoped. The fields are package-private so that this class, in the same package, can
 * assign them directly.
 */
package com.elsaro.elsaro.Places.FavoritePlaces;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FavoritePlacesFragment_MembersInjector implements MembersInjector<FavoritePlacesFragment> {
  private final Provider<Retrofit> mRetrofitProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public FavoritePlacesFragment_MembersInjector(
      Provider<Retrofit> mRetrofitProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    // Asserts run only when assertions are enabled; otherwise a null provider is stored and fails
    // with a NullPointerException on the first get().
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  public static MembersInjector<FavoritePlacesFragment> create(
      Provider<Retrofit> mRetrofitProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new FavoritePlacesFragment_MembersInjector(mRetrofitProvider, mSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(FavoritePlacesFragment instance) {
    // Explicit check so a null fragment fails with a clear message rather than on the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRetrofit = mRetrofitProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  /**
   * No null check here: a null instance throws a NullPointerException on assignment.
   */
  public static void injectMRetrofit(
      FavoritePlacesFragment instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }

  public static void injectMSharedPreferences(
      FavoritePlacesFragment instance, Provider<SharedPreferences> mSharedPreferencesProvider) {
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }
}
