/*
 * Shows area cross items in a RecyclerView and forwards a tapped item to a listener the host
 * registers. The view is built with an adapter that starts without items, and the host fills it
 * later through update. The context saved in onAttach is used to build the adapter and layout
 * manager, which works because onAttach runs before onCreateView.
 */
package com.ixrovo.navi.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovo.navi.R;
import com.ixrovo.navi.activity.adapter.AreaCrossItemAdapter;
import com.ixrovo.navi.activity.model.AreaCrossItem;

import java.util.ArrayList;

public class AreaCrossFragment extends Fragment {

    private static final String TAG = "AreaCrossFragment";

    // Fragment --> Activity
    private OnItemClickListener onItemClickListener = null;
    private Context context;

    // Crossing adapter
    private AreaCrossItemAdapter areaCrossItemAdapter;
    // Crossing recycler view
    private RecyclerView recyclerView;

    // Listener for cross item selection.
    public interface OnItemClickListener {
        void onItemClick(AreaCrossItem item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_area_cross, container, false);

        // The adapter starts with null items. It is assigned only here, so calling update before
        // onCreateView has run would dereference a null adapter field.
        areaCrossItemAdapter = new AreaCrossItemAdapter(context, null);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(areaCrossItemAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // set item click listener
        areaCrossItemAdapter.setOnItemClickListener(new AreaCrossItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos, AreaCrossItem item) {
                // Check item isn't null and onItemClickListener isn't null.
                if (item != null && onItemClickListener != null) {
                    // Only the item is passed on; the view and position from the adapter are not
                    // forwarded.
                    onItemClickListener.onItemClick(item);
                }
            }
        });


        return view;
    }

    /** Replaces the items shown in the list. */
    public void update(ArrayList<AreaCrossItem> items) {
        areaCrossItemAdapter.setItems(items);
    }
}
