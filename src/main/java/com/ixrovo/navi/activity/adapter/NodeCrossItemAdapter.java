/*
 * RecyclerView adapter that lists NodeCrossItem rows with a text filter over node id and name. It
 * keeps two lists: unFilteredList holds every item and filteredList holds what is shown. Binding,
 * counting and tap handling all read filteredList. getFilter searches unFilteredList and
 * publishResults replaces filteredList, while setItems resets both to the new list and so drops
 * any filter in effect.
 */
package com.ixrovo.navi.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovo.navi.R;
import com.ixrovo.navi.activity.model.NodeCrossItem;

import java.util.ArrayList;

public class NodeCrossItemAdapter extends RecyclerView.Adapter<NodeCrossItemAdapter.ViewHolder> implements Filterable {
    private static final String TAG = "NodeCrossItemAdapter";

    private Context context;
    public interface OnItemClickListener {
        void onItemClick(View v, int pos, NodeCrossItem item);
    }

    private OnItemClickListener onItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Both fields start as the same list object and are again after setItems; they diverge only
     * once a non-empty filter result is published.
     */
    private ArrayList<NodeCrossItem> unFilteredList = new ArrayList<>();
    private ArrayList<NodeCrossItem> filteredList = new ArrayList<>();


    public NodeCrossItemAdapter(final Context context, final ArrayList<NodeCrossItem> lists) {
        this.context = context;
        this.unFilteredList = lists;
        this.filteredList = lists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // LayoutInflater에서 inflate 시에, 실제 rootview 인 parent를 넘겨주게 되면
        //호출 지점에서 이미 ViewGroup parent 뷰 그룹에 attach를 시키는 것
        // true또는 false는 이렇게 생성된 뷰 객체를 root view인 parent에 attach할지 말지를 의미
        @SuppressLint("InflateParams")
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_node_cross, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes the visible filteredList, not the full list.
        NodeCrossItem item = this.filteredList.get(position);
        holder.onBind(item);
    }

    //데이터 새로고침 시
    @SuppressLint("NotifyDataSetChanged")
    public void setItems(@NonNull ArrayList<NodeCrossItem> lists){
        // Any filter in effect is dropped; narrowing again needs a new filter call.
        this.unFilteredList = lists;
        this.filteredList = lists;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return this.filteredList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imgStatus;
        TextView tvId;
        TextView tvName;
        ImageView imgSelect;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            //아이템 뷰에 접근하기 위한 홀더
            imgStatus = itemView.findViewById(R.id.img_status);
            tvId = itemView.findViewById(R.id.tv_id);
            tvName = itemView.findViewById(R.id.tv_name);
            imgSelect = itemView.findViewById(R.id.img_select);

            imgSelect.setOnClickListener( view -> {
                // Reading the position at tap time keeps pos and item in step with the current
                // filter result; NO_POSITION drops the tap.
                int pos = getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    // 데이터 셋에서 클릭된 아이템 얻기
                    NodeCrossItem item = filteredList.get(pos);

                    // 클릭 이벤트 호출
                    if(onItemClickListener != null)
                        onItemClickListener.onItemClick(view, pos, item);
                }
            });
        }

        void onBind(final NodeCrossItem item){
            // Type 3 gets the three-way crossing icon; every other type, unknown values included,
            // gets the four-way icon.
            if(item.getType() == 3 ) {
                imgStatus.setImageResource(R.drawable.ic_cross_three);
            } else {
                imgStatus.setImageResource(R.drawable.ic_cross_four);
            }

            imgSelect.setImageResource(R.drawable.ic_location);
            tvId.setText( String.valueOf(item.getNodeId()));
            tvName.setText(item.getName() );
        }

    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String filterString = charSequence.toString();
                ArrayList<NodeCrossItem> result;
                if(filterString.isEmpty()) {
                    result = unFilteredList;
                } else {

                    // This local shadows the field of the same name; the field changes only in
                    // publishResults.
                    ArrayList<NodeCrossItem> filteredList = new ArrayList<>();
                    for(NodeCrossItem data: unFilteredList) {
                        String nodeId =  data.getNodeId()+"";
                        if(nodeId.contains(filterString)) {
                            filteredList.add(data);
                        } else if(data.getName().contains(filterString) ) {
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
                // Runs on the UI thread; the unchecked cast holds because performFiltering only
                // ever stores an ArrayList of NodeCrossItem.
                filteredList = (ArrayList<NodeCrossItem>) filterResults.values;

                notifyDataSetChanged();
            }
        };
    }
}
