/*
 * Hashes the app's first package signature with MD5 into lowercase hex, and falls back to an empty
 * string if anything throws.
 */
package com.syrovia.yfsdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * 本应用签名证书的MD5（32位小写），无签名时为空串
 */
public class ApkSignature {

	public ApkSignature() {
	}

	public String getSignatureInfo(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			if (signatures == null || signatures.length == 0) {
				return "";
			}
			// Only signatures[0] is hashed, so any further signatures do not change the result.
			byte[] bytes = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
			StringBuilder builder = new StringBuilder();
			for (byte b : bytes) {
				// The mask gives 0..255, so each of the 16 digest bytes becomes exactly two hex
				// digits (for example -1 gives "ff"), for 32 characters in all.
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
