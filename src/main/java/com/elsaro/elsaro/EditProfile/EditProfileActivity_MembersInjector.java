/*
 * Supplies an EditProfileActivity with its Retrofit instance. injectMembers takes one from the
 * provider held since construction and writes it into the activity's mRetrofit field. The static
 * helper does the same with a provider passed on each call.
 */
package com.elsaro.elsaro.EditProfile;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class EditProfileActivity_MembersInjector implements MembersInjector<EditProfileActivity> {
  private final Provider<Retrofit> mRetrofitProvider;

  public EditProfileActivity_MembersInjector(Provider<Retrofit> mRetrofitProvider) {
    // The assert runs only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later at get().
    assert mRetrofitProvider != null;
    this.mRetrofitProvider = mRetrofitProvider;
  }

  public static MembersInjector<EditProfileActivity> create(Provider<Retrofit> mRetrofitProvider) {
    return new EditProfileActivity_MembersInjector(mRetrofitProvider);
  }

  @Override
  public void injectMembers(EditProfileActivity instance) {
    // A null activity is rejected before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRetrofit = mRetrofitProvider.get();
  }

  public static void injectMRetrofit(EditProfileActivity instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }
}
