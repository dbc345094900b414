/*
 * Glide's app module for TorneTraGlideModule. It passes options, component registration and the
 * manifest-parsing flag to one TorneTraGlideModule instance, excludes no library modules, and
 * builds each RequestManager as a GlideRequestManager.
 */
package com.bumptech.glide;

import android.content.Context;

import app.di.GlideRequestManager;
import app.di.TorneTraGlideModule;
import com.bumptech.glide.manager.RequestManagerRetriever;
import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor would generate for TorneTraGlideModule: Glide loads this class
 * by name and builds every RequestManager through its factory.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final TorneTraGlideModule appGlideModule = new TorneTraGlideModule();

  GeneratedAppGlideModuleImpl(Context context) {
  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    // TorneTraGlideModule returns false, so Glide does not look for modules declared in the
    // manifest.
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // The constructor reference matches the factory's single method, so each manager Glide asks
    // for is a GlideRequestManager.
    return GlideRequestManager::new;
  }
}
