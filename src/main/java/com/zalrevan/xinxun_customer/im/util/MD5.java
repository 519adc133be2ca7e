/*
 * Computes MD5 digests and returns them as hex text through HexDump. The input can be a string's
 * UTF-8 bytes, a byte array, or a file read in 4096-byte chunks.
 */
package com.zalrevan.xinxun_customer.im.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class MD5 {

	/**
	 * <p>
	 * 将字符串进行md5加密
	 * </p>
	 */
	public static String getStringMD5(String string) {
		String md5 = null;
		// Null, empty or whitespace-only input yields null rather than a digest. Non-blank strings
		// are hashed without trimming.
		if (string != null && string.trim().length() >= 1) {
			try {
				byte[] bytes = string.getBytes("UTF-8");
				md5 = getMD5(bytes);
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e.getMessage(), e);
			}
		}
		return md5;
	}

	/**
	 * <p>
	 * 将字节数组进行md5加密
	 * </p>
	 */
	public static String getMD5(byte[] source) {
		String s = null;
		try {
			java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
			byte tmp[] = md.digest(source);
			s = HexDump.toHex(tmp);
		} catch (Exception e) {
			// Any digest failure is rethrown unchecked, so callers need no checked-exception
			// handling.
			throw new RuntimeException(e.getMessage(), e);
		}
		return s;
	}

	/**
	 * <p>
	 * 将文件流用md5加密
	 * </p>
	 */
	public static String getStreamMD5(String filePath) {
		String value = null;
		BufferedInputStream in = null;
		final int bufferSize = 4096;
		byte[] buffer = new byte[bufferSize];
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new BufferedInputStream(new FileInputStream(filePath));
			int readCount = 0;
			// read returns -1 at the end of the stream. Each chunk updates the digest in turn, so
			// the whole file is never held in memory.
			while ((readCount = in.read(buffer)) > 0) {
				digest.update(buffer, 0, readCount);
			}
			in.close();
			value = HexDump.toHex(digest.digest());
		} catch (Exception e) {
			// Any error, such as a missing file, is only printed and leaves value null, so null
			// means the file could not be hashed.
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return value;
	}
}
