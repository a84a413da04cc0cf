package com.elsaro.elsaro;

import com.elsaro.elsaro.Utils.PrefUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit instances built outside Dagger: the backend's, with default or longer timeouts, and
 * Google's web APIs. The system properties elsaro.endpoint and elsaro.google.endpoint, when set,
 * replace the two base URLs. Each call builds a new instance, so a changed property is seen at
 * once.
 */
public class RetrofitInstance {

    static final String ENDPOINT_PROPERTY = "elsaro.endpoint";
    static final String GOOGLE_ENDPOINT_PROPERTY = "elsaro.google.endpoint";

    /**
     * The same host as the Dagger Retrofit of ElsaroApplication, so a token issued through one is
     * known to the other.
     */
    private static final String BASE_URL = "https://api.ridehail.example/v2/mobile/";
    private static final String GOOGLE_BASE_URL = "https://maps.googleapis.com/maps/";

    /**
     * Default OkHttp timeouts apply. The token is read on each request, so a token stored after
     * this call is still sent.
     */
    public static Retrofit getRetrofitInstance() {
        return buildBackendInstance(new OkHttpClient.Builder());
    }

    /**
     * For calls the backend may hold open, such as a ride request waiting for a driver. Both
     * timeouts are in seconds.
     */
    public static Retrofit getRetrofitInstanceWithExtraTimeout(int connectTimeout, int readTimeout) {
        // Only the connect and read timeouts change; the write timeout stays at OkHttp's default.
        return buildBackendInstance(new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS));
    }

    /**
     * Google's web APIs get no API token. With isLoggingEnabled the requests and replies are
     * logged; every caller passes false, for the plain instance of AddressPresenter's builder.
     */
    public static Retrofit getGoogleAPIInstance(boolean isLoggingEnabled) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        if (isLoggingEnabled) {
            // BODY logs headers and full request and reply bodies.
            clientBuilder.addInterceptor(new HttpLoggingInterceptor()
                    .setLevel(HttpLoggingInterceptor.Level.BODY));
        }
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(GOOGLE_ENDPOINT_PROPERTY, GOOGLE_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .client(clientBuilder.build())
                .build();
    }

    /**
     * Adds the stored API token to every backend request, in the header the backend reads to know
     * the user.
     */
    static Interceptor tokenInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // header replaces any value the request already has for this key instead of adding
                // a second one.
                Request request = chain.request().newBuilder()
                        .header(Constant.HEADER_KEY, PrefUtil.getString(Constant.API_TOKEN))
                        .build();
                return chain.proceed(request);
            }
        };
    }

    /**
     * The token interceptor is added after any caller settings, so every backend instance sends
     * it.
     */
    private static Retrofit buildBackendInstance(OkHttpClient.Builder clientBuilder) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(ENDPOINT_PROPERTY, BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .client(clientBuilder.addInterceptor(tokenInterceptor()).build())
                .build();
    }
}
