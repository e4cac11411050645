/*
 * Installs itself once as the process-wide uncaught exception handler and keeps the handler it
 * replaced. On a crash it first writes a text log to a dated file under the app files directory,
 * then passes the exception on to that earlier handler. init must run with a Context before the
 * crash, because the log location comes from it.
 */
package net.dravator.temp.application;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.dravator.temp.help.FilePathUtil;

/**
 * 描述：未捕获异常处理，把崩溃信息写到日志文件，再交给系统默认的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";
	/**
	 * Created eagerly as the single shared instance; the private constructor keeps others from
	 * making a second one.
	 */
	private static CrashHandler instance = new CrashHandler();

	private Context context;
	/** 系统默认的处理器 **/
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		// If init was never called, context is null and getFilesDir throws inside the try, so no
		// file is written and the crash still reaches the next handler.
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// 已经设置过时不再设置，否则会交给自己
		if (current != this) {
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The log is written first because the handler it delegates to may end the process.
		saveCrashLog(thread, ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			ex.printStackTrace();
		}
	}

	/**
	 * 写崩溃日志：时间、设备、线程和异常堆栈
	 */
	private void saveCrashLog(Thread thread, Throwable ex) {
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		// One Date serves both the header line and the file name, so they always agree.
		Date now = new Date();
		printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now));
		printWriter.println("model: " + Build.MODEL + ", sdk: " + Build.VERSION.SDK_INT);
		printWriter.println("thread: " + thread.getName());
		ex.printStackTrace(printWriter);
		// Closing the PrintWriter only flushes into the in-memory StringWriter; the text is still
		// read below.
		printWriter.close();
		try {
			File dir = new File(context.getFilesDir(), FilePathUtil.CRASH_LOG_DIR);
			dir.mkdirs();
			// The name is crash-yyyyMMdd-HHmmss.log with one-second precision, so two crashes
			// within the same second write to the same name and the second replaces the first.
			File file = new File(dir, "crash-"
					+ new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(now) + ".log");
			FileOutputStream out = new FileOutputStream(file);
			out.write(writer.toString().getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			Log.e(TAG, "save crash log failed", e);
		}
	}
}
