// Stand-in for RxDownloader (com.github.esafirm:RxDownloader), which no registry here serves.
// Downloads through the Android DownloadManager and emits the saved file's path once the download
// has finished (an error if it failed), on the main thread.
package com.esafirm.rxdownloader;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import io.reactivex.Observable;

public class RxDownloader {
    private final Context context;

    public RxDownloader(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Saves to destinationPath/fileName in the public external storage. */
    public Observable<String> download(String url, String fileName, String destinationPath, String mimeType,
                                       boolean showCompletedNotification) {
        return Observable.create(emitter -> {
            final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                    .setTitle(fileName)
                    .setMimeType(mimeType)
                    .setDestinationInExternalPublicDir(destinationPath, fileName)
                    .setNotificationVisibility(showCompletedNotification
                            ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                            : DownloadManager.Request.VISIBILITY_VISIBLE);
            final long id = manager.enqueue(request);
            final BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                        return;
                    }
                    String path = null;
                    try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id))) {
                        if (cursor != null && cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow(
                                DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                            String uri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                            path = uri == null ? null : Uri.parse(uri).getPath();
                        }
                    }
                    if (path != null) {
                        emitter.onNext(path);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new IllegalStateException("Download failed: " + url));
                    }
                }
            };
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
            emitter.setCancellable(() -> context.unregisterReceiver(receiver));
        });
    }
}
