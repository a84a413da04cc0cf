/*
 * Dagger MembersInjector that sets BookLaterFragment.mRetrofit from a Retrofit provider, calling
 * get() again on each injection. injectMembers throws NullPointerException for a null fragment,
 * while injectMRetrofit assigns the same field without that check. The constructor's null
 * assertion runs only when Java assertions are enabled.
 */
package com.elsaro.elsaro.home.prebook;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BookLaterFragment_MembersInjector implements MembersInjector<BookLaterFragment> {
  private final Provider<Retrofit> mRetrofitProvider;

  public BookLaterFragment_MembersInjector(Provider<Retrofit> mRetrofitProvider) {
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
  }

  public static MembersInjector<BookLaterFragment> create(Provider<Retrofit> mRetrofitProvider) {
    return new BookLaterFragment_MembersInjector(mRetrofitProvider);
  }

  @Override
  public void injectMembers(BookLaterFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRetrofit = mRetrofitProvider.get();
  }

  public static void injectMRetrofit(
      BookLaterFragment instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }
}
