package com.tornetra.client.feature.aboutUser.presenter

import com.tornetra.client.feature.aboutUser.view.`AboutUserView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Moxy finds this by the presenter's name plus `$$ViewStateProvider`. */
class `AboutUserPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `AboutUserView$$State`()
}
