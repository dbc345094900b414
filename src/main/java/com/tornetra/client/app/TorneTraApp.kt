/*
 * Creates the AppComponent in onCreate and sends each object handed to androidInjector to the
 * injector for its class: MainActivity and AboutUserActivity are handled, and any other type
 * throws.
 */
package com.tornetra.client.app

import android.app.Application
import app.di.AboutUserActivityInjector
import app.di.AppComponent
import app.di.MainActivityInjector
import com.tornetra.client.feature.aboutUser.view.AboutUserActivity
import com.tornetra.client.feature.main.view.MainActivity
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector

/**
 * Builds the app's graph once; AndroidInjection hands each activity to its injector.
 */
class TorneTraApp : Application(), HasAndroidInjector {

    /**
     * Set in onCreate; reading it before then throws.
     */
    lateinit var component: AppComponent

    override fun onCreate() {
        super.onCreate()
        component = AppComponent(this)
    }

    override fun androidInjector(): AndroidInjector<Any> = AndroidInjector {
        when (it) {
            is MainActivity -> MainActivityInjector.inject(component, it)
            is AboutUserActivity -> AboutUserActivityInjector.inject(component, it)
            else -> throw IllegalArgumentException("No injector for ${it.javaClass.name}")
        }
    }
}
