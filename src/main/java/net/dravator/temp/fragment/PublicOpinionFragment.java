/*
 * Lists public opinion posts, with a keyword search and a button that opens the submit screen.
 * Loads go through onLoadData: a refresh clears the key and the search field so the full list
 * returns, while a load-more keeps the current key. The search button instead sets the key,
 * empties the list and runs the request itself. The listener set in init merges results by
 * isRefresh, and tapping a row opens the reply screen for that post's id.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;

import net.dravator.ejiaojiang.activity.OpinionReplyActivity;
import net.dravator.ejiaojiang.activity.OpinionSubmitActivity;
import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.OpinionAction;
import net.dravator.temp.adapter.OpinionModleAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.OpinionModel;
import net.dravator.temp.dialog.ToastView;

public class PublicOpinionFragment extends BaseFragment implements
        View.OnClickListener {
    private OpinionModleAdapter opinionAdapter;// 列表适配器

    /**
     * Search keyword; null means no filter. The search button sets it and a refresh clears it.
     */
    private String key;
    private OpinionAction opinionAction;
    /**
     * 搜索相关
     */
    private EditText etSearch;
    private Button btnSearch, btnAsk;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.public_opinion_layout, null);
        super.initXListView(view);
        super.initNotDataView(view);

        btnSearch = (Button) view.findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(this);
        btnAsk = (Button) view.findViewById(R.id.btnAsk);
        btnAsk.setOnClickListener(this);
        etSearch = (EditText) view.findViewById(R.id.etSearch);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void init() {
        // Each row binds the model's "title" field into the tvNewsTxt view of the item layout.
        opinionAdapter = new OpinionModleAdapter(getActivity(),
                R.layout.opinion_txt_item_layout,
                new int[]{com.chinainternetthings.activity.R.id.tvNewsTxt}, OpinionModel.class, new String[]{"title"});
        setAdater(opinionAdapter);
        opinionAction = new OpinionAction(getActivity());
        opinionAction.setTaskListener(new BaseAction.TaskListener() {

            @SuppressWarnings("unchecked")
            public void onPostExecute() {
                stopRefresh();
                Object object = opinionAction.getData();
                if (object != null) {
                    ArrayList<OpinionModel> opinions = (ArrayList<OpinionModel>) object;
                    // An empty list leaves the existing rows in place, even on a refresh.
                    if (opinions != null && opinions.size() > 0) {
                        if (isRefresh) {
                            opinionAdapter.clear();
                        }
                        opinionAdapter.addAll(opinions, true);

                    }
                    uiNotDataView.gone();
                    // opinions is non-null here because object was checked just above, so size()
                    // is the returned count.
                    showLoadMore(opinionAction.hasNextPage(opinions.size()));
                    stopRefresh();

                } else {
                    stopRefresh();
                    showLoadMore(false);
                    if (isRefresh && hasNoData(opinionAdapter)) {
                        uiNotDataView.show();
                    }
                }
                // The header view is shown after every response, with or without data.
                listView.showHeadView();

            }

            @Override
            public void onPreExecute() {

            }
        });
        loadData();
    }

    public void loadData() {
        // A refresh starts only when the adapter is empty, so coming back to a filled list keeps
        // it as it is.
        if (opinionAdapter != null && opinionAdapter.getCount() == 0) {
            startRefresh();
        }
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // A pull-to-refresh drops the current search and reloads the unfiltered list.
        if (isRefresh) {
            key = null;
            etSearch.setText("");
        }
        opinionAction.opinionList(key);
        opinionAction.execute(isRefresh);

        // The network state here only decides between hiding the no-data view and showing the
        // network alert.
        if (UIApplication.application.isHasNetWork()) {
            uiNotDataView.gone();
        } else {
            alertView.show(R.drawable.network_error, R.string.network_error);

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        super.onItemClick(parent, view, position, id);
        // Subtracting one maps list position 1 to adapter item 0, so the list's first row is taken
        // as a header, not an entry.
        OpinionModel opinionModel = opinionAdapter.getItem(position - 1);
        Bundle extras = new Bundle();
        extras.putInt("id", opinionModel.getId());
        OpinionReplyActivity.launcher(getActivity(),
                OpinionReplyActivity.class, extras);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSearch:
                // The key is trimmed; a blank key shows a toast and sends no request.
                key = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    uiNotDataView.gone();
                    opinionAction.opinionList(key);
                    // The list is emptied before execute(true), so the search results replace the
                    // old rows instead of adding to them.
                    opinionAdapter.clearList(true);
                    opinionAction.execute(true);
                } else {
                    ToastView.showToast("请输入搜索关键字");
                }

                break;
            case R.id.btnAsk:
                Bundle mBundle = new Bundle();
                // The submit screen gets an empty title.
                mBundle.putString("title", "");
                OpinionSubmitActivity.launcher(getActivity(),
                        OpinionSubmitActivity.class, mBundle);
                break;

            default:
                break;
        }

    }
}
