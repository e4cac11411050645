/*
 * Shows a tab strip and a pager of child pages for one id. After the activity exists, it sends a
 * "General/GetShowById" request for that id, and the returned list feeds both the navigation
 * adapter and the pager adapter. The tabs and the pager keep each other in step: picking a tab
 * moves the pager through selector, and a page change moves the tab through skipTo while also
 * resetting the host menu's sliding mode. The pager reads its page count and page fragments from
 * navigationAdapter's list, so its adapter may only be set after setNavs. The host activity must
 * be a HomeActivity, because its menu field is used directly.
 */
package net.dravator.temp.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ab.view.slidingmenu.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.ejiaojiang.activity.HomeActivity;
import net.dravator.ejiaojiang.activity.R;
import net.dravator.horizontalControl.HorizontalSlidingControl;
import net.dravator.horizontalControl.NavigationAdapter;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.help.SlidingViewPagerHelp;

/**
 * Built with an id argument, kept in the arguments too: the framework recreates fragments through
 * the empty constructor, and a restored instance takes id back from them.
 */
@SuppressLint("ValidFragment")
public class NewsGroupFragment extends BaseFragment implements View.OnClickListener,
        HorizontalSlidingControl.onSelectorNavigationListener {
    /**
     * Host activity, cast in initData; its menu is set up there and adjusted again on every page
     * change.
     */
    private HomeActivity homeActivity;
    /**
     * Request for the linked model list; its getData is read back in onPostExecute.
     */
    private ShowLinkedModelAction horizontalAction;
    ProgressBar proloading = null;
    HorizontalSlidingControl horizontalSlidingControl = null; //滑动选择控件
    NavigationAdapter navigationAdapter = null;
    ViewPager viewpager = null; //用于切换页卡
    /**
     * Sent as the request's id parameter; set by the one-argument constructor or restored in
     * onCreate.
     */
    private String id;

    public NewsGroupFragment() {
        super();
    }

    public NewsGroupFragment(String id) {
        this.id = id;
        // Kept in the arguments too, which the system hands back when it recreates the fragment.
        Bundle arguments = new Bundle();
        arguments.putString("id", id);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only for an instance built with the empty constructor and never given
        // arguments, and then id stays null.
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not generated from
        // container.
        View view = inflater.inflate(R.layout.news_group_layout, null);
        proloading = (ProgressBar) view.findViewById(R.id.proloading);
        horizontalSlidingControl = (HorizontalSlidingControl) view.findViewById(R.id.fragment_navigation);
        // Registered here so tab picks arrive in selector.
        horizontalSlidingControl.setOnSelectorNavigationListener(this);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        // Registered so that swiping to a page reaches ViewPageChangeListener.onPageSelected.
        viewpager.setOnPageChangeListener(new ViewPageChangeListener());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here because initData casts getActivity() and uses the views already
        // bound in onCreateView.
        initData();
    }

    private void initData() {
        navigationAdapter = new NavigationAdapter(getActivity());
        homeActivity = (HomeActivity) getActivity();

        // The menu starts as a left menu with full-screen touch; onPageSelected later changes its
        // sliding mode per page through SlidingViewPagerHelp.
        homeActivity.menu.setMode(SlidingMenu.LEFT);
        homeActivity.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

        horizontalAction = new ShowLinkedModelAction(getActivity());
        horizontalAction.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {
                // The spinner is shown before the request and hidden in onPostExecute, whether or
                // not data came back.
                proloading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute() {
                proloading.setVisibility(View.GONE);
                // A null or empty list leaves the tab strip and pager without adapters, so nothing
                // is shown below the spinner.
                Object object = horizontalAction.getData();
                if (object != null) {
                    ArrayList<ShowLinkedModel> alShowLinkedModel = (ArrayList<ShowLinkedModel>) object;
                    if (alShowLinkedModel != null && alShowLinkedModel.size() != 0) {
                        // Order matters: the list must be in the navigation adapter before the
                        // pager adapter is set, because NewsFragmentAdapter takes its count and
                        // items from navigationAdapter.getNavs().
                        navigationAdapter.setNavs(alShowLinkedModel);
                        horizontalSlidingControl.setNavigationAdapter(navigationAdapter);
                        // The child fragment manager makes the page fragments belong to this
                        // fragment rather than to the activity.
                        viewpager.setAdapter(new NewsFragmentAdapter(getChildFragmentManager()));
                        viewpager.setCurrentItem(0);

                    }
                }
            }
        });

        // NewsPageFragment sends the same action and id parameters.
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("action", "General/GetShowById");
        requestParams.put("id", id);
        horizontalAction.setRequestParams(requestParams);
        horizontalAction.execute(true);
    }

    @Override
    public void onClick(View view) {

    }

    /******************** 滑动页对象 ********************/
    public class ViewPageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int index) {
            // The page count is passed along with the index so the helper can pick the menu's
            // sliding mode for this position; the tab strip then moves to the same index.
            SlidingViewPagerHelp.resetSlidingMode(index, viewpager.getAdapter().getCount(), homeActivity.menu);
            horizontalSlidingControl.skipTo(index);
        }

    }

    @Override
    public void selector(Object object, int index) {
        // A pick with a null object is ignored. Otherwise the pager moves, and when the index
        // differs from the current page, onPageSelected fires and calls skipTo on the same index.
        if (object != null) {
            viewpager.setCurrentItem(index);
        }
    }

    /******************** 页卡适配器 ********************/

    class NewsFragmentAdapter extends FragmentPagerAdapter {

        public NewsFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            // FragmentPagerAdapter calls getItem only for a position it has no fragment for yet;
            // index runs from 0 to getCount() - 1 of the same nav list.
            ShowLinkedModel linkedModel = (ShowLinkedModel) navigationAdapter.getNavs().get(index);
            // The same template call with FRAGMENTLAUCH builds page fragments in NewsPageFragment.
            return TemplateTypes.skipToTemplate(getActivity(), linkedModel, TemplateTypes.FRAGMENTLAUCH);
        }

        @Override
        public int getCount() {
            return navigationAdapter.getNavs().size();
        }

    }

}
