/*
 * A storage-state check plus a stream-to-file copier that overwrites its target.
 */
package net.dravator.temp.file;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写
 */
public class FileRwUtil {

	/**
	 * 存储卡是否可用
	 */
	public static boolean sdcardState() {
		// Only the writable mounted state counts; read-only media give false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 把输入流写入文件(覆盖),写完关闭输入流
	 * @return 写入成功为true
	 */
	public static boolean writeFile(InputStream in, File file) {
		OutputStream out = null;
		try {
			File dir = file.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			// If mkdirs could not create the folder, this constructor throws and the catch returns
			// false.
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			// Removes the partly written file, so a failed copy leaves nothing behind.
			file.delete();
		} finally {
			try {
				// The input is closed on success too, so callers must not reuse the stream.
				in.close();
			} catch (IOException e) {
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		return false;
	}
}
