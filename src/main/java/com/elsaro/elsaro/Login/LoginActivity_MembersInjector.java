/*
 * Sets LoginActivity's two @Inject fields from Provider instances; LoginActivity triggers this
 * through the network component's inject call in onCreate. Both providers are asserted non-null
 * when it is built, and each injection calls get() on them, so the provider's own scope decides
 * whether the object is shared or new.
 */
package com.elsaro.elsaro.Login;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<Retrofit> mRetrofitProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public LoginActivity_MembersInjector(
      Provider<Retrofit> mRetrofitProvider, Provider<SharedPreferences> mSharedPreferencesProvider) {
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<Retrofit> mRetrofitProvider, Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new LoginActivity_MembersInjector(mRetrofitProvider, mSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // A null instance fails at once with a NullPointerException, before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRetrofit = mRetrofitProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  /**
   * These static forms set one field each and skip the null check that injectMembers makes.
   */
  public static void injectMRetrofit(LoginActivity instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }

  public static void injectMSharedPreferences(
      LoginActivity instance, Provider<SharedPreferences> mSharedPreferencesProvider) {
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }
}
