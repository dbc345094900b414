package com.tornetra.client.feature.main.view

import about.AboutDialog

/**
 * Used as a lazy initializer, so an AboutDialog is built only on first access.
 */
object AboutDialogFactory : () -> AboutDialog {
    override fun invoke(): AboutDialog = AboutDialog()
}
