/*
 * Builds one download notification and later turns it into a "File Downloaded" notice that opens
 * the file when tapped. createNotificationChannel runs first: it picks a new id, registers a
 * high-importance channel, and creates an ongoing "Download in Progress" builder.
 * showDownloadedNotification then reuses that builder, the manager and the id from the companion
 * fields. Below API 26 (O), manager and builder are never set, so the null-safe calls in
 * showDownloadedNotification post nothing.
 */
package org.belneren.mobile99dots.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import java.io.File
import org.rntcp.nikshay.R

class NotificationUtils {
    companion object {
        /**
         * Shared by all callers, so a later createNotificationChannel call replaces the id and
         * builder that an earlier download would finish with.
         */
        var channel: NotificationChannel? = null
        var manager: NotificationManager? = null
        var builder: NotificationCompat.Builder? = null
        /**
         * toInt() keeps only the low 32 bits of the millisecond clock, so the id can be negative.
         */
        var notificationId: Int = System.currentTimeMillis().toInt()
        private val channelId: String = "reports_download_notifications"
        val channelName: String = "reports_download_notifications"

        fun createProgressNotification(context: Context) {
            builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Document")
                .setOngoing(true)
                .setContentText("Download in Progress")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
        }

        fun createNotificationChannel(context: Context) {
            // A new id per call means a new download gets its own notification instead of
            // replacing the last finished one.
            notificationId = System.currentTimeMillis().toInt()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channel = NotificationChannel(
                    channelId, channelName, NotificationManager.IMPORTANCE_HIGH
                )
                manager = (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                // The !! cannot fail here, because channel was assigned just above.
                manager?.createNotificationChannel(channel!!)
                createProgressNotification(context)
            }
        }

        fun showDownloadedNotification(
            filePath: File,
            extension: String,
            context: Context
        ) {
            var intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(
                FileProvider.getUriForFile(
                    context,
                    "org.rntcp.nikshay.fileprovider",
                    filePath
                ),
                if (extension == RemoteFileUtils.pdfExtension) {
                    "application/pdf"
                } else {
                    "image/*"
                }
            )
            var pendingIntent =
                PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            // Zero max with indeterminate false removes the progress bar from the notification.
            builder?.setProgress(0, 0, false)
            builder?.setContentTitle("Document")
            builder?.setContentText(filePath.name + " File Downloaded")
            builder?.setAutoCancel(true)
            builder?.setContentIntent(pendingIntent)
            // Posting under the same id replaces the progress notification rather than adding a
            // second one.
            manager?.notify(notificationId, builder?.build())
        }
    }
}
