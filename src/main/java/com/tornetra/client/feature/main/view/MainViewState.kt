/*
 * Implements MainView by wrapping each call in a command under its own tag, which CommandViewState
 * keeps and runs against the attached views. Five calls (user name, avatar, sync state, bottom
 * bar, secondary items) rely on command's default strategy. The other five pass
 * OneExecutionStateStrategy.
 */
package com.tornetra.client.feature.main.view

import bottomnav.BottomNavItem
import com.tornetra.client.base.CommandViewState
import com.tornetra.client.common.bottomsheet.schoolSelection.SchoolSelectionBottomSheetDialog
import dialog.DialogModel
import moxy.viewstate.strategy.OneExecutionStateStrategy
import snackbar.SnackbarNotificationType

/**
 * Moxy's view state for MainView, written by hand: what the screen shows is replayed (the last
 * command of each tag), while messages, sheets and closing the drawer happen once.
 */
class `MainView$$State` : CommandViewState<MainView>(), MainView {

    override fun setUserName(userName: String?) = command("userName") { it.setUserName(userName) }

    /**
     * Takes the user's gender string rather than an image, may be null, and hands it to the view
     * unchanged.
     */
    override fun setUserAvatar(userGender: String?) = command("avatar") { it.setUserAvatar(userGender) }

    override fun setSyncState(isProcessing: Boolean) = command("sync") { it.setSyncState(isProcessing) }

    override fun showBottomBar(bottomBarNavItem: List<BottomNavItem>) =
        command("bottomBar") { it.showBottomBar(bottomBarNavItem) }

    override fun showSecondaryItems(items: List<BottomNavItem>) = command("secondary") { it.showSecondaryItems(items) }

    /**
     * A view that attaches after this call misses the snackbar, and the same holds for the yes/no
     * question, school selection, dialog and drawer closing below.
     */
    override fun showSnackbar(notification: SnackbarNotificationType, message: String) =
        command("snackbar", OneExecutionStateStrategy::class.java) { it.showSnackbar(notification, message) }

    override fun showYesNoDialog(question: String, cases: List<String>) =
        command("yesNo", OneExecutionStateStrategy::class.java) { it.showYesNoDialog(question, cases) }

    override fun showSchoolSelection(info: SchoolSelectionBottomSheetDialog.SchoolSelectionSource) =
        command("school", OneExecutionStateStrategy::class.java) { it.showSchoolSelection(info) }

    override fun showDialog(dialog: DialogModel.DialogBottomSheet) = command("dialog", OneExecutionStateStrategy::class.java) { it.showDialog(dialog) }

    /**
     * Carries no data; the view only closes its drawer.
     */
    override fun closeDrawer() = command("closeDrawer", OneExecutionStateStrategy::class.java) { it.closeDrawer() }
}
