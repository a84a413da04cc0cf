/*
 * Sets WebViewActivity.mRetrofit from a Retrofit provider for Dagger. injectMembers rejects a null
 * activity with a NullPointerException and takes one value from the provider's get() on each call.
 * injectMRetrofit makes the same assignment as a static helper, without the null check.
 */
package com.elsaro.elsaro.WebView;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings("cast")
public final class WebViewActivity_MembersInjector
    implements MembersInjector<WebViewActivity> {
  private final Provider<Retrofit> mRetrofitProvider;

  public WebViewActivity_MembersInjector(Provider<Retrofit> mRetrofitProvider) {
    // This is checked only when the JVM runs with assertions enabled.
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
  }

  public static MembersInjector<WebViewActivity> create(
      Provider<Retrofit> mRetrofitProvider) {
    return new WebViewActivity_MembersInjector(mRetrofitProvider);
  }

  @Override
  public void injectMembers(WebViewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRetrofit = mRetrofitProvider.get();
  }

  public static void injectMRetrofit(
      WebViewActivity instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }
}
