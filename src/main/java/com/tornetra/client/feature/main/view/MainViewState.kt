package com.tornetra.client.feature.main.view

import bottomnav.BottomNavItem
import com.tornetra.client.common.bottomsheet.schoolSelection.SchoolSelectionBottomSheetDialog
import dialog.DialogModel
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy
import snackbar.SnackbarNotificationType

/**
 * Moxy's view state for MainView, written by hand: what the screen shows is replayed (the last
 * command of each tag), while messages, sheets and closing the drawer happen once.
 */
class `MainView$$State` : MvpViewState<MainView>(), MainView {

    private fun command(tag: String, once: Boolean = false, action: (MainView) -> Unit) {
        val strategy: Class<out StateStrategy> =
            if (once) OneExecutionStateStrategy::class.java else AddToEndSingleTagStrategy::class.java
        val command = object : ViewCommand<MainView>(tag, strategy) {
            override fun apply(view: MainView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun setUserName(userName: String?) = command("userName") { it.setUserName(userName) }

    override fun setUserAvatar(userGender: String?) = command("avatar") { it.setUserAvatar(userGender) }

    override fun setSyncState(isProcessing: Boolean) = command("sync") { it.setSyncState(isProcessing) }

    override fun showBottomBar(bottomBarNavItem: List<BottomNavItem>) =
        command("bottomBar") { it.showBottomBar(bottomBarNavItem) }

    override fun showSecondaryItems(items: List<BottomNavItem>) = command("secondary") { it.showSecondaryItems(items) }

    override fun showSnackbar(notification: SnackbarNotificationType, message: String) =
        command("snackbar", true) { it.showSnackbar(notification, message) }

    override fun showYesNoDialog(question: String, cases: List<String>) =
        command("yesNo", true) { it.showYesNoDialog(question, cases) }

    override fun showSchoolSelection(info: SchoolSelectionBottomSheetDialog.SchoolSelectionSource) =
        command("school", true) { it.showSchoolSelection(info) }

    override fun showDialog(dialog: DialogModel.DialogBottomSheet) = command("dialog", true) { it.showDialog(dialog) }

    override fun closeDrawer() = command("closeDrawer", true) { it.closeDrawer() }
}
