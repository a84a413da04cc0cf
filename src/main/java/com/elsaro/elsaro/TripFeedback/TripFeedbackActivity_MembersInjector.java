/*
 * Fills TripFeedbackActivity's Retrofit field from a Provider, calling get() again on each
 * injection.
 */
package com.elsaro.elsaro.TripFeedback;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TripFeedbackActivity_MembersInjector implements MembersInjector<TripFeedbackActivity> {

    public TripFeedbackActivity_MembersInjector(Provider<Retrofit> mRetrofitProvider) {
        assert mRetrofitProvider != null;
        this.mRetrofitProvider = mRetrofitProvider;
    }

    private final Provider<Retrofit> mRetrofitProvider;

    public static MembersInjector<TripFeedbackActivity> create(Provider<Retrofit> mRetrofitProvider) {
        return new TripFeedbackActivity_MembersInjector(mRetrofitProvider);
    }

    /**
     * A null activity is rejected with NullPointerException before the assignment; the static
     * injectMRetrofit below assigns without that check.
     */
    @Override
    public void injectMembers(TripFeedbackActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mRetrofit = mRetrofitProvider.get();
    }

    public static void injectMRetrofit(TripFeedbackActivity instance, Provider<Retrofit> mRetrofitProvider) {
        instance.mRetrofit = mRetrofitProvider.get();
    }

}
