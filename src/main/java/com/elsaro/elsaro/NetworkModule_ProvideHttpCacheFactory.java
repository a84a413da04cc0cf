/*
 * Dagger factory for the HTTP cache. Each get asks the provider for the Application, passes it to
 * NetworkModule.provideHttpCache and returns the result; a null result throws
 * NullPointerException.
 */
package com.elsaro.elsaro;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class NetworkModule_ProvideHttpCacheFactory implements Factory<Cache> {
  private final NetworkModule module;

  /**
   * Read on every get rather than in the constructor, so the Application is needed only once a
   * cache is actually requested.
   */
  private final Provider<Application> applicationProvider;

  public NetworkModule_ProvideHttpCacheFactory(
      NetworkModule module,
      Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    return Preconditions.checkNotNull(
        module.provideHttpCache(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cache> create(
      NetworkModule module,
      Provider<Application> applicationProvider) {
    return new NetworkModule_ProvideHttpCacheFactory(module, applicationProvider);
  }
}
