package com.tornetra.client.feature.main.view

import com.tornetra.client.feature.main.presenter.MainPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds the single Moxy presenter field of MainActivity.
 */
class `MainActivity$$PresentersBinder` : PresenterBinder<MainActivity>() {

    override fun getPresenterFields(): List<PresenterField<in MainActivity>> {
        val list = ArrayList<PresenterField<in MainActivity>>(1)

        list.add(PresenterFieldBinding())

        return list
    }

    inner class PresenterFieldBinding : PresenterField<MainActivity>(
            "presenter", null, MainPresenter::class.java
        ) {
        override fun bind(target: MainActivity, presenter: MvpPresenter<*>) =
            with(target) { this.presenter = (presenter as MainPresenter) }

        /**
         * Delegates to createPresenter, so the injected provider creates the instance.
         */
        override fun providePresenter(target: MainActivity): MvpPresenter<*> = target.createPresenter()

    }
}
