/*
 * Gives Moxy the single presenter field of AboutUserActivity. The presenter comes from the
 * activity's providePresenter and is then assigned to its presenter field.
 */
package com.tornetra.client.feature.aboutUser.view

import com.tornetra.client.feature.aboutUser.presenter.AboutUserPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Binds AboutUserActivity's presenter field, which Moxy finds by this class's name. */
class `AboutUserActivity$$PresentersBinder` : PresenterBinder<AboutUserActivity>() {

    override fun getPresenterFields(): List<PresenterField<in AboutUserActivity>> =
        listOf(object : PresenterField<AboutUserActivity>("presenter", null, AboutUserPresenter::class.java) {
            override fun bind(target: AboutUserActivity, presenter: MvpPresenter<*>) {
                // The cast holds because this field declares AboutUserPresenter as its class and
                // creates it through providePresenter.
                target.presenter = presenter as AboutUserPresenter
            }

            override fun providePresenter(target: AboutUserActivity): MvpPresenter<*> = target.providePresenter()
        })
}
