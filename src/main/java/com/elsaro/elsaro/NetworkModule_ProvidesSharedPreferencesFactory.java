/*
 * Dagger factory for SharedPreferences. On each get it fetches the Application from its provider
 * and returns the result of NetworkModule.providesSharedPreferences; a null result throws
 * NullPointerException.
 */
package com.elsaro.elsaro;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesSharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  public NetworkModule_ProvidesSharedPreferencesFactory(
      NetworkModule module,
      Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // Every object this factory returns reads and writes the application's default preferences
    // file, so values written through one are visible through another.
    return Preconditions.checkNotNull(
        module.providesSharedPreferences(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(
      NetworkModule module,
      Provider<Application> applicationProvider) {
    return new NetworkModule_ProvidesSharedPreferencesFactory(module, applicationProvider);
  }
}
