/*
 * Builds the right-hand menu panel. onCreateView inflates the layout and routes clicks on the head
 * button and each menu row to this fragment's onClick, which opens login or another screen based
 * on the view id. onActivityCreated shows the app version and rebuilds the logged-in user from
 * SharedPreferencesDao into the shared UIApplication model. When a network is present, it also
 * requests weather and shows the first entry. onResume reads that same shared user model to fill
 * the login label and avatar.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.ejiaojiang.activity.CollectionNewsActivity;
import net.dravator.ejiaojiang.activity.NewsSearchActivity;
import net.dravator.ejiaojiang.activity.R;
import net.dravator.ejiaojiang.activity.SettingActivity;
import net.dravator.ejiaojiang.activity.WapDetailActivity;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.WeatherAction;
import net.dravator.temp.adapter.WeatherAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.bean.WeatherModel;
import net.dravator.temp.common.PackageUtil;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.help.LoginHelper;

public class RightMenuFragment extends Fragment implements View.OnClickListener {

	private ImageButton ibtnUserHead;

	private TextView tvUserLogin;
	private LinearLayout llSettingLayout;
	private LinearLayout llWeiboLayout;
	private LinearLayout llCollectionLayout;
	private LinearLayout llWeatherLayout;
	private TextView tvWeather;
	private ImageView ivWeatherImg;
	private TextView tvAppVer;
	private LinearLayout llSearchLayout;
	/**
	 * Created only when a network is present, so it stays null offline; the listener reads the
	 * results back from this field after the task ends.
	 */
	private WeatherAction weatherAction;
	/**
	 * Holds the last weather list received; only element 0 is ever displayed.
	 */
	private ArrayList<WeatherModel> arrayList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout params are not resolved against
		// container.
		View view = inflater.inflate(R.layout.right_menu_layout, null);
		tvAppVer = (TextView) view.findViewById(R.id.tvAppVer);
		tvUserLogin = (TextView) view.findViewById(R.id.tvUserLogin);
		llSettingLayout = (LinearLayout) view
				.findViewById(R.id.llSettingLayout);
		llSettingLayout.setOnClickListener(this);
		llWeatherLayout = (LinearLayout) view
				.findViewById(R.id.llWeatherLayout);
		llWeatherLayout.setOnClickListener(this);
		llWeiboLayout = (LinearLayout) view.findViewById(R.id.llWeiboLayout);
		llWeiboLayout.setOnClickListener(this);
		llCollectionLayout = (LinearLayout) view
				.findViewById(R.id.llCollectionLayout);
		llCollectionLayout.setOnClickListener(this);
		ibtnUserHead = (ImageButton) view.findViewById(R.id.ibtnUserHead);
		ibtnUserHead.setOnClickListener(this);
		tvWeather = (TextView) view.findViewById(R.id.tvWeather);
		ivWeatherImg = (ImageView) view.findViewById(R.id.ivWeatherImg);
		llSearchLayout = (LinearLayout) view.findViewById(R.id.llSearchLayout);
		llSearchLayout.setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Version name comes from PackageUtil; for example, versionName "1.2" displays as "V 1.2
		// 版本".
		tvAppVer.setText("V "
				+ PackageUtil.getPackageInfo().versionName + " 版本");

		String account = SharedPreferencesDao
				.getUserName(getActivity());
		// A stored user name marks a saved login. An empty or null name leaves the application's
		// user model as it was.
		if (!TextUtils.isEmpty(account)) {
			UserModel userEntity = new UserModel();
			userEntity.setUserName(account);
			// An empty stored id becomes 0 without parsing; a non-empty id must be a decimal
			// integer for Integer.parseInt.
			if (!TextUtils.isEmpty(SharedPreferencesDao.getUserId(getActivity()))) {
				int userId = Integer.parseInt(SharedPreferencesDao
						.getUserId(getActivity()));
				userEntity.setUserId(userId);
			} else {
				userEntity.setUserId(0);
			}
			userEntity.setEmail(SharedPreferencesDao.getUserEmail(getActivity()));
			userEntity.setLevel(SharedPreferencesDao.getUserLevel(getActivity()));
			// Publishing the model to UIApplication lets onResume, which Android calls after
			// onActivityCreated, show the restored name the first time the panel appears.
			UIApplication.application.setUserModel(userEntity);
		}

		// Offline, no weather request is made and the weather label keeps its text from the
		// layout.
		if (UIApplication.application.isHasNetWork()) {
			weatherAction = new WeatherAction(getActivity());
			weatherAction.setTaskListener(new BaseAction.TaskListener() {

				@Override
				public void onPreExecute() {
				}

				@Override
				public void onPostExecute() {
					// Results are pulled from the action once it finishes rather than passed into
					// the callback; a null or empty list changes nothing on screen.
					Object object = weatherAction.getData();
					if (object != null) {
						arrayList = (ArrayList<WeatherModel>) object;
						if (arrayList != null && arrayList.size() > 0) {
							WeatherModel weatherItemEntity = arrayList.get(0);
							setCurrentWeather(weatherItemEntity);
						}
					}
				}
			});

			weatherAction.getWeatherinfo();
		}
	}

	/**
	 * Builds the label as a fixed place name, a space and the temperature, so getTemp "20" shows
	 * "椒江 20". WeatherAdapter then picks the icon from the weather text.
	 */
	public void setCurrentWeather(WeatherModel weatherItemEntity) {

		StringBuilder sb = new StringBuilder();
		sb.append("椒江").append(" ").append(weatherItemEntity.getTemp());
		String weatherInfo = sb.toString();
		tvWeather.setText(weatherInfo);
		WeatherAdapter.setWeatherImg(ivWeatherImg,
				weatherItemEntity.getWeather());

	}

	@Override
	public void onResume() {
		super.onResume();
		setUserName();
	}

	/**
	 * With a user in the shared model, shows that user's name and the logged-in avatar. With no
	 * user, shows the login string and the default clickable head.
	 */
	public void setUserName() {
		UserModel userEntity = UIApplication.application.getUserModel();
		if (userEntity != null) {
			tvUserLogin.setText(userEntity.getUserName());
			ibtnUserHead.setBackgroundResource(R.drawable.login_success);
		} else {
			tvUserLogin.setText(R.string.user_login);
			ibtnUserHead.setBackgroundResource(R.xml.user_head_click);
		}
	}

	@Override
	public void onClick(View v) {
		// Each case matches a listener registered in onCreateView. The head button calls
		// LoginHelper.login with true. The weather and microblog rows open fixed pages in
		// WapDetailActivity with a title. The search, collection and setting rows start their
		// activities with no extra data.
		switch (v.getId()) {
		case R.id.ibtnUserHead:
			LoginHelper.login(getActivity(), true);
			break;
		case R.id.llWeatherLayout:
			WapDetailActivity.wapLauncher(getActivity(), "天气",
					"http://app.news.example/content/weather/default.aspx?code=101210611");
			break;
		case R.id.llWeiboLayout:
			WapDetailActivity.wapLauncher(getActivity(), "微博",
					"http://m.weibo.cn/u/1000000000");
			break;
		case R.id.llSearchLayout:
			NewsSearchActivity.launcher(getActivity(), NewsSearchActivity.class, null);
			break;
		case R.id.llCollectionLayout:
			CollectionNewsActivity.launcher(getActivity(),
					CollectionNewsActivity.class, null);
			break;
		case R.id.llSettingLayout:
			SettingActivity.launcher(getActivity(), SettingActivity.class, null);
			break;
		default:
			break;
		}
	}
}
