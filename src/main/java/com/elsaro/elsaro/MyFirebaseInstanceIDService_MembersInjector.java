/*
 * Fills the Retrofit field of MyFirebaseInstanceIDService from a provider. The network component
 * creates one injector and calls injectMembers from its matching inject overload.
 */
package com.elsaro.elsaro;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MyFirebaseInstanceIDService_MembersInjector
    implements MembersInjector<MyFirebaseInstanceIDService> {
  private final Provider<Retrofit> mRetrofitProvider;

  public MyFirebaseInstanceIDService_MembersInjector(Provider<Retrofit> mRetrofitProvider) {
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
  }

  public static MembersInjector<MyFirebaseInstanceIDService> create(
      Provider<Retrofit> mRetrofitProvider) {
    return new MyFirebaseInstanceIDService_MembersInjector(mRetrofitProvider);
  }

  @Override
  public void injectMembers(MyFirebaseInstanceIDService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again. With the component's cached provider, that returns the
    // same Retrofit every time.
    instance.mRetrofit = mRetrofitProvider.get();
  }

  /**
   * A static path with no explicit null check; a null instance fails on the field write with a
   * plain NullPointerException.
   */
  public static void injectMRetrofit(
      MyFirebaseInstanceIDService instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }
}
