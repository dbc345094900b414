package com.tornetra.client.feature.aboutUser.view

import com.tornetra.client.base.CommandViewState
import model.ErrorInfo
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Moxy's view state for AboutUserView, written by hand. A show/hide pair shares one tag, so only
 * the last of the two is replayed; messages are delivered once.
 */
class `AboutUserView$$State` : CommandViewState<AboutUserView>(), AboutUserView {

    override fun setRootVisible(visible: Boolean) = command("root") { it.setRootVisible(visible) }

    override fun showUserData(data: AboutUserView.Data) = command("data") { it.showUserData(data) }

    override fun showStudents(students: List<Any>, position: Int) =
        command("students") { it.showStudents(students, position) }

    override fun showProgress() = command("progress") { it.showProgress() }

    override fun hideProgress() = command("progress") { it.hideProgress() }

    override fun showRefreshing() = command("refreshing") { it.showRefreshing() }

    override fun hideRefreshing() = command("refreshing") { it.hideRefreshing() }

    override fun showMessage(error: ErrorInfo, message: String) =
        command("message", OneExecutionStateStrategy::class.java) { it.showMessage(error, message) }
}
