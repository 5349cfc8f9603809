/*
 * Reads bytes from content Uris, derives and cleans file names, and saves downloads into the
 * public Downloads folder. saveFile picks an unused numbered name, then writes PDF bytes as they
 * are or re-encodes image bytes. On success it calls NotificationUtils.showDownloadedNotification.
 * On any failure it cancels NotificationUtils.notificationId, so that notification state should
 * already be set up for the same download.
 */
package org.belneren.mobile99dots.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class RemoteFileUtils {
    companion object {
        /**
         * Holds the last image that saveFile decoded, and stays set after the call returns.
         */
        var bitmap: Bitmap? = null
        var pdfExtension: String = "pdf"
        /**
         * The character class already matches each whitespace character, so whitespace is replaced
         * one character at a time. For example, "my  file.pdf" becomes "my__file.pdf".
         */
        var filenameSanitizePattern = "[^\\w\\d\\-.]|\\s+|\\t|\\n+"

        @Throws
        fun readUriBytes(uri: Uri?, context: Context): ByteArray? {
            val baos = ByteArrayOutputStream()
            var inputStream: InputStream? = null
            try {
                // A null uri throws here and is not caught. An IOException instead returns null.
                inputStream = context.contentResolver.openInputStream(uri!!)
                val buffer = ByteArray(1024)
                var len: Int
                while (inputStream!!.read(buffer).also { len = it } != -1) {
                    baos.write(buffer, 0, len)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            } finally {
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return baos.toByteArray()
        }

        @Throws(UnsupportedEncodingException::class)
        fun extractFileName(url: String): String? {
            var url = url
            url = URLDecoder.decode(url, "UTF-8")
            return url.substring(url.indexOf("/") + 1, url.length)
        }

        fun sanitizeFileName(filename: String): String {
            var filename = filename
            // Taken from the raw name before sanitizing and used only when the name is truncated
            // below.
            val extension = filename.substringAfterLast(".", "")
            filename = filename.replace(Regex(filenameSanitizePattern), "_")
            val fileParts = filename.split(".")
            // For example, "my report.v2.pdf" first becomes "my_report.v2.pdf", and then the three
            // parts are joined to "my_report_v2.pdf".
            if (fileParts.size > 2) {
                // Keep only the last dot as the extension separator
                filename =
                    fileParts.dropLast(1).joinToString("_") + "." + fileParts.last()
            }

            // The result is 90 characters plus "." plus the extension. A 120-character name with
            // no dot ends up as 90 characters followed by a bare ".".
            if (filename.length > 100) {
                filename = filename.substring(0, 90)
                filename = "$filename.$extension"
            }

            return filename
        }

        fun saveFile(fileName: String, context: Context, bytes: ByteArray) {
            try {
                var file: File
                val filecontents: OutputStream
                // Only the first two dot-separated parts are used, so "a.b.pdf" is saved as
                // "a_0.b".
                val fileNameArr = fileName.split(".")
                // Needs a dot, or this throws and the catch below
                // saves nothing. "report.pdf" gives "report_0.pdf", then "report_0(1).pdf", and so
                // on.
                val fileExt = fileNameArr[1]
                val fileNamePrefix = fileNameArr[0] + "_0"
                var fileName = fileNamePrefix
                file =
                    File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        "$fileName.${fileExt}"
                    )
                // Number the file until a name not yet used in Downloads is found
                var i = 0
                while (file.exists()) {
                    fileName = "${fileNamePrefix}(${++i}).${fileExt}"
                    file = File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        fileName
                    )
                }
                filecontents = FileOutputStream(file)
                try {
                    // This match is case-sensitive, so "x.PDF" goes down the image path.
                    if (fileExt == pdfExtension) {
                        filecontents.write(bytes)
                        filecontents.close()
                    } else {
                        // Non-PDF bytes are re-encoded as PNG for png names, else JPEG, at quality
                        // 100. If they don't decode, bitmap is null and the file stays empty.
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        val format = if (fileExt.equals("png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
                        bitmap?.compress(format, 100, filecontents)
                        filecontents.flush()
                        filecontents.close()
                    }
                } catch (e: Exception) {
                    // Closes the stream and deletes the partial file, then rethrows so the outer
                    // catch cancels the notification.
                    try {
                        filecontents.close()
                    } catch (ignored: IOException) {
                    }
                    file.delete()
                    throw e
                }
                // Runs only after the write succeeded without throwing.
                NotificationUtils.showDownloadedNotification(file, fileExt, context)
            } catch (e: Exception) {
                e.printStackTrace()
                NotificationUtils.manager?.cancel(NotificationUtils.notificationId)
            }
        }

        fun writeBytesToFile(file: File, pdfByteArray: ByteArray) {
            // Overwrites any existing file, and use closes the stream even if write throws; the
            // exception reaches the caller.
            FileOutputStream(file).use { outputStream ->
                outputStream.write(pdfByteArray)
            }
        }
    }
}
