/*
 * Shows a fixed list of program entries passed in at construction, or an empty-state image when
 * that list is null or empty. The list travels through the fragment arguments as a Serializable,
 * so onCreate can restore it after re-creation. onCreateView then builds the adapter from it; no
 * network loading happens here.
 */
package net.dravator.zssm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.zssm.adapter.MovieProgramAdapter;
import net.dravator.zssm.entity.BillItemEntity;

public class MovieProgramFragment extends BaseFragment
{
    private ListView listView;

    private ImageView ivCollectionNull;

    private ArrayList<BillItemEntity> itemEntities;

    private MovieProgramAdapter movieProgramAdapter;

    /**
     * The system re-creates the fragment through this constructor; onCreate then reads the list back
     * from the arguments.
     */
    public MovieProgramFragment()
    {
    }

    /**
     * Keeps the list in the field and also stores it in the arguments; a null list is stored as
     * well and later leads to the empty-state image.
     */
    public MovieProgramFragment(ArrayList<BillItemEntity> itemEntities)
    {
        this.itemEntities = itemEntities;
        Bundle bundle = new Bundle();
        bundle.putSerializable("itemEntities", itemEntities);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            // Overwrites the field from the arguments, so a re-created instance and a newly
            // constructed one both read the list from the same key.
            itemEntities = (ArrayList<BillItemEntity>) getArguments().getSerializable("itemEntities");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.listview_layout, null);
        ivCollectionNull = (ImageView) view.findViewById(com.chinainternetthings.activity.R.id.ivCollectionNull);
        listView = (ListView) view.findViewById(net.dravator.zssm.share.R.id.listView);
        // For example, an empty list takes the else branch: the image becomes visible and the list
        // view never gets an adapter.
        if (itemEntities != null && itemEntities.size() > 0)
        {
            // The adapter binds five view ids and reads the field names time, money and type; the
            // trailing braces create an anonymous subclass.
            movieProgramAdapter = new MovieProgramAdapter(getActivity(), R.layout.movie_program_item_layout, new int[] {
                    R.id.tvMovieTime, R.id.tvMoviePrice, R.id.tvMovieName, R.id.ivMovieDayIcon, R.id.viewLine },
                    BillItemEntity.class, new String[] { "time", "money", "type" })
            {
            };
            movieProgramAdapter.addAll(itemEntities, false);
            listView.setAdapter(movieProgramAdapter);
        }
        else
        {
            ivCollectionNull.setVisibility(View.VISIBLE);
            ivCollectionNull.setImageResource(R.drawable.movie_program_null);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

}
