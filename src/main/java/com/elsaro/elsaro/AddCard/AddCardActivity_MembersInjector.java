/*
 * Fills AddCardActivity's mRetrofit field from a Provider of Retrofit. injectMembers asks the
 * provider for a value on every call and rejects a null activity with a NullPointerException. The
 * static injectMRetrofit makes the same assignment without that null check.
 */
package com.elsaro.elsaro.AddCard;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AddCardActivity_MembersInjector implements MembersInjector<AddCardActivity> {
  private final Provider<Retrofit> mRetrofitProvider;

  public AddCardActivity_MembersInjector(Provider<Retrofit> mRetrofitProvider) {
    // This check runs only when assertions are enabled.
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
  }

  public static MembersInjector<AddCardActivity> create(Provider<Retrofit> mRetrofitProvider) {
    return new AddCardActivity_MembersInjector(mRetrofitProvider);
  }

  @Override
  public void injectMembers(AddCardActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRetrofit = mRetrofitProvider.get();
  }

  public static void injectMRetrofit(AddCardActivity instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }
}
