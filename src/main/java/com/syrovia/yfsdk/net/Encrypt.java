/*
 * Wraps request and response text for transport. With aesTransfer on, the constructor draws one
 * random key per instance, encode encrypts and Base64-encodes with it, and decode reverses that,
 * so decode only recovers data encrypted under the same instance's key. With it off, both methods
 * pass the text through unchanged. readFromNetStream collects a response stream as UTF-8 text for
 * decoding.
 */
package com.syrovia.yfsdk.net;

import android.util.Base64;

import com.syrovia.yfsdk.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 传输加解密。启用AES传输时，每个实例生成一个16位随机密钥（作为表单字段key发送），
 * data 为 AES/ECB/PKCS5Padding 加密后的 Base64；不启用时原文传输，key为空串。
 */
public class Encrypt {

	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	private final boolean aesTransfer;
	private final String key;

	/**
	 * @param aesTransfer 是否启用AES加密传输数据
	 * @param aesLocal    是否使用AES加密本地化数据
	 * @param desParams   是否启用DES加密访问参数
	 * @param desTransfer 是否启用DES加密传输的数据
	 */
	public Encrypt(Boolean aesTransfer, Boolean aesLocal, Boolean desParams, Boolean desTransfer) {
		this.aesTransfer = aesTransfer;
		if (this.aesTransfer) {
			SecureRandom random = new SecureRandom();
			StringBuilder builder = new StringBuilder();
			// Sixteen ASCII characters give 16 UTF-8 bytes, which SecretKeySpec takes as an
			// AES-128 key; each character is drawn uniformly from the 62 in CHARS.
			for (int i = 0; i < 16; i++) {
				builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
			}
			key = builder.toString();
		} else {
			key = "";
		}
	}

	public String getKey() {
		return key;
	}

	/**
	 * 加密要发送的数据
	 */
	public String encode(String data) {
		if (!aesTransfer) {
			return data;
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
			byte[] bytes = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
			// NO_WRAP keeps the output on one line with no newline characters.
			return Base64.encodeToString(bytes, Base64.NO_WRAP);
		} catch (Exception e) {
			Logger.msg("加密失败：" + e.getMessage());
			// On failure the caller gets an empty string instead of an exception.
			return "";
		}
	}

	/**
	 * 解密返回的data，失败时返回空串（由调用方按数据格式异常处理）
	 */
	public String decode(String data) {
		if (!aesTransfer) {
			return data;
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
			// Base64.DEFAULT decoding accepts input with or without line breaks, so it also reads
			// NO_WRAP output.
			byte[] bytes = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
			return new String(bytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			Logger.msg("解密失败：" + e.getMessage());
			return "";
		}
	}

	/**
	 * 按UTF-8读出返回的数据流，读取失败返回null
	 */
	public String readFromNetStream(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		try {
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// The bytes are decoded only after all of them are read, so a multi-byte UTF-8 character
		// split across two 1024-byte reads still decodes correctly.
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * 要发送的数据的字节（UTF-8）
	 */
	public static byte[] computeData(String data, String key, boolean parametersNeedEncrypt, boolean requestNeedEncrypt) {
		return data.getBytes(StandardCharsets.UTF_8);
	}
}
