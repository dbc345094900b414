/*
 * Resolves a single runtime permission to a Single<Boolean> by chaining result launchers and a
 * dialog helper built on one activity. checkBasePermission returns at once when the permission is
 * held. When the system asks for a rationale it explains first; otherwise it requests the
 * permission. If that request is refused and no rationale is due afterwards, it offers the app's
 * settings page and rechecks the permission on return. Launchers register with the activity when
 * built, so the Activity Result API requires creating them before the activity reaches STARTED.
 */
package com.tornetra.client.utils

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Asks for runtime permissions. A permission the user declined once is explained first (title,
 * info); one declined for good is offered through the app's system settings.
 */
class PermissionsDelegate(
    private val activity: ComponentActivity,
    private val permissionLauncher: Launcher<String, Boolean>,
    @Suppress("UNUSED_PARAMETER") permissionsLauncher: Launcher<Array<String>, Map<String, Boolean>>,
    private val settingsLauncher: Launcher<Intent, ActivityResult>,
    private val dialogs: Dialogs
) {
    /** Emits whether the permission is granted once the user has answered. */
    fun checkBasePermission(permission: String, title: String, info: String): Single<Boolean> = when {
        // Already granted: no dialog and no system prompt.
        granted(permission) -> Single.just(true)
        // The user refused before but can still be asked, so the explanation comes first, and
        // declining it yields false without any request.
        activity.shouldShowRequestPermissionRationale(permission) ->
            dialogs.ask(title, info).flatMap { if (it) permissionLauncher.launch(permission) else Single.just(false) }
        else -> permissionLauncher.launch(permission).flatMap { ok ->
            if (ok || activity.shouldShowRequestPermissionRationale(permission)) Single.just(ok)
            else dialogs.ask(title, info).flatMap { accepted ->
                if (!accepted) Single.just(false)
                else settingsLauncher.launch(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                ).map { granted(permission) }
            }
        }
    }

    /**
     * Reads the current grant state directly, so it also reflects a change the user made on the
     * settings screen.
     */
    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    /** A result launcher registered up front whose next result a Single delivers. */
    class Launcher<I, O : Any>(activity: ComponentActivity, contract: ActivityResultContract<I, O>) {
        /**
         * Holds the emitter of the launch awaiting a result; each launch overwrites it, so only
         * the most recent Single receives the next result.
         */
        private var pending: SingleEmitter<O>? = null
        /**
         * Registers in the constructor; the callback forwards each result to whichever emitter is
         * pending at that moment.
         */
        private val launcher = activity.registerForActivityResult(contract) { pending?.onSuccess(it) }

        /**
         * Nothing launches until the Single is subscribed, and each new subscription launches
         * again.
         */
        fun launch(input: I): Single<O> = Single.create {
            // Stored before launching so that the result callback can find it.
            pending = it
            launcher.launch(input)
        }
    }

    /**
     * Wraps an AlertDialog as a Single: OK emits true, while Cancel, back or a tap outside emit
     * false through the cancel listener.
     */
    class Dialogs(private val activity: ComponentActivity) {
        /** Emits true when the user agrees to go on. */
        fun ask(title: String, info: String): Single<Boolean> = Single.create { emitter ->
            AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(info)
                .setPositiveButton(android.R.string.ok) { _, _ -> emitter.onSuccess(true) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> emitter.onSuccess(false) }
                .setOnCancelListener { emitter.onSuccess(false) }
                .show()
        }
    }

    /**
     * Factories for the Launcher kinds the constructor takes, one per Activity Result contract.
     */
    companion object {
        fun createPermissionLauncher(activity: ComponentActivity) =
            Launcher(activity, ActivityResultContracts.RequestPermission())

        fun createPermissionsLauncher(activity: ComponentActivity) =
            Launcher(activity, ActivityResultContracts.RequestMultiplePermissions())

        /**
         * Opens the app-details settings page; its ActivityResult is ignored and only the grant
         * state afterwards counts.
         */
        fun createSettingsLauncher(activity: ComponentActivity) =
            Launcher(activity, ActivityResultContracts.StartActivityForResult())
    }
}
