/*
 * Offers a nearby-place search: a grid of preset keys, a free-text search box and a list of past
 * search keys. Each of these opens the map screen for the chosen key, and keyClick saves the key
 * to history first. NearbyHistoryAction stores and reads the history. Its single listener tells
 * results apart with getDoType: type 1 replaces the list, type 2 appends, and type 3 clears it.
 * onActivityCreated wires up the adapters and the listener, then asks for the stored history.
 */
package net.dravator.temp.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;

import java.util.ArrayList;

import net.dravator.ejiaojiang.activity.NearbyMapActivity;
import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NearbyHistoryAction;
import net.dravator.temp.adapter.NearbyKeyAdapter;
import net.dravator.temp.bean.NearbyHistoryModel;
import net.dravator.temp.view.ScrollViewNestGridView;
import net.dravator.temp.view.ScrollViewNestListView;

public class NearbyFragment extends BaseFragment implements View.OnClickListener {

    private ScrollViewNestGridView nearbyItemGridView;
    private ScrollViewNestListView historyListView;
    private EditText etSearch;
    private Button btnSearch;
    private TextView tvNullSearch;

    private Button btnClearHistory;

    private NearbyKeyAdapter nearbyKeyAdapter;
    private PowerAdapter<NearbyHistoryModel> nearbyHistoryAdapter;

    private NearbyHistoryAction nearbyHistoryAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nearby_activity, null);
        nearbyItemGridView = (ScrollViewNestGridView) view.findViewById(R.id.nearbyItemGridView);
        historyListView = (ScrollViewNestListView) view.findViewById(R.id.historyListView);
        // Rows are separated by one-pixel light grey dividers.
        historyListView.setDivider(new ColorDrawable(Color.parseColor("#e4e4e4")));
        historyListView.setDividerHeight(1);
        btnClearHistory = (Button) view.findViewById(R.id.btnClearHistory);
        btnClearHistory.setOnClickListener(this);
        btnSearch = (Button) view.findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(this);
        etSearch = (EditText) view.findViewById(R.id.etSearch);
        tvNullSearch = (TextView) view.findViewById(R.id.tvNullSearch);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        nearbyKeyAdapter = new NearbyKeyAdapter(getActivity(), 4);
        nearbyItemGridView.setAdapter(nearbyKeyAdapter);
        nearbyItemGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid items are plain key strings.
                String historyKey = nearbyKeyAdapter.getItem(position);
                keyClick(historyKey);
            }
        });

        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each history row holds a NearbyHistoryModel whose history text is the key.
                String historyKey = nearbyHistoryAdapter.getItem(position).getHistory();
                keyClick(historyKey);
            }
        });

        // PowerAdapter binds each model's "history" field to tvHistoryKey. The empty anonymous
        // subclass adds nothing.
        nearbyHistoryAdapter = new PowerAdapter<NearbyHistoryModel>(getActivity(),
                R.layout.nearby_history_item_layout, new int[] { R.id.tvHistoryKey }, NearbyHistoryModel.class,
                new String[] { "history" }) {

        };
        historyListView.setAdapter(nearbyHistoryAdapter);

        nearbyHistoryAction = new NearbyHistoryAction(getActivity());
        nearbyHistoryAction.setTaskListener(new BaseAction.TaskListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void onPostExecute() {
                // Results with null data are ignored for every type, including type 3.
                Object object = nearbyHistoryAction.getData();
                if (object != null) {
                    ArrayList<NearbyHistoryModel> arrayList;
                    switch (nearbyHistoryAction.getDoType()) {
                        case 1:
                            // Type 1 replaces the whole list. An empty result leaves the current
                            // view unchanged.
                            arrayList = (ArrayList<NearbyHistoryModel>) object;
                            if (arrayList != null && arrayList.size() > 0) {
                                showHistory();
                                nearbyHistoryAdapter.clear();
                                nearbyHistoryAdapter.addAll(arrayList, true);
                            }
                            break;
                        case 3:
                            // Type 3 empties the list whatever the data holds, and shows the
                            // no-history text.
                            nearbyHistoryAdapter.clear();
                            nearbyHistoryAdapter.notifyDataSetChanged();
                            notHistory();
                            break;
                        case 2:
                            // Type 2 appends to the current rows. An empty result switches to the
                            // no-history text.
                            arrayList = (ArrayList<NearbyHistoryModel>) object;
                            if (arrayList != null && arrayList.size() > 0) {
                                showHistory();
                                nearbyHistoryAdapter.addAll(arrayList, true);
                            } else {
                                notHistory();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onPreExecute() {

            }
        });

        // Asks for the stored history only after the listener is in place, so the result reaches
        // it.
        nearbyHistoryAction.findNearbyHistory();

    }

    /**
     * Shared by the grid, the history list and the search button. The save result comes back
     * through the listener above.
     */
    public void keyClick(String historyKey) {
        nearbyHistoryAction.saveNearbyHistory(historyKey);
        NearbyMapActivity.mapLaucher(getActivity(), historyKey);
    }

    /**
     * Hides the clear button and the history list and shows the no-history text. showHistory does
     * the reverse.
     */
    public void notHistory() {
        btnClearHistory.setVisibility(View.GONE);
        historyListView.setVisibility(View.GONE);
        tvNullSearch.setVisibility(View.VISIBLE);
    }

    public void showHistory() {
        btnClearHistory.setVisibility(View.VISIBLE);
        historyListView.setVisibility(View.VISIBLE);
        tvNullSearch.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSearch:
                // The input is trimmed, so blank or whitespace-only text starts no search.
                String content = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    keyClick(content);
                }
                break;
            case R.id.btnClearHistory:
                // The clear result returns to the listener, which empties the list on type 3.
                nearbyHistoryAction.delAllNearbyHistory();
                break;
        }
    }
}
