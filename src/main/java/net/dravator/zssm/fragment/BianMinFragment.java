/*
 * Builds a page of five image buttons and sends each button's clicks to this fragment's onClick,
 * which picks an action by the clicked view's id. The button fields are only assigned in
 * onCreateView, so they are null before the view exists. link passes a title and a URL to
 * WapDetailActivity's launcher with the hosting activity.
 */
package net.dravator.zssm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.ejiaojiang.activity.WapDetailActivity;
import net.dravator.temple2.activity.BikeActivity;

/**
 * 便民页签
 * 
 */
public class BianMinFragment extends Fragment implements View.OnClickListener {

	private ImageButton ibtnKeYun;// 客运
	private ImageButton ibtnHuoChe;// 货车
	private ImageButton ibtnWeizhang;// 违章
	private ImageButton ibtnZixingChe;// 自行车
	private ImageButton ibtnHotLine;// 热线

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the container's layout params are not applied to the
		// root view.
		View view = inflater.inflate(R.layout.bianmin_activity, null);
		ibtnKeYun = (ImageButton) view.findViewById(R.id.ibtnKeYun);
		ibtnKeYun.setOnClickListener(this);
		ibtnHuoChe = (ImageButton) view.findViewById(R.id.ibtnHuoChe);
		ibtnHuoChe.setOnClickListener(this);
		ibtnWeizhang = (ImageButton) view.findViewById(R.id.ibtnWeizhang);
		ibtnWeizhang.setOnClickListener(this);
		ibtnZixingChe = (ImageButton) view.findViewById(R.id.ibtnZixingChe);
		ibtnZixingChe.setOnClickListener(this);
		ibtnHotLine = (ImageButton) view.findViewById(R.id.ibtnHotLine);
		ibtnHotLine.setOnClickListener(this);
		return view;
	}

	/**
	 * Uses getActivity(), so it needs the fragment to be attached to an activity when it is
	 * called.
	 */
	public void link(String title, String linkUrl) {
		WapDetailActivity.wapLauncher(getActivity(), title, linkUrl);
	}

	@Override
	public void onClick(View v) {
		// Every button shares this one listener, so the view id is the only way to tell the
		// buttons apart.
		switch (v.getId()) {
			// The bicycle button opens BikeActivity through its static launcher, passing the
			// hosting activity as the context.
			case R.id.ibtnZixingChe:
				BikeActivity.bikeLauncher(getActivity());
				break;

			default:
				break;
		}
	}

}
