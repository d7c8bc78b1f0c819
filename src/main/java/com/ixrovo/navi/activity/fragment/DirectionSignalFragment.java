/*
 * Shows the live signal state of one intersection node for one chosen approach direction. A caller
 * hands in the node with setNodeCross and then passes each CpuNodeStatusDTO to updateSignal.
 * Updates for other nodes, or any that arrive before a node is set, are dropped. The first
 * accepted update after setNodeCross collects the direction codes it carries, which the direction
 * button then offers in a dialog, and it may switch to one of them. Each update redraws the cycle
 * time, the five controller indicators from CpuControl and the seven light slots, comparing
 * against signalPrev so images and blink animations change only when a light's status changes.
 */
package com.ixrovo.navi.activity.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ixrovo.navi.R;
import com.ixrovo.navi.TsiNaviApplication;
import com.ixrovo.navi.activity.model.CpuControl;
import com.ixrovo.navi.activity.model.SignalItem;
import com.ixrovo.navi.dto.CpuNodeStatusDTO;
import com.ixrovo.navi.dto.enums.eLightsStatus;
import com.ixrovo.navi.dto.enums.eLightsType;
import com.ixrovo.navi.vo.NodeVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DirectionSignalFragment extends Fragment
{
	private static final String TAG = "DirectionSignalFragment";
	/**
	 * Node currently shown; while it is null, updateSignal ignores every status.
	 */
	private NodeVo node;
	private CpuControl cpuControl ;
	private Context context;
	
	/**
	 * Code of the approach direction whose lights are drawn; starts at 0 from onCreateView and is
	 * changed through setDirectionCode.
	 */
	private int directionCode;
	/**
	 * Id copied from node by init, or 0 when there is none; updateSignal drops any status whose
	 * node id differs.
	 */
	private long nodeId;
	
	/**
	 * Set by setNodeCross so the next accepted status rebuilds the direction list and may pick a
	 * direction; cleared right after that.
	 */
	private boolean first;
	private TextView tvName;
	private TextView tvCycle;
	private Button btnDirection;
	/**
	 * Five controller indicators, indexed like cpuControl.status; slot 3 keeps a border while
	 * inactive, the others have none.
	 */
	private TextView tvStatus[] 						= new TextView[5];
	/**
	 * Indexed by light type value; slot 0 stays null, so the loops over lights run from 1 to 7.
	 */
	private TextView tvSignal[] 						= new TextView[8];
	private ImageView imgSignal[] 						= new ImageView[8];
	private int normalTextColor;
	private int activeTextColor;
	/**
	 * Direction codes held as strings, filled from the first status after a node is set; duplicate
	 * codes collapse into one entry.
	 */
	private Set<String> directions = new HashSet<String>();
	
	private int drawId[] = {
		R.drawable.rect_off, R.drawable.rect_red, R.drawable.rect_yellow_blink, R.drawable.rect_green,
		R.drawable.rect_red, R.drawable.rect_yellow_blink, R.drawable.rect_green,R.drawable.rect_none
	};
	private int drawIdNobord[] = {
		R.drawable.rect_off_nobord, R.drawable.rect_red_nobord, R.drawable.rect_yellow_blink_nobord, R.drawable.rect_green_nobord,
		R.drawable.rect_red_nobord, R.drawable.rect_yellow_blink_nobord, R.drawable.rect_green_nobord, R.drawable.rect_none
	};
	
	/**
	 * Light picture per slot and status: the row is the light slot 1 to 7 (row 0 is blank) and the
	 * column is the light status value. Columns 4 to 6 repeat the pictures of columns 1 to 3 and
	 * column 7 is blank; the flashing for statuses from RED_BLINK up comes from the blink
	 * animation started in updateSignal.
	 */
	private int signalId[][] = {
		{ R.drawable.rect_none, 				R.drawable.rect_none, 			R.drawable.rect_none, 				 R.drawable.rect_none,				  R.drawable.rect_none, 				 R.drawable.rect_none, 							R.drawable.rect_none, 			 R.drawable.rect_none },
		{ R.drawable.ic_signal_straight_off, 	R.drawable.ic_signal_straight_red,  R.drawable.ic_signal_straight_yellow, R.drawable.ic_signal_straight_green, R.drawable.ic_signal_straight_red,  R.drawable.ic_signal_straight_yellow, 	R.drawable.ic_signal_straight_green, R.drawable.rect_none },
		{ R.drawable.ic_signal_left_off, 		R.drawable.ic_signal_left_red,  	R.drawable.ic_signal_left_yellow,  	 R.drawable.ic_signal_left_green,    R.drawable.ic_signal_left_red,  	 R.drawable.ic_signal_left_yellow,  		R.drawable.ic_signal_left_green,    R.drawable.rect_none },
		{ R.drawable.ic_signal_walk_off, 		R.drawable.ic_signal_walk_red,  	R.drawable.ic_signal_walk_yellow,  	 R.drawable.ic_signal_walk_green,    R.drawable.ic_signal_walk_red,  	 R.drawable.ic_signal_walk_yellow,  		R.drawable.ic_signal_walk_green,    R.drawable.rect_none },
		{ R.drawable.ic_signal_off, 			R.drawable.ic_signal_red, 		R.drawable.ic_signal_yellow, 		 R.drawable.ic_signal_green,    	R.drawable.ic_signal_red, 		 R.drawable.ic_signal_yellow, 			R.drawable.ic_signal_green,   		R.drawable.rect_none },
		{ R.drawable.ic_signal_off, 			R.drawable.ic_signal_red, 		R.drawable.ic_signal_yellow, 		 R.drawable.ic_signal_green,    	R.drawable.ic_signal_red, 		 R.drawable.ic_signal_yellow, 			R.drawable.ic_signal_green,   		R.drawable.rect_none },
		{ R.drawable.ic_signal_off, 			R.drawable.ic_signal_red, 		R.drawable.ic_signal_yellow, 		 R.drawable.ic_signal_green,    	R.drawable.ic_signal_red, 		 R.drawable.ic_signal_yellow, 			R.drawable.ic_signal_green,   		R.drawable.rect_none },
		{ R.drawable.ic_signal_uturn_off, 		R.drawable.ic_signal_uturn_red,  	R.drawable.ic_signal_uturn_yellow,  R.drawable.ic_signal_uturn_green,   R.drawable.ic_signal_uturn_red,   R.drawable.ic_signal_uturn_yellow,  	R.drawable.ic_signal_uturn_green,  	R.drawable.rect_none }
	};
	/**
	 * Same layout as signalId, used in its place when signalCurr reports the slot as unprotected.
	 */
	private int signalIdUn[][] = {
		{ R.drawable.rect_none, 				R.drawable.rect_none, 			R.drawable.rect_none, 				 R.drawable.rect_none,				  R.drawable.rect_none, 				 R.drawable.rect_none, 							R.drawable.rect_none, 			 R.drawable.rect_none },
		{ R.drawable.ic_signal_straight_off_un, R.drawable.ic_signal_straight_red_un,  R.drawable.ic_signal_straight_yellow_un, R.drawable.ic_signal_straight_green_un, R.drawable.ic_signal_straight_red_un,  R.drawable.ic_signal_straight_yellow_un, 	R.drawable.ic_signal_straight_green_un, R.drawable.rect_none },
		{ R.drawable.ic_signal_left_off_un, 	R.drawable.ic_signal_left_red_un,  	   R.drawable.ic_signal_left_yellow_un,  	 R.drawable.ic_signal_left_green_un,    R.drawable.ic_signal_left_red_un,  	 R.drawable.ic_signal_left_yellow_un,  		R.drawable.ic_signal_left_green_un,    R.drawable.rect_none },
		{ R.drawable.ic_signal_walk_off_un, 	R.drawable.ic_signal_walk_red_un,  	   R.drawable.ic_signal_walk_yellow_un,  	 R.drawable.ic_signal_walk_green_un,    R.drawable.ic_signal_walk_red_un,  	 R.drawable.ic_signal_walk_yellow_un,  		R.drawable.ic_signal_walk_green_un,    R.drawable.rect_none },
		{ R.drawable.ic_signal_off_un, 			R.drawable.ic_signal_red_un, 		   R.drawable.ic_signal_yellow_un, 		 R.drawable.ic_signal_green_un,    	  R.drawable.ic_signal_red_un, 		 R.drawable.ic_signal_yellow_un, 			R.drawable.ic_signal_green_un,   		R.drawable.rect_none },
		{ R.drawable.ic_signal_off_un, 			R.drawable.ic_signal_red_un, 		   R.drawable.ic_signal_yellow_un, 		 R.drawable.ic_signal_green_un,    	  R.drawable.ic_signal_red_un, 		 R.drawable.ic_signal_yellow_un, 			R.drawable.ic_signal_green_un,   		R.drawable.rect_none },
		{ R.drawable.ic_signal_off_un, 			R.drawable.ic_signal_red_un, 		   R.drawable.ic_signal_yellow_un, 		 R.drawable.ic_signal_green_un,    	  R.drawable.ic_signal_red_un, 		 R.drawable.ic_signal_yellow_un, 			R.drawable.ic_signal_green_un,   		R.drawable.rect_none },
		{ R.drawable.ic_signal_uturn_off_un, 	R.drawable.ic_signal_uturn_red_un,  	R.drawable.ic_signal_uturn_yellow_un,  R.drawable.ic_signal_uturn_green_un,   R.drawable.ic_signal_uturn_red_un,   R.drawable.ic_signal_uturn_yellow_un,  	R.drawable.ic_signal_uturn_green_un,  R.drawable.rect_none }
	};
	private int textColor[] = {
		Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, 
		Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE
	};
	
	/**
	 * Latest signal info for the chosen direction, filled in updateSignal; created only when null,
	 * so it survives a new view.
	 */
	private SignalItem signalCurr = null;
	/**
	 * Light status last drawn per slot, so updateSignal swaps images and animations only when a
	 * status changes.
	 */
	private SignalItem signalPrev = null;
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// Kept for colors, animations and the direction dialog, all of which onCreateView and
		// later calls need.
		this.context = context;
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_direction_signal, container, false);
		
		tvName = view.findViewById(R.id.tv_name);
		tvCycle = view.findViewById(R.id.tv_cycle);
		btnDirection = view.findViewById(R.id.btn_direction);
		
		// Lists the known direction codes by name; does nothing until the first status after
		// setNodeCross has filled directions.
		btnDirection.setOnClickListener(clickedView->{
			if (directions.size() == 0) { return; }
			
			Log.e("Direction", directions.toString());
			
			List<String> list = new ArrayList(directions);
			// Sorted as strings, so code "10" comes before "2".
			Collections.sort(list);
			
			String[] directionArray = new String[list.size()];
		    // Each stored string came from an int through String.valueOf, so parseInt recovers the
		    // code for its name lookup.
		    for (int i = 0; i < list.size(); i++) { directionArray[i] = TsiNaviApplication.getDirection().getName(Integer.parseInt(list.get(i))); }
		    
			Log.e("Direction", String.join(", ", directionArray));
			
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("방향코드 선택");
			
			builder.setItems(directionArray, (dialog, which)->{
				btnDirection.setText(directionArray[which]);
				// Maps the chosen name back to a code; a different code clears every indicator
				// before switching, while picking the current one leaves the display as it is.
				int directionCode = TsiNaviApplication.getDirection().getNameCode(directionArray[which]);
				if (directionCode != this.directionCode) {
					initStatus();
					
					setDirectionCode(directionCode);
				}
			});
			builder.show();
		});
		
		tvStatus[0] = view.findViewById(R.id.tv_status1);
		tvStatus[1] = view.findViewById(R.id.tv_status2);
		tvStatus[2] = view.findViewById(R.id.tv_status3);
		tvStatus[3] = view.findViewById(R.id.tv_status4);
		tvStatus[4] = view.findViewById(R.id.tv_status5);
		
		// Slot 0 has no view; the loops over lights start at 1.
		tvSignal[0] = null;
		tvSignal[eLightsType.STRAIGHT.getValue()] 			= view.findViewById(R.id.tv_straight);
		tvSignal[eLightsType.LEFT_TURN.getValue()] 			= view.findViewById(R.id.tv_left_turn);
		tvSignal[eLightsType.PEDESTRIAN.getValue()] 		= view.findViewById(R.id.tv_walker);
		tvSignal[eLightsType.BICYCLE.getValue()] 			= view.findViewById(R.id.tv_bicycle);
		tvSignal[eLightsType.RIGHT_TURN.getValue()] 		= view.findViewById(R.id.tv_right_turn);
		tvSignal[eLightsType.BUS.getValue()] 				= view.findViewById(R.id.tv_bus);
		tvSignal[eLightsType.U_TURN.getValue()] 			= view.findViewById(R.id.tv_u_turn);

		imgSignal[0] = null;
		imgSignal[eLightsType.STRAIGHT.getValue()] 			= view.findViewById(R.id.img_straight);
		imgSignal[eLightsType.LEFT_TURN.getValue()] 		= view.findViewById(R.id.img_left_turn);
		imgSignal[eLightsType.PEDESTRIAN.getValue()] 		= view.findViewById(R.id.img_walker);
		imgSignal[eLightsType.BICYCLE.getValue()] 			= view.findViewById(R.id.img_bicycle);
		imgSignal[eLightsType.RIGHT_TURN.getValue()] 		= view.findViewById(R.id.img_right_turn);
		imgSignal[eLightsType.BUS.getValue()] 				= view.findViewById(R.id.img_bus);
		imgSignal[eLightsType.U_TURN.getValue()] 			= view.findViewById(R.id.img_u_turn);		
		
		normalTextColor = ContextCompat.getColor(context, R.color.rect_normal_color);
		activeTextColor = ContextCompat.getColor(context, R.color.rect_active_color);
		
		// Starts with no direction check pending and direction 0.
		first = false;
		directionCode = 0;
		// Signal items are reused when the fragment still holds them from an earlier view.
		if (signalCurr == null) { signalCurr = new SignalItem(); }
		if (signalPrev == null) { signalPrev = new SignalItem(); }
		
		// cpuControl must exist before init runs, because initStatus calls cpuControl.init().
		cpuControl = new CpuControl();
		nodeId = 0;
		// Draws the blank state; if node was already set, its name and id are restored from it.
		init(0);
		
		return view;
	}
	
	/**
	 * Changes the shown direction and its button label, and passes the code to both signal items
	 * so later statuses are read for that direction. It does not clear the indicators itself; the
	 * dialog and init run initStatus before calling it.
	 */
	protected void setDirectionCode(int directionCode)
	{
		this.directionCode = directionCode;
		String directionName = TsiNaviApplication.getDirection().getName(this.directionCode);
		btnDirection.setText(directionName);
		
		signalCurr.setDirection(this.directionCode);
		signalPrev.setDirection(this.directionCode);
	}
	
	/**
	 * Resets labels and indicators for the current node, or "-" when there is none, then sets the
	 * direction; the nodeId set here decides which statuses updateSignal accepts.
	 */
	protected void init(int directionCode)
	{
		if (node != null) {
			tvName.setText(node.getName());
			nodeId = node.getNodeId();
		}
		else {
			tvName.setText("-");
			nodeId = 0;
		}
		
		tvCycle.setText("-");
		
		initStatus();
		
		setDirectionCode(directionCode);
	}
	
	/**
	 * Returns every indicator to its idle look: stops blinking, restores borders and the normal
	 * text color, clears remaining times, and resets CpuControl and both signal items so the next
	 * update starts from scratch.
	 */
	public void initStatus()
	{
		for (int i = 0; i < 5; i++) {
			// A running blink is stopped before the background is reset, so an idle indicator does
			// not keep flashing.
			if (tvStatus[i].getAnimation() != null) {
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) { tvStatus[i].getAnimation().cancel(); }
				tvStatus[i].clearAnimation();
				tvStatus[i].setAnimation(null);
			}
			
			// Indicator 3 keeps a border even when idle.
			if (i == 3) { tvStatus[i].setBackgroundResource(R.drawable.rect_border); }
			else { tvStatus[i].setBackgroundResource(R.drawable.rect_none); }
			tvStatus[i].setTextColor(normalTextColor);
		}

		cpuControl.init();
		
		for (int i = 1; i <= 7; i++) {
			if (imgSignal[i] != null) {
				if (imgSignal[i].getAnimation()!= null) {
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) { imgSignal[i].getAnimation().cancel(); }
					imgSignal[i].clearAnimation();
					imgSignal[i].setAnimation(null);
				}
				// Slot 1 gets the full border; the others get only a left border.
				if (i == 1) {
					imgSignal[i].setImageResource(R.drawable.rect_border);
				} else {
					imgSignal[i].setImageResource(R.drawable.rect_border_left);
				}
			}

			if (tvSignal[i] != null) {
				if (i == 1) {
					tvSignal[i].setBackgroundResource(R.drawable.rect_border);
				} else {
					tvSignal[i].setBackgroundResource(R.drawable.rect_border_left);
				}
				tvSignal[i].setTextColor(normalTextColor);
				tvSignal[i].setText("");
			}
		}
		
		signalCurr.initStatus();
		signalPrev.initStatus();
	}
	
	public long getNodeId() { return nodeId; }
	
	/**
	 * Selects the node to follow with a preferred direction, and marks first so the next matching
	 * status can replace the direction if that node does not report it.
	 */
	public void setNodeCross(NodeVo node, int directionCode)
	{
		this.first = true;
		this.node = node;
		init(directionCode);
	}
	
	public void updateSignal(CpuNodeStatusDTO status)
	{
		// Nothing is shown without a node, and statuses for other nodes are ignored.
		if (node == null) { return; }
		if (nodeId != status.getNodeId().longValue()) { return; }
		
		// With directionCode 0 and infos reporting directions 3 and 5, tempDirCode becomes 3 and
		// nothing matches 0, so direction 3 is chosen. With directionCode 5, the match at i = 1
		// keeps 5. An empty info list leaves the direction unchanged.
		if (first == true)
		{
			directions.clear();
			int tempDirCode = directionCode;
			for (int i = 0; i < status.getSignalStatusInfos().size(); i++) {
				directions.add(String.valueOf(status.getSignalStatusInfos().get(i).getDirectionCode()));
				if (i == 0) {
					tempDirCode = status.getSignalStatusInfos().get(i).getDirectionCode();
				}
				if (directionCode == status.getSignalStatusInfos().get(i).getDirectionCode()) {
					tempDirCode = directionCode;
				}
			}
			if (directionCode != tempDirCode) {
				setDirectionCode(tempDirCode);
			}
			first = false;
		}

		tvCycle.setText(String.valueOf(status.getCycleElapsedTime()));
		cpuControl.updateStatus(status.getTscControlInfo());
		// The five indicators are redrawn only when CpuControl reports a change: active ones get
		// the active color, a filled background and a fresh blink, and inactive ones return to
		// idle.
		if (cpuControl.isUpdate)
		{
			for (int i = 0; i < 5; i++) {
				tvStatus[i].setTextColor(cpuControl.status[i] == true ? activeTextColor : normalTextColor);
				// The old blink is stopped first so an indicator that turned inactive stops
				// flashing.
				if (tvStatus[i].getAnimation() != null) {
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) { tvStatus[i].getAnimation().cancel(); }
					tvStatus[i].clearAnimation();
					tvStatus[i].setAnimation(null);
				}
				
				if (i == 3) { tvStatus[i].setBackgroundResource(cpuControl.status[i] == true ? R.drawable.rect_active : R.drawable.rect_border); }
				else { tvStatus[i].setBackgroundResource(cpuControl.status[i] == true ? R.drawable.rect_active : R.drawable.rect_none); }
				if (cpuControl.status[i] == true) {
					Animation animation = AnimationUtils.loadAnimation(context, R.anim.blink);
					tvStatus[i].startAnimation(animation);
				}
			}
		}
		// Only infos for the chosen direction are used. With several matches the last one wins,
		// and with none signalCurr keeps its earlier values.
		for (int i = 0; i < status.getSignalStatusInfos().size(); i++) {
			if (status.getSignalStatusInfos().get(i).getDirectionCode() == this.directionCode) {
				signalCurr.setStatus(status.getSignalStatusInfos().get(i));
			}
		}
		for (int i = 1; i <= 7; i++) {
			int lightstatus = signalCurr.getLightStatus(i);
			int remainTime = signalCurr.getRemainTime(i);
			boolean unprotectLeft = signalCurr.getUnprotect(i);
			// Statuses from LIGHTS_OUT to GREEN_BLINK show the remaining time; any other value
			// clears the text and leaves the picture as it was.
			if (lightstatus >= eLightsStatus.LIGHTS_OUT.getValue() && lightstatus <= eLightsStatus.GREEN_BLINK.getValue()) {
				tvSignal[i].setText(String.valueOf(remainTime));
				// Comparing with the last drawn status avoids reloading the image and restarting
				// the blink on every update; for example, a blinking light reported twice keeps
				// one uninterrupted blink.
				if (lightstatus != signalPrev.getLightStatus(i)) {
					// A previous blink is stopped only when the previous status was a blinking
					// one, at or above RED_BLINK.
					if (signalPrev.getLightStatus(i) >= eLightsStatus.RED_BLINK.getValue() && imgSignal[i].getAnimation() != null) {
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) { imgSignal[i].getAnimation().cancel(); }
						imgSignal[i].clearAnimation();
						imgSignal[i].setAnimation(null);
					}
					imgSignal[i].setImageResource(unprotectLeft == true ? signalIdUn[i][lightstatus] : signalId[i][lightstatus]);
					// Statuses from RED_BLINK through GREEN_BLINK get the blink animation on top
					// of their picture.
					if (lightstatus >= eLightsStatus.RED_BLINK.getValue()) {
						Animation animation = AnimationUtils.loadAnimation(context, R.anim.blink);
						imgSignal[i].startAnimation(animation);
					}
				}
			} else {
				tvSignal[i].setText("");
			}
			// Recorded even for out-of-range values, so a later in-range status always counts as a
			// change from it.
			signalPrev.setLightStatus(i, lightstatus);
		}
	}
}
