/*
 * The calls MainPresenter makes on the main screen. Each one states what to display, and the
 * presenter decides when to call it.
 */
package com.tornetra.client.feature.main.view

import bottomnav.BottomNavItem
import com.tornetra.client.common.bottomsheet.schoolSelection.SchoolSelectionBottomSheetDialog
import dialog.DialogModel
import moxy.MvpView
import snackbar.SnackbarNotificationType

interface MainView : MvpView {
    fun setUserName(userName: String?)

    /** "male", "female", or anything else for the placeholder. */
    fun setUserAvatar(userGender: String?)

    /**
     * True while the schools are syncing, false once the sync result arrives.
     */
    fun setSyncState(isProcessing: Boolean)

    /**
     * Called again with the full item list on every badge, selection or school change.
     */
    fun showBottomBar(bottomBarNavItem: List<BottomNavItem>)

    fun showSecondaryItems(items: List<BottomNavItem>)

    fun showSnackbar(notification: SnackbarNotificationType, message: String)

    /**
     * MainPresenter.onYesNo treats index 0 of cases as confirmation.
     */
    fun showYesNoDialog(question: String, cases: List<String>)

    fun showSchoolSelection(info: SchoolSelectionBottomSheetDialog.SchoolSelectionSource)

    fun showDialog(dialog: DialogModel.DialogBottomSheet)

    fun closeDrawer()
}
