/*
 * Copies SignUpActivity's two @Inject fields from Dagger providers. injectMembers takes one value
 * from each provider every time it runs, and the static helpers each set a single field. It must
 * run before the activity builds its presenter.
 */
package com.elsaro.elsaro.SignUp;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SignUpActivity_MembersInjector implements MembersInjector<SignUpActivity> {
  private final Provider<Retrofit> mRetrofitProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public SignUpActivity_MembersInjector(
      Provider<Retrofit> mRetrofitProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    // Assertions only fire when the JVM has assertions enabled, so a null provider normally
    // surfaces later, on get().
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  public static MembersInjector<SignUpActivity> create(
      Provider<Retrofit> mRetrofitProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new SignUpActivity_MembersInjector(mRetrofitProvider, mSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(SignUpActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether get() returns a shared or a new instance depends on the provider's scope, which is
    // not set here.
    instance.mRetrofit = mRetrofitProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  public static void injectMRetrofit(
      SignUpActivity instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }

  public static void injectMSharedPreferences(
      SignUpActivity instance, Provider<SharedPreferences> mSharedPreferencesProvider) {
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }
}
