/*
 * Dagger uses this to fill the mRetrofit field of an already-created TripDetailActivity from the
 * supplied Provider; create builds the injector and injectMembers does the assignment.
 */
package com.elsaro.elsaro.TripDetail;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TripDetailActivity_MembersInjector implements MembersInjector<TripDetailActivity> {
    private final Provider<Retrofit> mRetrofitProvider;

    public TripDetailActivity_MembersInjector(Provider<Retrofit> mRetrofitProvider) {
        // This check runs only when the JVM has assertions enabled.
        assert mRetrofitProvider != null;
        this.mRetrofitProvider = mRetrofitProvider;
    }

    public static MembersInjector<TripDetailActivity> create(Provider<Retrofit> mRetrofitProvider) {
        return new TripDetailActivity_MembersInjector(mRetrofitProvider);
    }

    @Override
    public void injectMembers(TripDetailActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Calls get on every injection, so whether the same Retrofit comes back depends on the
        // provider.
        instance.mRetrofit = mRetrofitProvider.get();
    }

    public static void injectMRetrofit(TripDetailActivity instance, Provider<Retrofit> mRetrofitProvider) {
        instance.mRetrofit = mRetrofitProvider.get();
    }
}
