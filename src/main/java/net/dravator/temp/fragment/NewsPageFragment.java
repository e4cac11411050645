/*
 * Loads the same "General/GetShowById" list as NewsGroupFragment for its id. It builds one page
 * fragment per returned model up front and hands the fragments and the models together to addData.
 * Back presses and activity results go to the fragment at the pager's current position, but only
 * when that fragment is a MyBaoliaoFragment or a PaikeFragment. proloading, viewPager and
 * pagerFragmentAdapter belong to the base class.
 */
package net.dravator.temp.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.TemplateTypes;

/**
 * Same constructor pattern as NewsGroupFragment: a framework-recreated instance takes id back from
 * the arguments.
 */
@SuppressLint("ValidFragment")
public class NewsPageFragment extends BasePageFragment {
    /**
     * Hold the current page cast to its type, reassigned on each back or result call.
     */
    private MyBaoliaoFragment baoliaoFrament;
    private PaikeFragment paikeFragment;
    private ShowLinkedModelAction horizontalAction;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * Request key, set by the one-argument constructor or restored in onCreate.
     */
    private String id;

    public NewsPageFragment(String id) {
        super();
        this.id = id;
        // Kept in the arguments too, which the system hands back when it recreates the fragment.
        Bundle arguments = new Bundle();
        arguments.putString("id", id);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
    }

    public NewsPageFragment() {
        super();
    }

    /**
     * Runs from onActivityCreated. Fragments are built in the same order as the models, so pager
     * position i matches model i.
     */
    public void initData() {
        horizontalAction = new ShowLinkedModelAction(getActivity());
        horizontalAction.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {
                proloading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute() {
                proloading.setVisibility(View.GONE);
                Object object = horizontalAction.getData();
                if (object != null) {
                    ArrayList<ShowLinkedModel> alShowLinkedModel = (ArrayList<ShowLinkedModel>) object;
                    // With a null or empty list the spinner is hidden and addData is not called,
                    // so the pager stays as it was.
                    if (alShowLinkedModel != null && alShowLinkedModel.size() != 0) {
                        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
                        for (int i = 0; i < alShowLinkedModel.size(); i++) {
                            ShowLinkedModel linkedModel = alShowLinkedModel.get(i);
                            fragments.add(TemplateTypes.skipToTemplate(getActivity(), linkedModel, TemplateTypes.FRAGMENTLAUCH));

                        }
                        // Both lists have the same length and order, one fragment per model.
                        addData(fragments, alShowLinkedModel);
                    }

                }
            }
        });

        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("action", "General/GetShowById");
        requestParams.put("id", id);
        horizontalAction.setRequestParams(requestParams);
        horizontalAction.execute(true);

    }

    /**
     * Returns the current page's own back result, or false when the current page is neither of the
     * two handled types.
     */
    public boolean back() {
        Fragment fragment = pagerFragmentAdapter.getItem(viewPager.getCurrentItem());

        if (fragment instanceof MyBaoliaoFragment) {
            baoliaoFrament = (MyBaoliaoFragment) fragment;
            if (baoliaoFrament != null) {
                return baoliaoFrament.back();
            }
        } else if (fragment instanceof PaikeFragment) {
            paikeFragment = (PaikeFragment) fragment;
            if (paikeFragment != null) {
                return paikeFragment.back();
            }
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the current page. A PaikeFragment turns them into an upload launch;
        // for other page types they are dropped.
        Fragment fragment = pagerFragmentAdapter.getItem(viewPager.getCurrentItem());
        if (fragment instanceof MyBaoliaoFragment) {
            baoliaoFrament = (MyBaoliaoFragment) fragment;
            if (baoliaoFrament != null) {
                baoliaoFrament.onActivityResult(requestCode, resultCode, data);
            }
        } else if (fragment instanceof PaikeFragment) {
            paikeFragment = (PaikeFragment) fragment;
            if (paikeFragment != null) {
                paikeFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
