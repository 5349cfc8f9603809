/*
 * Picks permission names by API level, checks whether they are granted, and shows a dialog that
 * sends the user to this app's system settings page. Nothing is stored between calls. Most helpers
 * branch on Build.VERSION.SDK_INT, so the permissions asked for or checked depend on the device's
 * Android version.
 */
package org.belneren.mobile99dots.utils

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import org.rntcp.nikshay.R

object ManagePermissions {
    /**
     * PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when every
     * permission is granted. Example: one granted and two denied sum to -2.
     */
    private fun sumPermissionResults(activity: Activity, permissions: List<String>): Int {
        return permissions.sumOf { ContextCompat.checkSelfPermission(activity, it) }
    }

    /**
     * An empty list sums to 0, so it counts as all granted.
     */
    fun hasAllPermissions(activity: Activity, list: List<String>): Boolean {
        return sumPermissionResults(activity, list) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Adds WRITE_EXTERNAL_STORAGE only below API 33. The list is changed in place without a
     * duplicate check.
     */
    fun addStoragePermissionIfNeeded(permissions: MutableList<String>) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * S_V2 is API 32, so this applies from API 33. Below that it returns null, which callers must
     * drop before requesting.
     */
    fun getNotificationPermission(): String? {
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            Manifest.permission.POST_NOTIFICATIONS
        } else {
            null
        }
    }

    fun getMediaImagesPermission(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
    }

    fun showPermissionDeniedDialog(context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(context.getString(R.string.denied_permission_title))
        builder.setMessage(context.getString(R.string.denied_permission_message))
        builder.setPositiveButton("Grant") { dialog, _ ->
            openAppSettings(context, dialog)
        }
        builder.setNegativeButton(context.getString(R.string.cancel)) { dialog, _ ->
            dismissDialog(dialog)
        }
        builder.show()
    }

    private fun dismissDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    /**
     * The dialog is cancelled first. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the
     * settings screen, and the package Uri opens this app's own details page.
     */
    private fun openAppSettings(context: Context, dialog: DialogInterface) {
        dialog.cancel()
        context.startActivity(Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            data = Uri.fromParts("package", context.packageName, null)
        })
    }


    fun hasStoragePermission(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 and above: treated as granted
            true
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23: treated as granted
            true
        } else {
            // API 23 to 32: check whether WRITE_EXTERNAL_STORAGE is granted
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }
    }


}
