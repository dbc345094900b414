package factory;

import view.View;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Cette classe sert à faire de l'injection de dépendence. Elle sert à instancier
 * le {@link Presenter} en injectant la {@link View}.
 */
public final class ProviderFactory implements Factory {

    public final Provider provider;

    public ProviderFactory(Provider provider) {
        this.provider = provider;
    }

    public static ProviderFactory create(Provider provider) {
        return new ProviderFactory(provider);
    }

    public static Presenter newInstance(View view) {
        return new Presenter(view);
    }

    @Override
    public Presenter get() {
        // The provider must return a View or the cast throws ClassCastException; every call builds
        // a new Presenter.
        return newInstance((View) provider.get());
    }
}
