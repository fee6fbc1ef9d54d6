/*
 * Downloads a new APK through the system DownloadManager and shows its progress in a dialog.
 * downloadNewApk enqueues the request, stores its id in the downloadcomplete preferences for
 * UpdataBroadcastReceiver, and registers a DownloadChangeObserver on the downloads content URI.
 * Each change queries the download's byte counts and posts them to the handler, which creates the
 * ProgressDialog on first use and updates it in megabytes. Cancelling the dialog exits the game,
 * sets the static isCanced flag so the receiver skips installing, and removes the download.
 */
package com.syrovia.yfsdk.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.DownloadManager.Request;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.syrovia.yfsdk.YFSDK;

import java.io.File;

public class UpdateNewVersion { // 更新新版本的软件

	private Context context;
	private long downloadId;
	private DownloadManager dManager;
	public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
	private Handler handler;
	private ProgressDialog mProgress;
	private boolean isForced;
	/**
	 * Static so UpdataBroadcastReceiver can read it; the constructor resets it, so a cancel made
	 * under an earlier instance does not block installing a later download.
	 */
	public static boolean isCanced = false;

	public UpdateNewVersion(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		isCanced = false;
		dManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	private void UpdateDownloadProgress(int bytesSoFar, int totalSize) {
		if (mProgress == null) {
			mProgress = new ProgressDialog(context);
			mProgress.setTitle("更新中...");
			mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgress.setCancelable(true);
			mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// The cast requires the context given to the constructor to be an Activity.
					YFSDK.getInstance(null).exitGame((Activity) context);
					isCanced = true;
					// isCanced is set before the download is removed, so a completion broadcast
					// for this id does not start the installer.
					dManager.remove(downloadId);
				}
			});
			mProgress.setCanceledOnTouchOutside(false);
			mProgress.setProgressNumberFormat("%dM/%dM");
			mProgress.show();
		}
		// Sizes are cut to whole megabytes by integer division: a 5,500,000-byte file gives a max
		// of 5, and anything under 1,048,576 bytes shows 0M/0M.
		mProgress.setMax(totalSize / 1024 / 1024);
		mProgress.setProgress(bytesSoFar / 1024 / 1024);
		
	}

	public void cancelTask() {
		// Uses the id from the last downloadNewApk call; before any download it is still 0.
		dManager.remove(downloadId);
	}
	
	/**
	 * 下载新版本的软件
	 * 
	 * @param url
	 */
	public void downloadNewApk(String url) {

		File dest = new File(Environment.DIRECTORY_DOWNLOADS);
		if (!dest.exists()) {
			dest.mkdirs();
		}
		Uri uri = Uri.parse(url);
		Request request = new Request(uri);
		// The file name is the URL text after the last slash, so a URL ending in /game_v2.apk
		// saves as game_v2.apk in the public Downloads folder.
		String fileName = url.substring(url.lastIndexOf("/") + 1);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
		request.setDescription("新版本下载");
		request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setMimeType("application/vnd.android.package-archive");
		// 设置为可被媒体扫描器找到
		request.allowScanningByMediaScanner();
		// 设置为可见和可管理
		request.setVisibleInDownloadsUi(true);
		downloadId = dManager.enqueue(request);
		SharedPreferences sPreferences = context.getSharedPreferences("downloadcomplete", Context.MODE_PRIVATE);
		// commit writes synchronously, so the id is stored before this method returns and before
		// the receiver could look it up.
		sPreferences.edit().putLong("refernece", downloadId).commit();
		DownloadChangeObserver observer = new DownloadChangeObserver(handler);
		// The observer watches the downloads URI and its descendants, so it also fires for other
		// downloads; each change is narrowed to downloadId by the query.
		context.getContentResolver().registerContentObserver(CONTENT_URI, true, observer);
	}

	class DownloadChangeObserver extends ContentObserver{

		public DownloadChangeObserver(Handler handler) {
			super(handler);
		}
		
		@Override
		public void onChange(boolean selfChange) {
			Query query = new Query();
			query.setFilterById(downloadId);
			final Cursor cursor = dManager.query(query);
			if(cursor!=null&&cursor.moveToFirst()){
				final int fileSizeIdx = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
				final int bytesDLIdx = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
				// The cursor is read and closed inside the posted Runnable on the handler's
				// thread, which is also the only place the progress dialog is updated.
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						Log.i("text", cursor.getInt(bytesDLIdx) + "/" // 下载大小
								+ cursor.getInt(fileSizeIdx)); // 总大小
						UpdateDownloadProgress(cursor.getInt(bytesDLIdx), cursor.getInt(fileSizeIdx));
						cursor.close();
					}
				});
			} else if (cursor != null) {
				cursor.close();
			}
		}
	}
}
