/*
 * Presents a searchable, name-sorted list of cross items and remembers which one the user taps. On
 * creation it copies matching entries from the application's node map into list items, sorts them,
 * and gives them to an adapter shown in a RecyclerView. Typing or submitting a query filters the
 * adapter. A tap stores the item and dismisses the dialog, so callers read getSelectedNode after
 * it closes. The value stays null if OK or cancel closed it.
 */
package com.ixrovo.navi.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovo.navi.R;
import com.ixrovo.navi.TsiNaviApplication;
import com.ixrovo.navi.activity.adapter.NodeCrossItemAdapter;
import com.ixrovo.navi.activity.model.NodeCrossItem;
import com.ixrovo.navi.vo.NodeVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public class NodeCrossDialog extends BaseDialog {

    private static final String TAG = "NodeCrossDialog";

    // 교차로 리스트
    private ArrayList<NodeCrossItem> nodeCrossItems = new ArrayList<>();
    // 교차로 어댑터
    private NodeCrossItemAdapter nodeCrossAdapter;
    // 교차로 리사이클러 뷰
    private RecyclerView recyclerView;

    // Cross item chosen from the list.
    private NodeCrossItem selectedNode = null;

    public NodeCrossDialog(Context context, IDialogClickListener clickListener) {
        super(context, clickListener);
    }

    public NodeCrossItem getSelectedNode() {
        return selectedNode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_node_cross);
        setupButton(R.string.dialog_title_node_cross, false);

        // A node is listed only when its id lies within the inclusive range below and isReal is
        // true. For example, id 1570100000 with isReal false is skipped.
        for (Map.Entry<Long, NodeVo> item: TsiNaviApplication.getNodeMap().entrySet()) {
            if (1570062500 <= item.getValue().getNodeId() && item.getValue().getNodeId() <= 1570300000) {
                if (item.getValue().isReal()) {
                    nodeCrossItems.add(NodeCrossItem.builder()
                            .nodeId(item.getValue().getNodeId())
                            .name(item.getValue().getName())
                            .type(item.getValue().getType())
                            .online(item.getValue().isOnline())
                            .build());
                }
            }
        }

        // Sorting happens before the adapter receives the list, so the first order shown is by
        // name using String.compareTo. That comparison is case-sensitive, so "Zeta" comes before
        // "alpha".
        Collections.sort(nodeCrossItems, new NodeCrossItemComparator());
        nodeCrossAdapter = new NodeCrossItemAdapter(context, nodeCrossItems);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(nodeCrossAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // set item click listener
        nodeCrossAdapter.setOnItemClickListener(new NodeCrossItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos, NodeCrossItem item) {
                // Check item isn't null.
                if (item != null) {
                    // The choice reaches the caller only through the stored field. This path does
                    // not call the click listener.
                    selectedNode = item;
                    dismiss();
                }
            }
        });

        // set query listener
        SearchView searchViewQuery = findViewById(R.id.sv_search);
        searchViewQuery.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // 검색 버튼을 눌렀을 때 호출
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.e(TAG, "query: " + query);
                // Submitting filters the same way as typing. Returning false leaves the
                // SearchView's default submit handling in place.
                nodeCrossAdapter.getFilter().filter(query);
                return false;
           }

            // 텍스트가 바뀔 때마다 호출
            @Override
            public boolean onQueryTextChange(String newText) {
                Log.e(TAG, "newText: " + newText);
                // Filtering runs on every text change, and an empty string is passed to the filter
                // unchanged.
                nodeCrossAdapter.getFilter().filter(newText);
                return false;
            }
        });
    }

    //
    // Sorts cross items by name.
    //
    class NodeCrossItemComparator implements Comparator<NodeCrossItem> {
        @Override
        public int compare(NodeCrossItem f1, NodeCrossItem f2) {
            return f1.getName().compareTo(f2.getName());
        }
    }
}
