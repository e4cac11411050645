/*
 * Stand-in for the file cache library com.cache.file (CacheManager), written from the app's
 * calls only: the constructor (Context, cache dir) and the string put/get that CacheJsonAction uses.
 */
package com.cache.file.core;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;

/**
 * A small file cache of strings by key: one UTF-8 file per key in the dir under the app's files dir.
 */
public class CacheManager {

	private static final String TAG = "CacheManager";
	private File cacheDir;

	public CacheManager(Context context, String dir) {
		cacheDir = new File(context.getFilesDir(), dir);
		cacheDir.mkdirs();
	}

	/**
	 * Stores value under key, replacing what was there.
	 */
	public synchronized void putString(String key, String value) {
		File file = getFile(key);
		File tmp = new File(file.getPath() + ".tmp");
		try {
			FileOutputStream out = new FileOutputStream(tmp);
			out.write(value.getBytes("UTF-8"));
			out.close();
			tmp.renameTo(file);
		} catch (Exception e) {
			Log.e(TAG, "put " + key + " : " + e);
		}
	}

	/**
	 * The value stored under key, or null when there is none.
	 */
	public synchronized String getString(String key) {
		File file = getFile(key);
		if (!file.exists()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return new String(out.toByteArray(), "UTF-8");
		} catch (Exception e) {
			Log.e(TAG, "get " + key + " : " + e);
			return null;
		}
	}

	/** the file is named by the MD5 of the key **/
	private File getFile(String key) {
		StringBuilder name = new StringBuilder();
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			for (byte b : digest) {
				name.append(String.format("%02x", b & 0xff));
			}
		} catch (Exception e) {
			name.append(Integer.toHexString(key.hashCode()));
		}
		return new File(cacheDir, name.toString());
	}
}
