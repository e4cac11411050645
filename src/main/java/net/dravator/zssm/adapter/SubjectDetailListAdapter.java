/*
 * Binds subject rows that hold up to three pictures each: a frame per picture shows only when that
 * picture has a URL, its image loads through ImageLoaderUtil, and its button opens the subject
 * photo browser at that picture's index. The bottom divider shows only on the last row. Every
 * binder call, one per child view, first re-reads the three URLs from the row entity and then acts
 * on the one view it was given.
 */
package net.dravator.zssm.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import java.util.ArrayList;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.help.ImageLoaderUtil;
import net.dravator.temple2.activity.SubjectPhotoBrowserActivity;
import net.dravator.zssm.entity.SubjectDetailImgEntity;
import net.dravator.zssm.entity.SubjectDetailListEntity;

public class SubjectDetailListAdapter extends
		PowerAdapter<SubjectDetailListEntity> {

	public SubjectDetailListAdapter(Context context, int resource, int[] resId,
			Class<?> entity, String[] alKeys) {
		super(context, resource, resId, entity, alKeys);
		// No image callback is registered; the three images are loaded directly inside the binder.
		setViewBinder(viewBinder);
	}

	ViewBinder viewBinder = new ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView, int position) {

			SubjectDetailListEntity subjectDetailListEntity = getItem(position);

			ArrayList<SubjectDetailImgEntity> imgUrls = subjectDetailListEntity
					.getPics();
			// Empty strings mark a missing picture, and every case below tests them with
			// TextUtils.isEmpty, which also treats a null URL as empty.
			String imageUrlOne = "";
			String imageUrlTwo = "";
			String imageUrlThree = "";
			// Each read is guarded on its own, so a short list blanks only the missing slots: with
			// two pictures get(2) throws, imageUrlThree stays empty and the first two still load;
			// a null list leaves all three empty.
			try {
				imageUrlOne = imgUrls.get(0).getImgUrl();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				imageUrlTwo = imgUrls.get(1).getImgUrl();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				imageUrlThree = imgUrls.get(2).getImgUrl();
			} catch (Exception e) {
				e.printStackTrace();
			}

			switch (itemView.getId()) {

			case R.id.subjectFrameOne:
				// GONE removes the frame from the layout, so a row with one picture shows one
				// frame with no gap for the other two.
				if (TextUtils.isEmpty(imageUrlOne)) {
					itemView.setVisibility(View.GONE);
				} else {
					itemView.setVisibility(View.VISIBLE);
				}
				break;

			case R.id.ivSubjectImgOne:
				ImageView ivSubjectImgOne = (ImageView) itemView;
				// The loader is called only when a URL exists.
				if (!TextUtils.isEmpty(imageUrlOne)) {
					ImageLoaderUtil.display(ivSubjectImgOne, imageUrlOne);
				}
				break;

			case R.id.subjectFrameTwo:
				if (TextUtils.isEmpty(imageUrlTwo)) {
					itemView.setVisibility(View.GONE);
				} else {
					itemView.setVisibility(View.VISIBLE);
				}
				break;

			case R.id.ivSubjectImgTwo:
				ImageView ivSubjectImgTwo = (ImageView) itemView;
				if (!TextUtils.isEmpty(imageUrlTwo)) {
					ImageLoaderUtil.display(ivSubjectImgTwo, imageUrlTwo);
				}
				break;

			case R.id.subjectFrameThree:
				if (TextUtils.isEmpty(imageUrlThree)) {
					itemView.setVisibility(View.GONE);
				} else {
					itemView.setVisibility(View.VISIBLE);
				}
				break;

			case R.id.ivSubjectImgThree:
				ImageView ivSubjectImgThree = (ImageView) itemView;
				if (!TextUtils.isEmpty(imageUrlThree)) {
					ImageLoaderUtil.display(ivSubjectImgThree, imageUrlThree);
				}

				break;

			// The index 0, 1 or 2 tells the browser which of the row's pictures to show first.
			case R.id.ibtnSubjectImgOne:
				itemView.setOnClickListener(new ItemClick(
						subjectDetailListEntity, 0));
				break;

			case R.id.ibtnSubjectImgTwo:
				itemView.setOnClickListener(new ItemClick(
						subjectDetailListEntity, 1));
				break;

			case R.id.ibtnSubjectImgThree:
				itemView.setOnClickListener(new ItemClick(
						subjectDetailListEntity, 2));
				break;

			case R.id.viewBottomLine:
				// Only the last position, getCount() - 1, shows the divider.
				if (position == getCount() - 1) {
					itemView.setVisibility(View.VISIBLE);
				} else {
					itemView.setVisibility(View.GONE);
				}
				break;

			}

		}

	};

	/**
	 * Captures the row entity and the picture index at bind time, so the browser opens on the
	 * picture whose button was pressed.
	 */
	public class ItemClick implements View.OnClickListener {

		SubjectDetailListEntity subjectDetailListEntity;
		int index;

		public ItemClick(SubjectDetailListEntity subjectDetailListEntity,
				int index) {
			super();
			this.subjectDetailListEntity = subjectDetailListEntity;
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			Bundle extras = new Bundle();
			// themeId is the entity id turned into a String by appending "", and index is the
			// zero-based picture slot, e.g. the third button sends 2.
			extras.putString("themeId",
					subjectDetailListEntity.getId() + "");
			extras.putString("title", subjectDetailListEntity.getTitle());
			extras.putInt("index", index);
			SubjectPhotoBrowserActivity.launcher(v.getContext(),
					SubjectPhotoBrowserActivity.class, extras);
		}

	}

}
