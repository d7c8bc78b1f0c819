/*
 * Shows the live state of one signalled intersection: a header plus one list row per approach
 * direction. setNodeCross picks the intersection and clears the view. updateSignal folds each
 * status message for that intersection into a map of per-direction items keyed by direction code.
 * After each matching update the map is sorted by code and pushed to the adapter. onCreateView
 * must run before either method, since both write to the views it finds.
 */
package com.ixrovo.navi.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovo.navi.R;
import com.ixrovo.navi.activity.adapter.SignalItemAdapter;
import com.ixrovo.navi.activity.model.SignalItem;
import com.ixrovo.navi.dto.CpuNodeStatusDTO;
import com.ixrovo.navi.vo.NodeVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SignalFragment extends Fragment {
    private static final String TAG = "SignalFragment";

    /**
     * Stored in onAttach and used in onCreateView to build the adapter and the layout manager.
     */
    private Context context;
    private TextView tvName, tvCycle, tvTime;
    private TextView tvStatus1, tvStatus2, tvStatus3, tvStatus4, tvStatus5;
    private RecyclerView recyclerView;
    private SignalItemAdapter signalItemAdapter;
    private NodeVo node;
    /**
     * Keyed by direction code, this map keeps one item per direction. It builds up across updates,
     * so light slots missing from a message keep their last values.
     */
    private Map<Integer, SignalItem> directions = new HashMap<>();
    /**
     * Set on a node change so that the next matching update clears the directions gathered for the
     * previous node.
     */
    private boolean first;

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
        View root = inflater.inflate(R.layout.fragment_signal, container, false);
        first = false;

        tvName = root.findViewById(R.id.tv_name);
        tvCycle = root.findViewById(R.id.tv_cycle);
        tvTime = root.findViewById(R.id.tv_time);
        tvStatus1 = root.findViewById(R.id.tv_status1);
        tvStatus2 = root.findViewById(R.id.tv_status2);
        tvStatus3 = root.findViewById(R.id.tv_status3);
        tvStatus4 = root.findViewById(R.id.tv_status4);
        tvStatus5 = root.findViewById(R.id.tv_status5);

        // Starts with no list, so the rows stay empty until the first matching update.
        signalItemAdapter = new SignalItemAdapter(context, null);
        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(signalItemAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        return root;
    }

    /**
     * Resets the header to placeholders, sets the cycle to 0, blanks all five status cells and
     * empties the rows.
     */
    protected void init() {
        if (node != null)
            tvName.setText(node.getName());
        else
            tvName.setText("-");
        tvCycle.setText("0");
        tvTime.setText("현장시각");

        tvStatus1.setBackgroundResource(R.drawable.rect_none);
        tvStatus2.setBackgroundResource(R.drawable.rect_none);
        tvStatus3.setBackgroundResource(R.drawable.rect_none);
        tvStatus4.setBackgroundResource(R.drawable.rect_none);
        tvStatus5.setBackgroundResource(R.drawable.rect_none);

        signalItemAdapter.setItems(null);
    }

    /**
     * Returns 0 when no node is selected.
     */
    public long getNodeId() {
        if (node != null)
            return node.getNodeId();
        else
            return 0;
    }

    /**
     * Selecting a node with the same id is ignored, so its gathered state survives. A null node
     * always resets the view.
     */
    public void setNodeCross(NodeVo node) {
        if (node != null && this.node != null && this.node.getNodeId() == node.getNodeId())
            return;

        first = true;
        this.node = node;
        init();
    }

    public void updateSignal(CpuNodeStatusDTO status, int directionCode) {
        // Status messages for any other node are dropped.
        if (node != null && node.getNodeId() == status.getNodeId().longValue()) {
            // This clear happens only on the first matching update after a node change.
            if (first)
                directions.clear();

            tvCycle.setText(String.valueOf(status.getCycleElapsedTime()));
            tvTime.setText(status.getTscDateTime());
            // The five control flags map to the cells in reverse order, light4 to tvStatus1
            // through light0 to tvStatus5.
            tvStatus1.setBackgroundResource((status.getTscControlInfo().light4) ? R.drawable.rect_green_err : R.drawable.rect_none);
            tvStatus2.setBackgroundResource((status.getTscControlInfo().light3) ? R.drawable.rect_green_err : R.drawable.rect_none);
            tvStatus3.setBackgroundResource((status.getTscControlInfo().light2) ? R.drawable.rect_green_err : R.drawable.rect_none);
            tvStatus4.setBackgroundResource((status.getTscControlInfo().light1) ? R.drawable.rect_green_err : R.drawable.rect_none);
            tvStatus5.setBackgroundResource((status.getTscControlInfo().light0) ? R.drawable.rect_green_err : R.drawable.rect_none);

            for (int i = 0; i < status.getSignalStatusInfos().size(); i++) {
                // Get-or-create keeps exactly one item per direction code, however many entries
                // share that code.
                SignalItem item = directions.get(status.getSignalStatusInfos().get(i).getDirectionCode());
                if (item == null) {
                    item = new SignalItem();
                    item.setDirection(status.getSignalStatusInfos().get(i).getDirectionCode());
                    directions.put(status.getSignalStatusInfos().get(i).getDirectionCode(), item);
                }

                // The index picks the light slot on the item. Values 0 to 7 are stored and
                // anything else is logged and skipped, but the adapter draws only slots 1 to 7.
                int nType = status.getSignalStatusInfos().get(i).getIndex();
                if (nType >= 0 && nType <= 7) {
                    item.setLightStatus(nType, status.getSignalStatusInfos().get(i).getLightStatus());
                    item.setRemainTime(nType, status.getSignalStatusInfos().get(i).getRemainTime());
                    item.setDisplayTime(nType, status.getSignalStatusInfos().get(i).getDisplayTime());
                    item.setTimeReliability(nType, status.getSignalStatusInfos().get(i).getTimeReliability());
                    item.setWalkerPush(nType, status.getSignalStatusInfos().get(i).isWalkerPush());
                    item.setUnprotect(nType, status.getSignalStatusInfos().get(i).isUnprotect());
                } else {
                    Log.e(TAG, "Unknown Light Type: " + status.getSignalStatusInfos().get(i).getDirectionCode() + ", " + nType);
                }
            }

            if (first)
                first = false;

            // Keys are sorted in ascending order, so codes 30, 10 and 20 become rows 10, 20 and
            // 30.
            Object[] keys = directions.keySet().toArray();
            Arrays.sort(keys);

            // A fresh list goes to setItems on each update, which also drops any filter the
            // adapter had applied.
            ArrayList<SignalItem> items = new ArrayList<>();
            for (Object key : keys) {
                items.add(directions.get(key));
            }
            signalItemAdapter.setItems(items);
        }
    }
}
