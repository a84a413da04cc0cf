/*
 * Sets the injected Retrofit field of FriendSearchActivity from a provider, one get per injection.
 */
package com.elsaro.elsaro.friend.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FriendSearchActivity_MembersInjector implements MembersInjector<FriendSearchActivity> {
  private final Provider<Retrofit> mRetrofitProvider;

  public FriendSearchActivity_MembersInjector(Provider<Retrofit> mRetrofitProvider) {
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
  }

  public static MembersInjector<FriendSearchActivity> create(Provider<Retrofit> mRetrofitProvider) {
    return new FriendSearchActivity_MembersInjector(mRetrofitProvider);
  }

  @Override
  public void injectMembers(FriendSearchActivity instance) {
    // The instance method rejects null with this message; the static injectMRetrofit below has no
    // such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRetrofit = mRetrofitProvider.get();
  }

  public static void injectMRetrofit(FriendSearchActivity instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }
}
