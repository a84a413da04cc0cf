/*
 * Sets FriendListActivity's mRetrofit field from a Retrofit provider, either through an instance
 * made by create() and injectMembers or through the static injectMRetrofit. Each call asks the
 * provider again.
 */
package com.elsaro.elsaro.friend.list;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FriendListActivity_MembersInjector
    implements MembersInjector<FriendListActivity> {
  private final Provider<Retrofit> mRetrofitProvider;

  public FriendListActivity_MembersInjector(Provider<Retrofit> mRetrofitProvider) {
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
  }

  public static MembersInjector<FriendListActivity> create(Provider<Retrofit> mRetrofitProvider) {
    return new FriendListActivity_MembersInjector(mRetrofitProvider);
  }

  @Override
  public void injectMembers(FriendListActivity instance) {
    // Only this path rejects a null activity; injectMRetrofit has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRetrofit = mRetrofitProvider.get();
  }

  public static void injectMRetrofit(
      FriendListActivity instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }
}
