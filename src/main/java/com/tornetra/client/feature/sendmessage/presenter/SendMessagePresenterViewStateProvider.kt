package com.tornetra.client.feature.sendmessage.presenter

import com.tornetra.client.feature.sendmessage.view.`SendMessageView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Found by Moxy by name; gives SendMessagePresenter its view state. */
class `SendMessagePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<*> = `SendMessageView$$State`()
}
