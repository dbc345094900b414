package com.tornetra.client.base

import android.content.Context
import android.util.Log
import android.widget.Toast
import app.di.AppComponent
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import moxy.MvpPresenter
import moxy.MvpView
import navigation.Navigator

/**
 * Base of presenters with Rx work: their subscriptions (cleared when the presenter is destroyed),
 * the schedulers, and the app's navigator and error handler from the app's graph.
 */
abstract class BaseNotificationPresenter<V : MvpView> : MvpPresenter<V>() {
    private val disposables = CompositeDisposable()

    fun disposables() = disposables

    fun schedulers() = AppSchedulers

    fun errorHandler() = ErrorHandler(graph.context())

    fun navigator(): Navigator = graph.navigator()

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    object AppSchedulers {
        fun io(): Scheduler = Schedulers.io()
        fun ui(): Scheduler = AndroidSchedulers.mainThread()
    }

    /** Logs an error and shows its message; called on the main thread. */
    class ErrorHandler(private val context: Context) {
        fun handle(error: Throwable) {
            Log.e("TorneTra", "Request failed", error)
            Toast.makeText(context, error.message ?: error.toString(), Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        /** The app's graph, set by AppComponent: subclasses call the no-argument constructor. */
        lateinit var graph: AppComponent
    }
}
