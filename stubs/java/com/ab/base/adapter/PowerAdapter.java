/*
 * Stand-in for the AndBase library's com.ab.base.adapter.PowerAdapter, written from its callers
 * in this app (the PowerAdapter subclasses in net.dravator.*.adapter, NearbyFragment,
 * PhotoListCommentActivity and the list fragments that fill them). Own code, not the library's.
 */
package com.ab.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器: 每行由 resource 布局生成, keys[i] 指定的 bean 属性绑定到 id 为 resId[i] 的控件
 * (TextView 显示文字, ImageView 的值当作图片地址交给 IAdapterLoadNetWorkImgCallBack 加载).
 * resId 比 keys 多出的控件只交给 ViewBinder 处理; ViewBinder 在默认绑定之后调用, 每个 resId 控件一次.
 */
public class PowerAdapter<T> extends BaseAdapter {

	/**
	 * 自定义绑定: parentView 是整行, itemView 是 resId 中的一个控件
	 */
	public interface ViewBinder {
		void binderViewValue(View parentView, View itemView, int position);
	}

	/**
	 * 网络图片加载, imagePath 为属性值 (空值为 "")
	 */
	public interface IAdapterLoadNetWorkImgCallBack {
		void loadImgCallBack(String imagePath, ImageView imageView, int position);
	}

	private LayoutInflater inflater;
	private int resource;
	private int[] resId;
	private String[] keys;
	private List<T> list = new ArrayList<T>();
	private ViewBinder viewBinder;
	private IAdapterLoadNetWorkImgCallBack loadImgCallBack;

	/**
	 * entity 只是调用方声明的 bean 类型, 取值时按每个条目自己的类反射 (getXxx() 或同名字段)
	 */
	public PowerAdapter(Context context, int resource, int[] resId,
			Class<?> entity, String[] keys) {
		this.inflater = LayoutInflater.from(context);
		this.resource = resource;
		this.resId = resId;
		this.keys = keys;
	}

	public void setViewBinder(ViewBinder viewBinder) {
		this.viewBinder = viewBinder;
	}

	public void setAdapterLoadNetWorkImgCallBack(
			IAdapterLoadNetWorkImgCallBack loadImgCallBack) {
		this.loadImgCallBack = loadImgCallBack;
	}

	/**
	 * 追加到列表末尾, notify 为 true 时刷新界面
	 */
	public void addAll(List<T> items, boolean notify) {
		if (items != null) {
			list.addAll(items);
		}
		if (notify) {
			notifyDataSetChanged();
		}
	}

	/**
	 * 清空列表, 不刷新界面 (调用方随后 addAll 或 notifyDataSetChanged)
	 */
	public void clear() {
		list.clear();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(resource, parent, false);
		}
		T item = getItem(position);
		for (int i = 0; i < resId.length; i++) {
			View itemView = convertView.findViewById(resId[i]);
			if (itemView == null) {
				continue;
			}
			if (keys != null && i < keys.length) {
				bindValue(itemView, valueOf(item, keys[i]), position);
			}
			if (viewBinder != null) {
				viewBinder.binderViewValue(convertView, itemView, position);
			}
		}
		return convertView;
	}

	private void bindValue(View itemView, String value, int position) {
		if (itemView instanceof ImageView) {
			if (loadImgCallBack != null) {
				loadImgCallBack.loadImgCallBack(value, (ImageView) itemView, position);
			}
		} else if (itemView instanceof TextView) {
			((TextView) itemView).setText(value);
		}
	}

	/**
	 * 取 bean 的属性值: 先找 getter, 没有再读同名字段 (含父类); 取不到为 ""
	 */
	private static String valueOf(Object item, String key) {
		if (item == null || key == null || key.length() == 0) {
			return "";
		}
		Object value = null;
		try {
			Method getter = item.getClass().getMethod(
					"get" + Character.toUpperCase(key.charAt(0)) + key.substring(1));
			value = getter.invoke(item);
		} catch (Exception e) {
			Class<?> cla = item.getClass();
			while (cla != null) {
				try {
					Field field = cla.getDeclaredField(key);
					field.setAccessible(true);
					value = field.get(item);
					break;
				} catch (NoSuchFieldException e1) {
					cla = cla.getSuperclass();
				} catch (IllegalAccessException e1) {
					break;
				}
			}
		}
		return value == null ? "" : String.valueOf(value);
	}
}
