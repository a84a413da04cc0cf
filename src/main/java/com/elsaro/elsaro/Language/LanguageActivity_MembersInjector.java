/*
 * Sets the Retrofit field of LanguageActivity from a provider, either through an injector instance
 * or the static helper.
 */
package com.elsaro.elsaro.Language;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LanguageActivity_MembersInjector implements MembersInjector<LanguageActivity> {
  private final Provider<Retrofit> mRetrofitProvider;

  public LanguageActivity_MembersInjector(Provider<Retrofit> mRetrofitProvider) {
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
  }

  public static MembersInjector<LanguageActivity> create(Provider<Retrofit> mRetrofitProvider) {
    return new LanguageActivity_MembersInjector(mRetrofitProvider);
  }

  @Override
  public void injectMembers(LanguageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider for a value on every injection; whether that value is shared depends on
    // the provider.
    instance.mRetrofit = mRetrofitProvider.get();
  }

  /**
   * Unlike injectMembers, this helper does not check the instance for null.
   */
  public static void injectMRetrofit(LanguageActivity instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }
}
