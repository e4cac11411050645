/*
 * Base class for background requests. execute sets the page number and writes it into the request
 * params as "pageNo". It then calls onPreExecute on the calling thread and clears the old result.
 * Next it runs doInbackground on a new thread and posts onPostExecute to the main looper.
 * Subclasses store their result with update, and listeners read it with getData inside
 * onPostExecute.
 */
package net.dravator.temp.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * 描述：后台请求的基类。execute 在后台线程里运行 doInbackground，
 * 之前和之后在 UI 线程回调 TaskListener；子类用 update 存结果，调用方用 getData 取。
 * 分页：刷新时从第 1 页开始，加载更多时页码加 1。
 */
public abstract class BaseAction {

	protected Context context;
	/** 请求参数，调用方用 setRequestParams 设置 **/
	protected HashMap<String, Object> requestParams;
	/** 每页条数，请求参数里没有 pageSize 时用它判断是否还有下一页 **/
	protected int PAGESIZE = 15;

	/**
	 * Optional; without it the request still runs but nobody is told.
	 */
	private TaskListener taskListener;
	/** 当前页码 **/
	private int currentPage = 0;
	/** 后台请求的结果 **/
	private Object data;

	public BaseAction(Context context) {
		this.context = context;
	}

	/**
	 * 在后台线程里执行的请求
	 */
	protected abstract void doInbackground();

	/**
	 * 开始请求。isRefresh 为 true 时从第一页开始，否则取下一页。
	 */
	public void execute(boolean isRefresh) {
		// For example, refresh gives page 1, and two following load-more calls give pages 2 and 3.
		if (isRefresh) {
			currentPage = 1;
		} else {
			currentPage++;
		}
		if (requestParams != null) {
			// Writes into the caller's own map, so the page number is part of the params the
			// subclass sends.
			requestParams.put("pageNo", currentPage);
		}
		if (taskListener != null) {
			taskListener.onPreExecute();
		}
		// Cleared before the worker starts, so a run that never calls update reports null.
		data = null;
		// UI 线程的 Handler，用来回调 onPostExecute
		final Handler uiHandler = new Handler(Looper.getMainLooper());
		// Each call starts its own thread; there is no queue or cancellation.
		new Thread() {
			@Override
			public void run() {
				doInbackground();
				// Posted only after doInbackground returns, so getData in onPostExecute already
				// holds this run's result.
				uiHandler.post(new Runnable() {

					@Override
					public void run() {
						if (taskListener != null) {
							taskListener.onPostExecute();
						}
					}
				});
			}
		}.start();
	}

	/**
	 * 保存后台请求的结果
	 */
	protected void update(Object object) {
		this.data = object;
	}

	public Object getData() {
		return data;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * 本页条数达到每页条数时认为还有下一页
	 */
	public boolean hasNextPage(int size) {
		int pageSize = PAGESIZE;
		if (requestParams != null && requestParams.get("pageSize") != null) {
			// Works for a number or a string value. For example, "10" with size 10 returns true
			// and with size 9 returns false.
			pageSize = Integer.parseInt(requestParams.get("pageSize") + "");
		}
		return size >= pageSize;
	}

	public void setPAGESIZE(int pageSize) {
		this.PAGESIZE = pageSize;
	}

	public void setRequestParams(HashMap<String, Object> requestParams) {
		this.requestParams = requestParams;
	}

	public void setTaskListener(TaskListener taskListener) {
		this.taskListener = taskListener;
	}

	public interface TaskListener {
		public void onPreExecute();

		public void onPostExecute();
	}
}
