/*
 * Streams a Retrofit response body into a named file in the public Downloads folder and offers the
 * result as an Observable. Nothing is written until someone subscribes, and each subscription
 * writes the file again. The Observable emits the File through onNext without calling onComplete,
 * or it emits an IOException as an error.
 */
package org.belneren.mobile99dots.utils

import android.os.Environment
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import java.io.File
import java.io.IOException
import okhttp3.ResponseBody
import okio.buffer
import okio.sink
import org.belneren.mobile99dots.ui.main.MatomoHelper
import retrofit2.Response

object PDFUtil {

    @JvmStatic
    fun createPdfObservable(response: Response<ResponseBody>, fileName: String): Observable<File> {
        return Observable.create { emitter ->
            writePdfToDownloads(fileName, response, emitter)
        }
    }

    private fun writePdfToDownloads(
        fileName: String,
        response: Response<ResponseBody>,
        emitter: ObservableEmitter<File>
    ) {
        try {
            val file = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absoluteFile,
                fileName
            )
            // If the body is null, !! throws a NullPointerException, which the IOException catch
            // does not handle. Both use blocks close the body and the sink even if the write
            // fails, and an existing file of the same name is overwritten.
            response.body()!!.use { body ->
                val sink = file.sink().buffer()
                sink.use { it.writeAll(body.source()) }
            }
            emitter.onNext(file)
        } catch (e: IOException) {
            emitter.onError(e)
        }
    }

    @JvmStatic
    fun trackAction(
        matomoHelper: MatomoHelper,
        path: String,
        value: String
    ) {
        // Records value under the ACTION custom dimension for path.
        matomoHelper.trackCustomDimension(
            path,
            MatomoHelper.CustomDimension.ACTION,
            value
        )
    }

}
