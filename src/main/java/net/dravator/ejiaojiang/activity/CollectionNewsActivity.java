/*
 * Lists saved favourites stored on the device, reopens one on tap and deletes items in edit mode.
 * Two separate actions are used: one reloads the whole list on every onResume, and the other
 * deletes by id and type. Each action's listener updates the adapter and the empty view. The right
 * title button toggles edit mode, which the adapter uses to show delete buttons.
 */
package net.dravator.ejiaojiang.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.CollectionNewsAction;
import net.dravator.temp.adapter.CollectionAdapter;
import net.dravator.temp.bean.CollectionNewsModel;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temple2.activity.SubjectPhotoBrowserActivity;

/**
 * 我的收藏：列出存在手机上的收藏，点一条重新打开，编辑状态下可以删除。
 */
public class CollectionNewsActivity extends BaseActivity {

	/** 图集的类型代码 **/
	private static final String ATLAS_MODULE_TYPE = "50005";

	private ListView collectionListView;
	private CollectionAdapter collectionAdapter;
	/** 读取收藏列表 **/
	private CollectionNewsAction findAction;
	/** 删除收藏 **/
	private CollectionNewsAction delAction;
	/** 正在删除的条目 **/
	private int delPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_news_activity);
		// The right button gets a transparent background and shows text instead of an icon.
		showAllButton("我的收藏", R.xml.white_back_click, android.R.color.transparent);
		btnRight.setText(R.string.collection_edit);
		btnRight.setTextColor(Color.WHITE);
		initWidget();
	}

	public void initWidget() {
		// Binds uiNotDataView and alertView, which showNotData needs.
		initNotDataView();
		collectionListView = (ListView) findViewById(R.id.collectionListView);
		collectionAdapter = new CollectionAdapter(this);
		collectionListView.setAdapter(collectionAdapter);
		collectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				openNews(collectionAdapter.getItem(position));
			}
		});
		collectionAdapter.setOnItemClickCallBack(new CollectionAdapter.IOnItemClickCallBack() {

			@Override
			public void del(CollectionNewsModel newsItemEntity, int postion) {
				// Only one pending delete position is kept; the delete listener removes whatever
				// row it holds when the result arrives.
				delPosition = postion;
				// delAction is created further down in this method; the callback runs only on a
				// later tap, when delAction already exists.
				delAction.delById(newsItemEntity.getNewsId(),
						newsItemEntity.getModuleType());
			}
		});

		findAction = new CollectionNewsAction(this);
		findAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				Object object = findAction.getData();
				if (object != null) {
					// The whole list is replaced, and a null result becomes an empty list so the
					// empty view shows.
					collectionAdapter.setNewsEntities((ArrayList<CollectionNewsModel>) object);
				} else {
					collectionAdapter.setNewsEntities(new ArrayList<CollectionNewsModel>());
				}
				showNotData();
			}
		});

		delAction = new CollectionNewsAction(this);
		delAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Object object = delAction.getData();
				// Only a true result removes the row; a false or null result leaves the list
				// unchanged.
				if (object != null && (Boolean) object) {
					collectionAdapter.removeItem(delPosition);
					showNotData();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从详情页回来时收藏可能变了，每次都重新读
		findAction.findAll();
	}

	public void showNotData() {
		if (collectionAdapter.getCount() == 0) {
			uiNotDataView.show();
		} else {
			uiNotDataView.gone();
		}
	}

	/**
	 * 图集打开看图页，其他按新闻类型打开详情
	 */
	public void openNews(CollectionNewsModel model) {
		// Atlases go to the photo browser by theme id; every other type is rebuilt as a NewsModel
		// and routed by its module type.
		if (ATLAS_MODULE_TYPE.equals(model.getModuleType())) {
			Bundle bundle = new Bundle();
			bundle.putString("themeId", model.getNewsId());
			bundle.putString("title", model.getTitle());
			SubjectPhotoBrowserActivity.launcher(this,
					SubjectPhotoBrowserActivity.class, bundle);
		} else {
			NewsModel newsModel = new NewsModel();
			// Both newsId and moduleType must be decimal strings here. For example, "50001" parses
			// to 50001, while a non-numeric value throws NumberFormatException.
			newsModel.setId(Integer.parseInt(model.getNewsId()));
			newsModel.setTitle(model.getTitle());
			newsModel.setModuleType(Integer.parseInt(model.getModuleType()));
			TemplateTypes.skipToDetail(this, newsModel);
		}
	}

	/**
	 * 编辑/完成：显示或隐藏每条的删除按钮
	 */
	@Override
	public void onClickRight() {
		super.onClickRight();
		// edit flips the adapter's mode first, and the label then follows the new state.
		collectionAdapter.edit();
		if (collectionAdapter.isEdit()) {
			btnRight.setText(R.string.collection_edit_done);
		} else {
			btnRight.setText(R.string.collection_edit);
		}
	}
}
