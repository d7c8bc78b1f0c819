/*
 * Shows a four-lamp traffic signal (red, yellow, left arrow, green) and a remaining-seconds
 * counter for one direction of a bound intersection node. A caller binds a node with setNodeCross,
 * which resets the lamps and arms a one-time direction discovery. Each later updateSignal call for
 * that node stores the chosen direction's status in signalCurr, works out which lamps are lit or
 * blinking, and redraws them. Tapping the counter lists the directions found during discovery;
 * picking a different one resets the lamps before the new code takes effect.
 */
package com.ixrovo.navi.activity.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixrovo.navi.R;
import com.ixrovo.navi.TsiNaviApplication;
import com.ixrovo.navi.activity.model.CpuControl;
import com.ixrovo.navi.activity.model.SignalItem;
import com.ixrovo.navi.dto.CpuNodeStatusDTO;
import com.ixrovo.navi.util.TsiUtils;
import com.ixrovo.navi.vo.NodeVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DirectionNaviSignalFragment extends Fragment {

    private static final String TAG = DirectionNaviSignalFragment.class.getSimpleName();

    private TextView tvCycle;

    /**
     * Lamp views in the order red, yellow, left, green; the index matches the rows of signalId and
     * the slots of sigIdx.
     */
    private ImageView[] imgSignal = new ImageView[4];

    private NodeVo node;
    public NodeVo getNode() { return  node; }

    private long nodeId;
    private int directionCode;
    public int getDirection() { return directionCode; }

    /**
     * Direction codes held as strings, refilled from the first status after each bind; the dialog
     * sorts them as strings, so "12" comes before "3".
     */
    private Set<String> directions = new HashSet<>();

    private final int MAX_SIGNAL = 4;
    // 0 = lamp off, 1 = lamp on
    private int[] sigIdx = new int[MAX_SIGNAL];
    /**
     * Read as signalId[lamp][sigIdx[lamp]], so sigIdx 0 picks the first image in a row and 1 the
     * second.
     */
    private int[][] signalId = {{R.drawable.ic_sig_off, R.drawable.ic_sig_red},
            {R.drawable.ic_sig_off, R.drawable.ic_sig_yellow},
            {R.drawable.ic_sig_left_off, R.drawable.ic_sig_left_on},
            {R.drawable.ic_sig_off, R.drawable.ic_sig_green}}; // off/on images: red, yellow, left, green

    /**
     * Eight rows of eight drawables: row 0 is all rect_none, and in rows 1 to 7 column 0 is an off
     * image, columns 1 to 3 and 4 to 6 repeat red, yellow and green, and column 7 is rect_none.
     */
    private int[][] signalIdUn = {
            {R.drawable.rect_none,R.drawable.rect_none, R.drawable.rect_none, R.drawable.rect_none, R.drawable.rect_none, R.drawable.rect_none, R.drawable.rect_none, R.drawable.rect_none},
            {R.drawable.ic_signal_straight_off_un, R.drawable.ic_signal_straight_red_un, R.drawable.ic_signal_straight_yellow_un, R.drawable.ic_signal_straight_green_un, R.drawable.ic_signal_straight_red_un, R.drawable.ic_signal_straight_yellow_un, R.drawable.ic_signal_straight_green_un, R.drawable.rect_none},
            {R.drawable.ic_signal_left_off_un, R.drawable.ic_signal_left_red_un, R.drawable.ic_signal_left_yellow_un, R.drawable.ic_signal_left_green_un, R.drawable.ic_signal_left_red_un, R.drawable.ic_signal_left_yellow_un, R.drawable.ic_signal_left_green_un, R.drawable.rect_none},
            {R.drawable.ic_signal_walk_off_un, R.drawable.ic_signal_walk_red_un, R.drawable.ic_signal_walk_yellow_un, R.drawable.ic_signal_walk_green_un, R.drawable.ic_signal_walk_red_un, R.drawable.ic_signal_walk_yellow_un, R.drawable.ic_signal_walk_green_un, R.drawable.rect_none},
            {R.drawable.ic_signal_off_un, R.drawable.ic_signal_red_un, R.drawable.ic_signal_yellow_un, R.drawable.ic_signal_green_un, R.drawable.ic_signal_red_un, R.drawable.ic_signal_yellow_un, R.drawable.ic_signal_green_un, R.drawable.rect_none},
            {R.drawable.ic_signal_off_un, R.drawable.ic_signal_red_un, R.drawable.ic_signal_yellow_un, R.drawable.ic_signal_green_un, R.drawable.ic_signal_red_un, R.drawable.ic_signal_yellow_un, R.drawable.ic_signal_green_un, R.drawable.rect_none},
            {R.drawable.ic_signal_off_un, R.drawable.ic_signal_red_un, R.drawable.ic_signal_yellow_un, R.drawable.ic_signal_green_un, R.drawable.ic_signal_red_un, R.drawable.ic_signal_yellow_un, R.drawable.ic_signal_green_un, R.drawable.rect_none},
            {R.drawable.ic_signal_uturn_off_un, R.drawable.ic_signal_uturn_red_un, R.drawable.ic_signal_uturn_yellow_un, R.drawable.ic_signal_uturn_green_un, R.drawable.ic_signal_uturn_red_un, R.drawable.ic_signal_uturn_yellow_un, R.drawable.ic_signal_uturn_green_un, R.drawable.rect_none},
    };

    /**
     * signalCurr takes the status of the chosen direction; signalPrev is only reset and given the
     * direction here.
     */
    private SignalItem signalCurr = null;
    private SignalItem signalPrev = null;

    private CpuControl cpuControl;

    /**
     * Set by setNodeCross and cleared after the first matching updateSignal, so direction
     * discovery runs once per bind.
     */
    private boolean first;

    /**
     * Kept from onAttach for building the dialog and loading the blink animation.
     */
    private Context context;

    public DirectionNaviSignalFragment() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_direction_navi_signal, container, false);

        tvCycle = view.findViewById(R.id.tv_cycle);
        // Does nothing until a status has filled directions.
        tvCycle.setOnClickListener(v -> {
            if (directions.size() == 0) return;

            Log.e("Direction", directions.toString());
            List<String> strList = new ArrayList<>(directions);
            Collections.sort(strList);

            String[] items = new String[strList.size()];
            for (int i = 0; i < strList.size(); i++) {
                // Integer.parseInt cannot fail here because every entry was made by String.valueOf
                // of an int.
                items[i] = TsiNaviApplication.getDirection().getName(Integer.parseInt(strList.get(i)));
            }

            Log.e("Direction", String.join(", ", items));
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("방향코드 선택");
            builder.setItems(items, (dialog, which) -> {
                // The chosen name is mapped back to a code; picking the current direction leaves
                // the lamps untouched.
                int code = TsiNaviApplication.getDirection().getNameCode(items[which]);
                if (code != directionCode) {
                    initStatus();
                    setDirectionCode(code);
                }
            });
            builder.show();
        });

        imgSignal[0] = view.findViewById(R.id.img_red);
        imgSignal[1] = view.findViewById(R.id.img_yellow);
        imgSignal[2] = view.findViewById(R.id.img_left);
        imgSignal[3] = view.findViewById(R.id.img_straight);

        // No node is bound yet, so updateSignal ignores statuses until setNodeCross is called.
        first = false;

        directionCode = 0;

        // The existing SignalItem objects survive a recreated view, while cpuControl is always
        // replaced.
        if (signalCurr == null) {
            signalCurr = new SignalItem();
        }
        if (signalPrev == null) {
            signalPrev = new SignalItem();
        }

        cpuControl = new CpuControl();
        nodeId = 0;

        // With no node, nodeId becomes 0 and every lamp shows its off image.
        init(0);
        return view;
    }

    /**
     * Keeps both SignalItems on the same direction as the field.
     */
    protected void setDirectionCode(int directionCode) {
        this.directionCode = directionCode;
        signalCurr.setDirection(this.directionCode);
        signalPrev.setDirection(this.directionCode);
    }

    /**
     * Resets before assigning the direction, so the code is applied to freshly reset items.
     */
    protected void init(int directionCode) {
        if (node != null) {
            nodeId = node.getNodeId();
        } else {
            nodeId = 0;
        }
        initStatus();
        setDirectionCode(directionCode);
    }

    /**
     * Needs onCreateView to have run, because cpuControl and the SignalItems are created there.
     */
    public void initStatus() {
        cpuControl.init();
        for (int i = 0; i < MAX_SIGNAL; i++) {
            if (imgSignal[i] != null) {
                if (imgSignal[i].getAnimation() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        imgSignal[i].getAnimation().cancel();
                    }
                    imgSignal[i].clearAnimation();
                    imgSignal[i].setAnimation(null);
                }
                // Column 0 is the off image for each lamp.
                imgSignal[i].setImageResource(signalId[i][0]);
            }
        }
        signalCurr.initStatus();
        signalPrev.initStatus();
    }

    public long getNodeId() { return  nodeId; }

    /**
     * Arms discovery so the next status for this node fills directions and may change the
     * direction code.
     */
    public void setNodeCross(NodeVo node, int direction) {
        this.first = true;
        this.node = node;
        init(direction);
    }

    public void updateSignal(CpuNodeStatusDTO status) {
        // Drops statuses for other nodes and all statuses while no node is bound.
        if (node == null || nodeId != status.getNodeId()) return;

        // The code defaults to the first entry's direction but keeps the current one if any entry
        // has it; for example, with current 0 and entries 3 and 7 it becomes 3, and with current 7
        // it stays 7. An empty list keeps the current code.
        if (first) {
            directions.clear();
            int code = directionCode;
            for (int j = 0; j < status.getSignalStatusInfos().size(); j++) {
                directions.add(String.valueOf(status.getSignalStatusInfos().get(j).getDirectionCode()));
                if (j == 0) {
                    code = status.getSignalStatusInfos().get(j).getDirectionCode();
                }

                if (directionCode == status.getSignalStatusInfos().get(j).getDirectionCode()) {
                    code = directionCode;
                }
            }

            if (directionCode != code) {
                setDirectionCode(code);
            }

            first = false;
        }

        cpuControl.updateStatus(status.getTscControlInfo());

        // If several entries match, the last one wins; if none match, signalCurr keeps its earlier
        // status.
        for (int j = 0; j < status.getSignalStatusInfos().size(); j++) {
            if (status.getSignalStatusInfos().get(j).getDirectionCode() == directionCode) {
                signalCurr.setStatus(status.getSignalStatusInfos().get(j));
            }
        }

        // Every lamp starts off and is turned on only by the switches below.
        for (int i = 0; i < MAX_SIGNAL; i++) {
            sigIdx[i] = 0;
        }
        boolean blinkStraight = false;
        boolean blinkLeft = false;

        // light status: 1 = red, 2 = yellow, 3 = green (left arrow for the left turn), 4..6 = the same blinking
        int remainSeconds = signalCurr.getRemainTime(TsiUtils.SIGNAL_STRAIGHT);
        // Statuses 1 or 4 light red, 2 or 5 yellow, and 3 or 6 green; any other value leaves the
        // straight lamps off.
        int straightStatus = signalCurr.getLightStatus(TsiUtils.SIGNAL_STRAIGHT);
        Log.e(TAG, "SIGNAL_STRAIGHT: " + remainSeconds + ", " + straightStatus);
        switch(straightStatus) {
            case 1:
                sigIdx[0] = 1;
                break;
            case 2:
                sigIdx[1] = 1;
                break;
            case 3:
                sigIdx[3] = 1;
                break;
            case 4:
                sigIdx[0] = 1;
                blinkStraight = true;
                break;
            case 5:
                sigIdx[1] = 1;
                blinkStraight = true;
                break;
            case 6:
                sigIdx[3] = 1;
                blinkStraight = true;
                break;
        }
        // Left red and yellow share the lamps used by straight, left green lights the arrow, and a
        // negative straight time falls back to the left-turn time.
        int leftStatus = signalCurr.getLightStatus(TsiUtils.SIGNAL_LEFT_TURN);
        if (remainSeconds < 0) {
            remainSeconds = signalCurr.getRemainTime(TsiUtils.SIGNAL_LEFT_TURN);
        }
        Log.e(TAG, "SIGNAL_LEFT_TURN: " + signalCurr.getRemainTime(TsiUtils.SIGNAL_LEFT_TURN) + ", " + leftStatus);
        switch(leftStatus) {
            case 1:
                sigIdx[0] = 1;
                break;
            case 4:
                sigIdx[0] = 1;
                blinkLeft = true;
                break;
            case 2:
                sigIdx[1] = 1;
                break;
            case 5:
                sigIdx[1] = 1;
                blinkLeft = true;
                break;
            case 3:
                sigIdx[2] = 1;
                break;
            case 6:
                sigIdx[2] = 1;
                blinkLeft = true;
                break;
        }

        // When left is yellow while red is lit, the counter shows the left-turn time.
        if ((leftStatus == 2 || leftStatus == 5)
                && sigIdx[0] == 1) {
            remainSeconds = signalCurr.getRemainTime(TsiUtils.SIGNAL_LEFT_TURN);
        }
        // An arrow beats red; for example, straight 1 and left 3 give sigIdx {0,0,1,0} and the
        // left-turn time.
        if (sigIdx[2] == 1 && sigIdx[0] == 1) {
            sigIdx[0] = 0;
            remainSeconds = signalCurr.getRemainTime(TsiUtils.SIGNAL_LEFT_TURN);
        }
        // Yellow beats red when both are set.
        if (sigIdx[1] == 1 && sigIdx[0] == 1) {
            sigIdx[0] = 0;
        }
        // An arrow or green clears red and yellow; for example, straight 3 and left 2 end as green
        // only.
        if (sigIdx[2] == 1 || sigIdx[3] == 1) {
            if (sigIdx[0] == 1 || sigIdx[1] == 1) {
                sigIdx[0] = 0;
                sigIdx[1] = 0;
            }
        }

        Log.e(TAG, "remainSeconds: " + remainSeconds);
        // A time still negative after the fallbacks is shown as 255.
        if (remainSeconds < 0) {
            remainSeconds = 255;
        }
        tvCycle.setText(" " + remainSeconds);

        // Unlike initStatus, this loop has no null check, so the views must exist; each redraw
        // cancels the previous blink.
        for (int i = 0; i < MAX_SIGNAL; i++) {
            if (imgSignal[i].getAnimation() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    imgSignal[i].getAnimation().cancel();
                }

                imgSignal[i].clearAnimation();
                imgSignal[i].setAnimation(null);
            }
            imgSignal[i].setImageResource(signalId[i][sigIdx[i]]);
            // The arrow blinks with left, green with straight, and red or yellow with either; a
            // lamp that is off never blinks.
            if ((i == 2 ? blinkLeft : i == 3 ? blinkStraight : blinkStraight || blinkLeft) && sigIdx[i] == 1) {
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.blink);
                imgSignal[i].startAnimation(anim);
            }
        }
    }
}
