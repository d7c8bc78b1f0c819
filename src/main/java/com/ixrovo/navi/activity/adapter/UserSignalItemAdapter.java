/*
 * RecyclerView adapter that shows one row per SignalItem: a direction name followed by seven light
 * cells, each showing a light's status colour and remaining time. Three parallel 8-entry arrays
 * turn a light status value into a background drawable, protected or unprotected, and a text
 * colour. unFilteredList holds every item and filteredList holds what is shown. setItems resets
 * both, and getFilter narrows the shown list by direction number.
 */
package com.ixrovo.navi.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovo.navi.R;
import com.ixrovo.navi.TsiNaviApplication;
import com.ixrovo.navi.activity.model.SignalItem;
import com.ixrovo.navi.dto.enums.eLightsStatus;
import com.ixrovo.navi.dto.enums.eLightsType;

import java.util.ArrayList;

public class UserSignalItemAdapter extends RecyclerView.Adapter<UserSignalItemAdapter.ViewHolder> implements Filterable {
    private static final String TAG = "UserSignalItemAdapter";

    private Context context;
    public interface OnItemClickListener {
        void onItemClick(View v, int pos, SignalItem item);
    }

    private OnItemClickListener onItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private ArrayList<SignalItem> unFilteredList = new ArrayList<>();
    private ArrayList<SignalItem> filteredList = new ArrayList<>();
    /**
     * All three arrays are indexed by the light status value, so their entries must stay in the
     * same order.
     */
    private int[] drawId = {R.drawable.rect_off, R.drawable.rect_red, R.drawable.rect_yellow, R.drawable.rect_green, R.drawable.rect_red_blink, R.drawable.rect_yellow_blink, R.drawable.rect_green_blink, R.drawable.rect_none};
    /**
     * Differs from drawId only at indexes 1 to 3, which use the unprotected red, yellow and green
     * drawables.
     */
    private int[] drawIdUn = {R.drawable.rect_off, R.drawable.rect_red_un, R.drawable.rect_yellow_un, R.drawable.rect_green_un, R.drawable.rect_red_blink, R.drawable.rect_yellow_blink, R.drawable.rect_green_blink, R.drawable.rect_none};
    /**
     * Black text goes on indexes 2, 5 and 6 (yellow, yellow blink and green blink backgrounds);
     * every other index gets white text.
     */
    private int[] textColor = {Color.WHITE, Color.WHITE, Color.BLACK, Color.WHITE, Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE};

    private int normalTextColor;
    private int activeTextColor;

    public UserSignalItemAdapter(final Context context, final ArrayList<SignalItem> lists) {
        this.context = context;
        this.unFilteredList = lists;
        this.filteredList = lists;

        this.normalTextColor = ContextCompat.getColor(context, R.color.rect_normal_color);
        this.activeTextColor = ContextCompat.getColor(this.context, R.color.rect_active_color);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // LayoutInflater에서 inflate 시에, 실제 rootview 인 parent를 넘겨주게 되면
        //호출 지점에서 이미 ViewGroup parent 뷰 그룹에 attach를 시키는 것
        // true또는 false는 이렇게 생성된 뷰 객체를 root view인 parent에 attach할지 말지를 의미
        @SuppressLint("InflateParams")
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_signal, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SignalItem item = this.filteredList.get(position);
        holder.onBind(item);
    }

    //데이터 새로고침 시
    @SuppressLint("NotifyDataSetChanged")
    public void setItems(@NonNull ArrayList<SignalItem> lists){
        this.unFilteredList = lists;
        this.filteredList = lists;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null list reports no rows instead of failing on size().
        if(this.filteredList == null) {
            return 0;
        }
        return this.filteredList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * Slot 0 is the direction label; onBind reads slots 1 to 7 as light cells, so each
         * eLightsType value used below must fall in that range.
         */
        TextView[] tvSignal = new TextView[8];

        public ViewHolder(View itemView) {
            super(itemView);
            tvSignal[0] = itemView.findViewById(R.id.tv_direction);
            tvSignal[eLightsType.STRAIGHT.getValue()] = itemView.findViewById(R.id.tv_straight);
            tvSignal[eLightsType.LEFT_TURN.getValue()] = itemView.findViewById(R.id.tv_left_turn);
            tvSignal[eLightsType.PEDESTRIAN.getValue()] = itemView.findViewById(R.id.tv_walker);
            tvSignal[eLightsType.BICYCLE.getValue()] = itemView.findViewById(R.id.tv_bicycle);
            tvSignal[eLightsType.RIGHT_TURN.getValue()] = itemView.findViewById(R.id.tv_right_turn);
            tvSignal[eLightsType.BUS.getValue()] = itemView.findViewById(R.id.tv_bus);
            tvSignal[eLightsType.U_TURN.getValue()] = itemView.findViewById(R.id.tv_u_turn);
        }

        void onBind(final SignalItem item){
            // A null item leaves the holder showing whatever it was last bound with.
            if(item == null)
                return;

            tvSignal[0].setText(TsiNaviApplication.getDirection().getName(item.getDirection()));
            for(int i=1; i<=7; i++) {
                int status = item.getLightStatus(i);
                int remainTime = item.getRemainTime(i);
                boolean isUnprotect = item.getUnprotect(i);
                // The status is used directly as an index into the 8-entry arrays, and only
                // statuses from LIGHTS_OUT to GREEN_BLINK get colour and time. For example, a
                // status of 3 inside that range with isUnprotect true gives rect_green_un with
                // white text showing the remaining time.
                if(status >= eLightsStatus.LIGHTS_OUT.getValue() && status <= eLightsStatus.GREEN_BLINK.getValue()) {
                    tvSignal[i].setBackgroundResource(  isUnprotect ? drawIdUn[status] : drawId[status]);
                    tvSignal[i].setText(String.valueOf(remainTime));
                    tvSignal[i].setTextColor(textColor[status]);

                } else {
                    tvSignal[i].setBackgroundResource( R.drawable.rect_none);
                    tvSignal[i].setText("");
                }
            }
        }

    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String filterString = charSequence.toString();
                ArrayList<SignalItem> result;
                if(filterString.isEmpty()) {
                    result = unFilteredList;
                } else {

                    ArrayList<SignalItem> filteredList = new ArrayList<>();
                    Log.e(TAG, "SignalItem: " + unFilteredList.size() + " EA. ==> " + filterString);
                    for(SignalItem data: unFilteredList) {
                        String dir =  data.getDirection()+"";
                        if(dir.contains(filterString)) {
                            Log.e(TAG, "match id: " + data.getDirection());
                            filteredList.add(data);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the shown list on the UI thread; the cast holds because
                // performFiltering only ever stores an ArrayList of SignalItem.
                filteredList = (ArrayList<SignalItem>) filterResults.values;

                notifyDataSetChanged();
            }
        };
    }
}
