/*
 * Joins fixed connection-string fragments with the account name and key from string resources,
 * then opens a blob container named by another resource. uploadFile shows a progress notification
 * and then downloads the named blob on a new thread. The downloaded bytes go to
 * RemoteFileUtils.saveFile. Setup errors reach the caller, but download errors are handled inside
 * the thread.
 */
package org.belneren.mobile99dots.utils

import android.content.Context
import com.microsoft.azure.storage.CloudStorageAccount
import com.microsoft.azure.storage.StorageException
import com.microsoft.azure.storage.blob.CloudBlobContainer
import org.rntcp.nikshay.R
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.URISyntaxException
import java.security.InvalidKeyException

class AzureUtils {

    companion object {

        /**
         * The three fragments are joined in order with the resource values between them; the
         * public getters only return them.
         */
        private val accountNamePrefix = "DefaultEndpointsProtocol=https;AccountName="

        private val accountKeyPrefix = ";AccountKey="

        private val endpointSuffix = ";EndpointSuffix=core.windows.net"

        fun getAccountNamePrefix(): String {
            return accountNamePrefix
        }

        fun getAccountKeyPrefix(): String {
            return accountKeyPrefix
        }

        fun getEndpointSuffix(): String {
            return endpointSuffix
        }

        /**
         * The whole blob is buffered in memory before being saved. Any failure is printed and the
         * progress notification is removed; callers never see it.
         */
        private fun downloadBlob(container: CloudBlobContainer, fileName: String, context: Context){
            try {
                val outputStream = ByteArrayOutputStream()
                container.getBlockBlobReference(fileName).download(outputStream)
                // saveFile is reached only after the whole download has succeeded, so a failed
                // download never writes a partial file.
                RemoteFileUtils.saveFile(fileName, context, outputStream.toByteArray())
            } catch (e: Exception) {
                e.printStackTrace()
                // Cancel is skipped when manager is null; on success this method does not cancel
                // the notification itself.
                NotificationUtils.manager?.cancel(NotificationUtils.notificationId)
            }
        }

        /**
         * Parsing and container lookup run on the caller's thread and may throw the declared
         * exceptions; the method returns as soon as the download thread starts.
         */
        @Throws(IOException::class, StorageException::class, URISyntaxException::class, InvalidKeyException::class)
        fun uploadFile(fileName: String, context: Context) {
            // Resources "acct" and "k" give
            // "DefaultEndpointsProtocol=https;AccountName=acct;AccountKey=k;EndpointSuffix=core.windows.net".
            val connectionString = AzureUtils.getAccountNamePrefix() +
                    context.resources.getString(R.string.azure_account_name) +
                    AzureUtils.getAccountKeyPrefix() +
                    context.resources.getString(R.string.azure_account_key) +
                    AzureUtils.getEndpointSuffix()

            // Retrieve storage account from connection-string.
            val storageAccount = CloudStorageAccount.parse(connectionString)

            // Create the blob client.
            val blobClient = storageAccount.createCloudBlobClient()

            // Get a reference to a container.
            val container = blobClient.getContainerReference(
                context.resources.getString(R.string.azure_container_name)
            )

            // Notification
            NotificationUtils.createNotificationChannel(context)
            val notificationManager = NotificationUtils.manager
            if (notificationManager != null) {
                // Posted before the thread starts, so it is visible while the download runs;
                // nothing is shown when manager is null.
                notificationManager.notify(NotificationUtils.notificationId, NotificationUtils.builder?.build())
            }

            // A plain Thread ties the download to no lifecycle: it keeps the captured context and
            // runs on after the caller has returned.
            Thread{
                downloadBlob(
                        container,
                        fileName,
                        context
                )
            }.start()
        }
    }
}
