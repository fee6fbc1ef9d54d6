/*
 * Launches the package installer when the download recorded by UpdateNewVersion finishes. The
 * broadcast's download id is compared with the one UpdateNewVersion stored under refernece in the
 * downloadcomplete preferences, and the install is skipped once the user has cancelled the
 * progress dialog, which sets the static UpdateNewVersion.isCanced flag.
 */
package com.syrovia.yfsdk.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class UpdataBroadcastReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		long completedId = intent.getLongExtra("extra_download_id", -1);
		SharedPreferences sharedPreferences = context.getSharedPreferences("downloadcomplete", Context.MODE_PRIVATE);
		// The stored id defaults to 0 while a missing extra gives -1, so an intent without an id
		// never matches.
		long downloadId = sharedPreferences.getLong("refernece", 0);
		
		if(!UpdateNewVersion.isCanced&&downloadId == completedId){
			DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			Intent install = new Intent(Intent.ACTION_VIEW);
			Uri downloadFileUri = dManager.getUriForDownloadedFile(completedId);
			install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
			// NEW_TASK is needed because the activity is started from a receiver's context; the
			// grant flags let the installer open the content URI returned by DownloadManager.
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			install.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			context.startActivity(install);
		}
	}
}
