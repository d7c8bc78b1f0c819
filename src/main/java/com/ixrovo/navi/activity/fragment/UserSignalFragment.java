/*
 * Shows the live signal state of one selected node. The screen has a header with name, id, cycle
 * time and clock, five status labels that blink while their flag is on, and a list of rows, one
 * per direction. setNodeCross picks the node and resets the screen through init, and updateSignal
 * then applies each incoming CpuNodeStatusDTO whose node id matches. A CpuControl records which of
 * the five flags changed, so the labels are redrawn only on a change. A map keyed by direction
 * code keeps one SignalItem per direction across updates.
 */
package com.ixrovo.navi.activity.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovo.navi.R;
import com.ixrovo.navi.activity.adapter.UserSignalItemAdapter;
import com.ixrovo.navi.activity.model.CpuControl;
import com.ixrovo.navi.activity.model.SignalItem;
import com.ixrovo.navi.dto.CpuNodeStatusDTO;
import com.ixrovo.navi.vo.NodeVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSignalFragment extends Fragment {
    private static final String TAG = UserSignalFragment.class.getSimpleName();

    private boolean first;

    private Context context;

    private TextView tvName;
    private TextView tvId;
    private TextView tvCycle;
    private TextView tvTime;

    /**
     * One label per CpuControl flag; onCreateView binds five of them, so MAX_STATUS has to match
     * the number of tv_status views.
     */
    private TextView[] tvStatus = new TextView[CpuControl.MAX_STATUS];

    private CpuControl cpuControl;
    /**
     * Collects one SignalItem per direction code over successive updates; init clears it so a new
     * node starts empty.
     */
    private Map<Integer, SignalItem> directions = new HashMap<>();
    private UserSignalItemAdapter userSignalItemAdapter;
    private RecyclerView recyclerView;
    private long nodeId;
    private NodeVo node;

    private int normalTextColor;
    private int activeTextColor;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_user_signal, container, false);
        first = false;

        tvName   = view.findViewById(R.id.tv_name);
        tvId     = view.findViewById(R.id.tv_id);
        tvCycle  = view.findViewById(R.id.tv_cycle);
        tvTime   = view.findViewById(R.id.tv_time);

        tvStatus[0] = view.findViewById(R.id.tv_status1);
        tvStatus[1] = view.findViewById(R.id.tv_status2);
        tvStatus[2] = view.findViewById(R.id.tv_status3);
        tvStatus[3] = view.findViewById(R.id.tv_status4);
        tvStatus[4] = view.findViewById(R.id.tv_status5);


        // The adapter starts with no items; updateSignal later supplies the sorted list.
        userSignalItemAdapter = new UserSignalItemAdapter(context, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(userSignalItemAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        normalTextColor = ContextCompat.getColor(context, R.color.rect_normal_color);
        activeTextColor = ContextCompat.getColor(context, R.color.rect_active_color);

        cpuControl = new CpuControl();
        nodeId = 0;
        // init uses the views, adapter and cpuControl bound above, so it has to run last.
        init();

        return view;
    }

    /**
     * Resets every displayed value and the per-node state to match the current node, with
     * placeholders when it is null. It writes to the views directly, so it relies on onCreateView
     * having bound them.
     */
    protected void init() {
        if (node != null) {
            tvName.setText(node.getName());
            tvId.setText(String.valueOf(node.getNodeId()));
            nodeId = node.getNodeId();
        } else {
            tvName.setText("-");
            tvId.setText("???");
            nodeId = 0;
        }
        tvCycle.setText("-");
        tvTime.setText("현장시각");
        for (int i = 0; i < CpuControl.MAX_STATUS; i++) {
            // Stops any blink left over from a previous node before restoring the idle background
            // and text colour.
            if (tvStatus[i].getAnimation() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    tvStatus[i].getAnimation().cancel();
                }
                tvStatus[i].clearAnimation();
                tvStatus[i].setAnimation(null);
            }
            // the fourth status keeps a border while inactive
            if (i == 3) {
                tvStatus[i].setBackgroundResource(R.drawable.rect_border);
            } else {
                tvStatus[i].setBackgroundResource(R.drawable.rect_none);
            }
            tvStatus[i].setTextColor(normalTextColor);
        }
        // With the flags cleared, the next updateSignal treats any lit flag as a change and
        // redraws the labels.
        cpuControl.init();
        userSignalItemAdapter.setItems(null);
        directions.clear();
    }

    public long getNodeId() {
        return nodeId;
    }

    /**
     * Re-initialises only when the node changes. A node with the same id as the current one keeps
     * the collected directions and flag state, while null, or any node while none is set, resets
     * the screen.
     */
    public void setNodeCross(final NodeVo node) {
        if (node != null && this.node != null && this.node.getNodeId() == node.getNodeId()) {
            return;
        }
        this.node = node;
        init();
    }

    public void updateSignal(final CpuNodeStatusDTO status, int directionCode) {
        // Drops status for any other node, e.g. a packet for node 12 while node 7 is shown.
        if (node == null || nodeId != status.getNodeId()) {
            return;
        }

        tvCycle.setText(String.valueOf(status.getCycleElapsedTime()));
        tvTime.setText(status.getTscDateTime());

        cpuControl.updateStatus(status.getTscControlInfo());

        // Labels are rebuilt only when some flag changed, so unchanged labels keep their running
        // blink instead of restarting it on every update.
        if (cpuControl.isUpdate) {
            for (int i = 0; i < CpuControl.MAX_STATUS; i++) {
                tvStatus[i].setTextColor(cpuControl.status[i] ? activeTextColor : normalTextColor);
                if (tvStatus[i].getAnimation() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        tvStatus[i].getAnimation().cancel();
                    }
                    tvStatus[i].clearAnimation();
                    tvStatus[i].setAnimation(null);
                }
                if (i == 3) {
                    tvStatus[i].setBackgroundResource(cpuControl.status[i] ? R.drawable.rect_active : R.drawable.rect_border);
                } else {
                    tvStatus[i].setBackgroundResource(cpuControl.status[i] ? R.drawable.rect_active : R.drawable.rect_none);
                }
                // Each active label gets a fresh blink, since its old animation was cleared just
                // above.
                if (cpuControl.status[i]) {
                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.blink);
                    tvStatus[i].startAnimation(anim);
                }
            }
        }

        // Each signal info fills one index slot of the SignalItem for its direction, and the item
        // is created the first time that direction appears. For example, infos for directions 3,
        // 1, 3 leave two items, and item 3 holds both of its slots.
        for (int i = 0; i < status.getSignalStatusInfos().size(); i++) {
            SignalItem signalItem = directions.get(status.getSignalStatusInfos().get(i).getDirectionCode());
            if (signalItem == null) {
                signalItem = new SignalItem();
                signalItem.setDirection(status.getSignalStatusInfos().get(i).getDirectionCode());
                directions.put(status.getSignalStatusInfos().get(i).getDirectionCode(), signalItem);
            }
            signalItem.setStatus(status.getSignalStatusInfos().get(i));
        }

        // Sorting the boxed keys by natural order lists the directions in ascending order whatever
        // the HashMap order is, e.g. keys {3, 1} give rows 1 then 3.
        Object[] objs = directions.keySet().toArray();
        Arrays.sort(objs);
        ArrayList<SignalItem> list = new ArrayList<>();
        for (Object obj : objs) {
            list.add(directions.get(obj));
        }
        userSignalItemAdapter.setItems(list);
    }
}
