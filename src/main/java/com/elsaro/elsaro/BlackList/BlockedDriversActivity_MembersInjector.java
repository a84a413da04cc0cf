/*
 * Fills BlockedDriversActivity's mRetrofit field from a Provider of Retrofit. injectMembers takes
 * a value from the provider on every call and throws a NullPointerException for a null activity.
 * The static injectMRetrofit makes the same assignment without checking the activity for null.
 */
package com.elsaro.elsaro.BlackList;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BlockedDriversActivity_MembersInjector implements MembersInjector<BlockedDriversActivity> {
  private final Provider<Retrofit> mRetrofitProvider;

  public BlockedDriversActivity_MembersInjector(Provider<Retrofit> mRetrofitProvider) {
    // The non-null check here runs only when assertions are enabled.
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
  }

  public static MembersInjector<BlockedDriversActivity> create(Provider<Retrofit> mRetrofitProvider) {
    return new BlockedDriversActivity_MembersInjector(mRetrofitProvider);
  }

  @Override
  public void injectMembers(BlockedDriversActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRetrofit = mRetrofitProvider.get();
  }

  public static void injectMRetrofit(BlockedDriversActivity instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }
}
