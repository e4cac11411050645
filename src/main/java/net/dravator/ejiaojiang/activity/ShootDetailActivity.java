/*
 * Shows one photo album: the album id and title come from the intent extras, and the list header
 * holds the album's title, author, time and text, with the album's images listed below it. Two
 * separate TakePhotoAction instances are started together for the same album id. The detail
 * request fills the header and reveals the comment-count button, and the image-list request fills
 * the adapter. Tapping an image opens PhotoListActivity with every image URL and the tapped index.
 * The right button opens the album's comments. The alert view, the no-data view and btnRight are
 * inherited from BaseActivity.
 */
package net.dravator.ejiaojiang.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;

import java.util.ArrayList;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.TakePhotoAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShootDetailImgModel;
import net.dravator.temp.bean.ShootDetailModle;
import net.dravator.temp.help.ImageLoaderUtil;
import net.dravator.temple2.activity.PhotoListCommentActivity;

/**
 * 图集详情(11003)：标题、发布人、时间、说明，下面是图集的全部图片，点图片看大图。
 * extras：themeId 图集id，title 标题栏文字。标题栏右边按钮显示评论数，点开评论。
 */
public class ShootDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private String themeId;

	private ListView lvShootImg;
	private TextView tvShootTitle;
	private TextView tvShootAuthor;
	private TextView tvShootContent;

	private PowerAdapter<ShootDetailImgModel> imgAdapter;
	private TakePhotoAction detailAction;
	private TakePhotoAction imgListAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoot_detail_activity);
		Bundle extras = getIntent().getExtras();
		themeId = extras.getString("themeId");
		String title = extras.getString("title");
		// A missing title becomes an empty string, so the bar shows no text rather than failing.
		showLeftButton(title == null ? "" : title, R.xml.white_back_click);
		initNotDataView();
		initWidget();
		// Must run after initWidget, because both actions are created there and would still be
		// null before it.
		loadShoot();
	}

	private void initWidget() {
		btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the comment list for this album with the fixed type code 50005.
				PhotoListCommentActivity.commentLauncher(ShootDetailActivity.this, themeId, "50005");
			}
		});

		lvShootImg = (ListView) findViewById(R.id.lvShootImg);
		View headView = LayoutInflater.from(this).inflate(R.layout.shoot_detail_head_layout, null);
		tvShootTitle = (TextView) headView.findViewById(R.id.tvShootTitle);
		tvShootAuthor = (TextView) headView.findViewById(R.id.tvShootAuthor);
		tvShootContent = (TextView) headView.findViewById(R.id.tvShootContent);
		// The header is added before setAdapter and marked not selectable. Every list position is
		// therefore shifted by the header count, which onItemClick subtracts.
		lvShootImg.addHeaderView(headView, null, false);

		// Binds each item's imgUrl property to the ivShootImg view of the item layout.
		imgAdapter = new PowerAdapter<ShootDetailImgModel>(this, R.layout.shoot_detail_img_item_layout,
				new int[] { R.id.ivShootImg }, ShootDetailImgModel.class, new String[] { "imgUrl" }) {
		};
		imgAdapter.setAdapterLoadNetWorkImgCallBack(new PowerAdapter.IAdapterLoadNetWorkImgCallBack() {
			@Override
			public void loadImgCallBack(String imagePath, ImageView imageView, int position) {
				// The adapter hands the URL to this callback rather than loading it itself, so
				// list_default shows until the network image arrives.
				ImageLoaderUtil.display(imageView, imagePath, R.drawable.list_default);
			}
		});
		lvShootImg.setAdapter(imgAdapter);
		lvShootImg.setOnItemClickListener(this);
		initGestureEvent(lvShootImg, this);

		// 图集详情
		detailAction = new TakePhotoAction(this);
		detailAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
				alertView.showProgress(R.string.notdata_text_loading);
			}

			@Override
			public void onPostExecute() {
				Object object = detailAction.getData();
				// A null detail result is the only failure signal. The header then stays empty and
				// the error image replaces the progress.
				if (object != null) {
					alertView.hiden();
					ShootDetailModle shoot = (ShootDetailModle) object;
					tvShootTitle.setText(shoot.getTitle());
					// Null parts become empty strings joined by two spaces. For example, nickname
					// null and datetime "10:30" gives "  10:30".
					tvShootAuthor.setText((shoot.getNickName() == null ? "" : shoot.getNickName()) + "  "
							+ (shoot.getDatetime() == null ? "" : shoot.getDatetime()));
					tvShootContent.setText(shoot.getContent());
					btnRight.setText(getString(R.string.screens_b_comment_count, shoot.getCount()));
					// The button stays hidden until the detail has loaded, so the count it shows
					// always comes from the server.
					btnRight.setVisibility(View.VISIBLE);
				} else {
					alertView.show(R.drawable.network_error, R.string.screens_b_shoot_load_fail);
				}
			}
		});

		// 图集里的图片
		imgListAction = new TakePhotoAction(this);
		imgListAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				ArrayList<ShootDetailImgModel> imgs = (ArrayList<ShootDetailImgModel>) imgListAction.getData();
				// Both a null list and an empty list show the no-data view. A non-empty list
				// replaces whatever the adapter held before.
				if (imgs != null && imgs.size() > 0) {
					imgAdapter.clear();
					imgAdapter.addAll(imgs, true);
					uiNotDataView.gone();
				} else {
					uiNotDataView.show();
				}
			}
		});
	}

	private void loadShoot() {
		// Without a network, neither request starts, and the error alert and the no-data view are
		// both shown.
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
			detailAction.getShootDetail(themeId);
			imgListAction.getShootDetailImgList(themeId);
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
			uiNotDataView.show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 减去表头
		int index = position - lvShootImg.getHeaderViewsCount();
		// Ignores taps that fall on the header (negative index) or past the last image.
		if (index < 0 || index >= imgAdapter.getCount()) {
			return;
		}
		// Passes every URL in adapter order so the viewer can page through the whole album,
		// starting at the tapped index.
		ArrayList<String> imgList = new ArrayList<String>();
		for (int i = 0; i < imgAdapter.getCount(); i++) {
			imgList.add(imgAdapter.getItem(i).getImgUrl());
		}
		PhotoListActivity.launcher(this, themeId, imgList, index);
	}
}
