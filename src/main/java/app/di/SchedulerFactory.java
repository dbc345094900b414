package app.di;

import static yf.f_2.d;

import android.content.Context;

import yf.c_2;
import yf.g_2;

/**
 * Produces the x0.i_2 value that the CoreModule derives from the Context. The Context provider and
 * the module both run again on every get().
 */
public final class SchedulerFactory implements c_2<x0.i_2> {
  public final CoreModule module;
  public final g_2<Context> contextProvider;

  public SchedulerFactory(CoreModule module, g_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SchedulerFactory create(CoreModule module, g_2<Context> contextProvider) {
    return new SchedulerFactory(module, contextProvider);
  }

  public static x0.i_2 provideScheduler(CoreModule instance, Context context) {
    return d(instance.provideScheduler(context));
  }

  @Override
  public x0.i_2 get() {
    return provideScheduler(module, contextProvider.get());
  }
}
