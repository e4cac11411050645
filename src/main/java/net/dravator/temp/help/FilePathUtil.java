package net.dravator.temp.help;

/**
 * 描述：应用用到的目录，都是应用文件目录(getFilesDir())下的相对路径。
 */
public class FilePathUtil {

	/** 图片缓存 **/
	public static final String CACHE_IMG_DIR = "cache/img";
	/** 接口 json 缓存 **/
	public static final String CACHE_JSON_DIR = "cache/json";
	/** 崩溃日志 **/
	public static final String CRASH_LOG_DIR = "crash";
}
