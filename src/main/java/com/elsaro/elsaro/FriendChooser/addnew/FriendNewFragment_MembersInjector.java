/*
 * Dagger MembersInjector that sets FriendNewFragment's mRetrofit field from a Provider, asking the
 * provider for an instance on each injection. The static injectMRetrofit sets the same field
 * directly for a given fragment and provider.
 */
package com.elsaro.elsaro.FriendChooser.addnew;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FriendNewFragment_MembersInjector implements MembersInjector<FriendNewFragment> {
  private final Provider<Retrofit> mRetrofitProvider;

  public FriendNewFragment_MembersInjector(Provider<Retrofit> mRetrofitProvider) {  
    // This check runs only when Java assertions are enabled.
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
  }

  public static MembersInjector<FriendNewFragment> create(Provider<Retrofit> mRetrofitProvider) {  
      return new FriendNewFragment_MembersInjector(mRetrofitProvider);
  }

  @Override
  public void injectMembers(FriendNewFragment instance) {  
    // A null fragment is rejected with a NullPointerException before the field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRetrofit = mRetrofitProvider.get();
  }

  public static void injectMRetrofit(FriendNewFragment instance, Provider<Retrofit> mRetrofitProvider) {  
    instance.mRetrofit = mRetrofitProvider.get();
  }
}
