/*
 * Fills the fragment's mRetrofit field from a provider. injectMembers does this for a whole
 * instance and throws on a null one, and the static injectMRetrofit sets the same field for a
 * given instance and provider.
 */
package com.elsaro.elsaro.FriendChooser.chooser;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FriendChooserFragment_MembersInjector implements MembersInjector<FriendChooserFragment> {
  private final Provider<Retrofit> mRetrofitProvider;

  public FriendChooserFragment_MembersInjector(Provider<Retrofit> mRetrofitProvider) {  
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
  }

  public static MembersInjector<FriendChooserFragment> create(Provider<Retrofit> mRetrofitProvider) {  
      return new FriendChooserFragment_MembersInjector(mRetrofitProvider);
  }

  @Override
  public void injectMembers(FriendChooserFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on each injection, so the provider decides whether instances share one
    // Retrofit.
    instance.mRetrofit = mRetrofitProvider.get();
  }

  public static void injectMRetrofit(FriendChooserFragment instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }
}
