/*
 * Shows live traffic-signal state as a list with one row per approach direction. Rows are bound
 * from a filtered list that starts as the same list as the full one. setItems resets both lists,
 * and getFilter narrows only the filtered one. Each row shows a direction label plus seven cells,
 * one per light type. Each cell gets a background picked by light status and shows the remaining
 * time.
 */
package com.ixrovo.navi.activity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovo.navi.R;
import com.ixrovo.navi.activity.model.SignalItem;
import com.ixrovo.navi.dto.enums.eLightsStatus;
import com.ixrovo.navi.dto.enums.eLightsType;

import java.util.ArrayList;

public class SignalItemAdapter extends RecyclerView.Adapter<SignalItemAdapter.ViewHolder> implements Filterable {
    private static final String TAG = "SignalItemAdapter";

    private Context context;

    /**
     * Both lists hold the same reference until a filter result replaces filteredList. Binding and
     * getItemCount read only filteredList, so the filter decides what rows appear.
     */
    private ArrayList<SignalItem> unFilteredList = new ArrayList<>();
    private ArrayList<SignalItem> filteredList = new ArrayList<>();
    private SignalItemAdapter.OnItemClickListener onItemClickListener = null;
    // Background per light status, indexed by the status value
    private static int drawId[] = {R.drawable.rect_off, R.drawable.rect_red, R.drawable.rect_yellow, R.drawable.rect_green,
                                R.drawable.rect_red, R.drawable.rect_yellow, R.drawable.rect_green, R.drawable.rect_none};

    /**
     * The list may be null, as when the fragment builds the adapter before any data arrives.
     * getItemCount then reports zero rows.
     */
    public SignalItemAdapter(
            Context context, ArrayList<SignalItem> signalItems) {
        this.context = context;
        this.unFilteredList = signalItems;
        this.filteredList = signalItems;
    }

    public void setOnItemClickListener(SignalItemAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public SignalItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_signal, parent, false);
        SignalItemAdapter.ViewHolder viewHolder = new SignalItemAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SignalItemAdapter.ViewHolder holder, int position) {
        SignalItem item = filteredList.get(position);
        holder.onBind(item);
    }

    /**
     * Assigning both fields drops any active filter, so the full list shows again. A null list
     * gives an empty view.
     */
    public void setItems(ArrayList<SignalItem> item) {
        this.unFilteredList = item;
        this.filteredList = item;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (filteredList == null)
            return 0;
        else
            return filteredList.size();
    }

    /**
     * Slot 0 of tvSignal holds the direction label. Slots 1 to 7 are indexed by each light type's
     * numeric value, so those values double as array indices and must stay below MAX_LIGHT_TYPE.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final static int MAX_LIGHT_TYPE = 8;
        TextView[] tvSignal = new TextView[MAX_LIGHT_TYPE];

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

        void onBind(SignalItem item)
        {
            if (item == null)   return;
            // Codes 10 to 80 in steps of ten get a fixed compass label in Korean with the code in
            // brackets. Any other code, such as 15, shows as "(15)".
            if (item.getDirection() == 10) {
                tvSignal[0].setText("북(10)");
            } else if (item.getDirection() == 20) {
                tvSignal[0].setText("동(20)");
            } else if (item.getDirection() == 30) {
                tvSignal[0].setText("남(30)");
            } else if (item.getDirection() == 40) {
                tvSignal[0].setText("서(40)");
            } else if (item.getDirection() == 50) {
                tvSignal[0].setText("북동(50)");
            } else if (item.getDirection() == 60) {
                tvSignal[0].setText("남동(60)");
            } else if (item.getDirection() == 70) {
                tvSignal[0].setText("남서(70)");
            } else if (item.getDirection() == 80) {
                tvSignal[0].setText("북서(80)");
            } else {
                tvSignal[0].setText("(" + item.getDirection() + ")");
            }

            // Slots 1 to 7 of the item line up with slots 1 to 7 of tvSignal. A status inside the
            // LIGHTS_OUT..GREEN_BLINK range indexes drawId directly, so that range must fit the
            // eight drawId entries.
            for (int i = 1; i <= 7; i++) {
                int nStatus = item.getLightStatus(i);
                int nLeftTime = item.getRemainTime(i);

                if (nStatus >= eLightsStatus.LIGHTS_OUT.getValue() && nStatus <= eLightsStatus.GREEN_BLINK.getValue()) {
                    tvSignal[i].setBackgroundResource(drawId[nStatus]);
                    tvSignal[i].setText(String.valueOf(nLeftTime));
                } else {
                    // Unknown status: show an empty cell
                    tvSignal[i].setBackgroundResource(R.drawable.rect_none);
                    tvSignal[i].setText("");
                }
            }
        }
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. performFiltering builds the result from
        // unFilteredList, and publishResults swaps it in.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString();
                ArrayList<SignalItem> result;

                // An empty query hands back the full list itself, not a copy, so the two fields
                // share a reference again.
                if (query.isEmpty()) {
                    result = unFilteredList;
                } else {
                    ArrayList<SignalItem> matchedList = new ArrayList<>();
                    Log.e(TAG, "SignalItem: " + unFilteredList.size() + " EA. ==> " + query);
                    for (SignalItem item : unFilteredList) {
                        // Matching is by substring of the decimal code. For example, "0" matches
                        // every code from 10 to 80, while "5" matches 50 but not 40.
                        if (String.valueOf(item.getDirection()).contains(query)) {
                            Log.e(TAG, "match id: " + item.getDirection());
                            matchedList.add(item);
                        }
                    }
                    result = matchedList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Android runs publishResults on the UI thread. Replacing the list here and then
                // calling notifyDataSetChanged redraws the rows with the matches.
                filteredList = (ArrayList<SignalItem>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Callback signature for row clicks; it passes the clicked view, its adapter position and the
     * item bound there.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, SignalItem item);
    }
}
