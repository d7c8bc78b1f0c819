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

    private Context context;
    private TextView tvName, tvCycle, tvTime;
    private TextView tvStatus1, tvStatus2, tvStatus3, tvStatus4, tvStatus5;
    private RecyclerView recyclerView;
    private SignalItemAdapter SignalItemAdapter;
    private NodeVo node;
    private Map<Integer, SignalItem> directions = new HashMap<>();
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

        tvName = (TextView) root.findViewById(R.id.tv_name);
        tvCycle = (TextView) root.findViewById(R.id.tv_cycle);
        tvTime = (TextView) root.findViewById(R.id.tv_time);
        tvStatus1 = (TextView) root.findViewById(R.id.tv_status1);
        tvStatus2 = (TextView) root.findViewById(R.id.tv_status2);
        tvStatus3 = (TextView) root.findViewById(R.id.tv_status3);
        tvStatus4 = (TextView) root.findViewById(R.id.tv_status4);
        tvStatus5 = (TextView) root.findViewById(R.id.tv_status5);

        SignalItemAdapter = new SignalItemAdapter(context, null);
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(SignalItemAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        return root;
    }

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

        SignalItemAdapter.setItems(null);
    }

    public long getNodeId() {
        if (node != null)
            return node.getNodeId();
        else
            return 0;
    }

    public void setNodeCross(NodeVo node) {
        if (this.node != null && this.node.getNodeId() == node.getNodeId())
            return;

        first = true;
        this.node = node;
        init();
    }

    public void updateSignal(CpuNodeStatusDTO status, int directionCode) {
        if (node != null && node.getNodeId() == status.getA().longValue()) {
            if (first)
                directions.clear();

            tvCycle.setText(String.valueOf(status.getC()));
            tvTime.setText(status.getB());
            tvStatus1.setBackgroundResource((status.getD().e) ? R.drawable.rect_green_err : R.drawable.rect_none);
            tvStatus2.setBackgroundResource((status.getD().d) ? R.drawable.rect_green_err : R.drawable.rect_none);
            tvStatus3.setBackgroundResource((status.getD().c) ? R.drawable.rect_green_err : R.drawable.rect_none);
            tvStatus4.setBackgroundResource((status.getD().b) ? R.drawable.rect_green_err : R.drawable.rect_none);
            tvStatus5.setBackgroundResource((status.getD().a) ? R.drawable.rect_green_err : R.drawable.rect_none);

            for (int i = 0; i < status.getG().size(); i++) {
                SignalItem item = directions.get(status.getG().get(i).getH());
                if (item == null) {
                    item = new SignalItem();
                    item.setDirection(status.getG().get(i).getH());
                    directions.put(status.getG().get(i).getH(), item);
                }

                int nType = status.getG().get(i).getA();
                if (nType >= 0 && nType <= 7) {
                    item.setLightStatus(nType, status.getG().get(i).getE());
                    item.setRemainTime(nType, status.getG().get(i).getG());
                    item.setDisplayTime(nType, status.getG().get(i).getF());
                    item.setTimeReliability(nType, status.getG().get(i).getB());
                    item.setWalkerPush(nType, status.getG().get(i).isC());
                    item.setUnprotect(nType, status.getG().get(i).isD());
                } else {
                    Log.e(TAG, "Unknown Light Type: " + status.getG().get(i).getH() + ", " + nType);
                }
            }

            if (first)
                first = false;

            Object[] keys = directions.keySet().toArray();
            Arrays.sort(keys);

            ArrayList<SignalItem> items = new ArrayList<>();
            for (Object key : keys) {
                items.add(directions.get(key));
            }
            SignalItemAdapter.setItems(items);
        }
    }
}
