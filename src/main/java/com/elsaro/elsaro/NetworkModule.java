/*
 * Builds the networking objects Dagger hands out. A disk cache and a logging interceptor feed the
 * OkHttpClient, and that client, together with a Gson instance, feeds Retrofit. Every provider is
 * @Singleton, so within one component each object is built once and shared.
 */
package com.elsaro.elsaro;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Dagger module for the backend's Retrofit and the default shared preferences. The system property
 * elsaro.endpoint, when set, replaces the base URL given to the constructor.
 */
@Module
public class NetworkModule {

    /**
     * Fallback base URL. The system property is read only when Retrofit is first built, so setting
     * it after that has no effect on the shared instance.
     */
    private String mBaseUrl;

    public NetworkModule(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    @Provides
    @Singleton
    SharedPreferences providesSharedPreferences(Application application) {
        // The same default preferences that PrefUtil reads.
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    @Provides
    @Singleton
    Cache provideHttpCache(Application application) {
        // 10 × 1024 × 1024 = 10,485,760 bytes; beyond this OkHttp evicts the least recently used
        // responses from the cache directory.
        int cacheSize = 10 * 1024 * 1024;
        return new Cache(application.getCacheDir(), cacheSize);
    }

    @Provides
    @Singleton
    Gson provideGson() {
        return new Gson();
    }

    @Provides
    @Singleton
    HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Release builds log nothing; BODY in debug builds writes full requests and responses,
        // headers and bodies, to the log.
        logging.setLevel(BuildConfig.DEBUG
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return logging;
    }

    @Provides
    @Singleton
    OkHttpClient provideOkhttpClient(Cache cache, HttpLoggingInterceptor loggingInterceptor) {
        // Application interceptors run in the order they are added, so the logger sees each
        // request as the token interceptor passed it on, including any headers it added.
        return new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(RetrofitInstance.tokenInterceptor())
                .addInterceptor(loggingInterceptor)
                .build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
        // Retrofit rejects a base URL whose path does not end in '/', and this applies both to the
        // property value and to the fallback.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(RetrofitInstance.ENDPOINT_PROPERTY, mBaseUrl))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();
    }
}
