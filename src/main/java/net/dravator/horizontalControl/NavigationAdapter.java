/*
 * Supplies the items of the horizontal navigation row from a raw list that may mix columns and
 * news categories. Each entry becomes a centred 16sp TextView showing its title, and entries of
 * any other type show an empty title.
 */
package net.dravator.horizontalControl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;

/**
 * 横向导航条的数据：栏目(ShowLinkedModel)或新闻分类(NewsModel)，每项显示标题
 */
public class NavigationAdapter extends BaseAdapter {
	private Context context;
	/**
	 * A raw list, so column and news category objects can share it.
	 */
	private List navs = new ArrayList();

	public NavigationAdapter(Context context) {
		this.context = context;
	}

	public void setNavs(List navs) {
		this.navs = navs;
		// HorizontalSlidingControl builds its items only inside setNavigationAdapter, so new navs
		// reach it by setting the adapter again.
		notifyDataSetChanged();
	}

	public List getNavs() {
		return navs;
	}

	@Override
	public int getCount() {
		return navs.size();
	}

	@Override
	public Object getItem(int position) {
		return navs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any reused view must be a TextView, as this adapter creates.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			// The size is in scaled pixels, the unit setTextSize uses by default.
			textView.setTextSize(16);
			int padding = context.getResources().getDimensionPixelSize(
					R.dimen.ui_item_padding);
			textView.setPadding(padding, 0, padding, 0);
		}
		textView.setText(title(getItem(position)));
		return textView;
	}

	private String title(Object nav) {
		if (nav instanceof ShowLinkedModel) {
			return ((ShowLinkedModel) nav).getTitle();
		} else if (nav instanceof NewsModel) {
			return ((NewsModel) nav).getTitle();
		}
		// Entries of any other type get an empty title.
		return "";
	}
}
