package com.tornetra.client.feature.main.presenter

import com.tornetra.client.feature.main.view.`MainView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Moxy finds the view state of MainPresenter through this class, by name. */
class `MainPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `MainView$$State`()
}
