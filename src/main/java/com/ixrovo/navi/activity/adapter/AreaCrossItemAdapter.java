/*
 * RecyclerView adapter that lists AreaCrossItem rows, inflating one item_area_cross view per
 * holder and filling its name, direction code and distance on bind. A tap on a row's select image
 * goes to the registered listener with the adapter position and the item at that position.
 * setItems swaps the whole backing list and redraws every row.
 */
package com.ixrovo.navi.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovo.navi.R;
import com.ixrovo.navi.activity.model.AreaCrossItem;

import java.util.ArrayList;

public class AreaCrossItemAdapter extends RecyclerView.Adapter<AreaCrossItemAdapter.ViewHolder> {
    private static final String TAG = "AreaCrossItemAdapter";

    private Context context;
    public interface OnItemClickListener {
        void onItemClick(View v, int pos, AreaCrossItem item);
    }

    /**
     * Stays null until set; taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private ArrayList<AreaCrossItem> lists = new ArrayList<>();

    /**
     * Holds the caller's list object itself, so later edits to that list appear only after the
     * adapter is notified.
     */
    public AreaCrossItemAdapter(final Context context, final ArrayList<AreaCrossItem> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // LayoutInflater에서 inflate 시에, 실제 rootview 인 parent를 넘겨주게 되면
        //호출 지점에서 이미 ViewGroup parent 뷰 그룹에 attach를 시키는 것
        // true또는 false는 이렇게 생성된 뷰 객체를 root view인 parent에 attach할지 말지를 의미
        @SuppressLint("InflateParams")
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area_cross, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With a null list getItemCount returns 0, so no rows are bound; this guard adds a second
        // check.
        if(this.lists != null) {
            AreaCrossItem item = this.lists.get(position);
            holder.onBind(item);
        }
    }

    //데이터 새로고침 시
    @SuppressLint("NotifyDataSetChanged")
    public void setItems(@NonNull ArrayList<AreaCrossItem> lists){
        // Full refresh: every row is rebound, since no per-item change is known.
        this.lists = lists;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        if(this.lists != null) {
            return this.lists.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvName;
        TextView tvDir;
        TextView tvDistance;
        ImageView imgSelect;

        public ViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_name);
            tvDir = itemView.findViewById(R.id.tv_dir);
            tvDistance = itemView.findViewById(R.id.tv_distance);
            imgSelect = itemView.findViewById(R.id.img_select);

            imgSelect.setOnClickListener( view -> {
                // The position is read at tap time, so the item comes from whatever list is
                // current then; NO_POSITION, returned while the holder has no adapter position,
                // drops the tap.
                int pos = getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    // 데이터 셋에서 클릭된 아이템 얻기
                    AreaCrossItem item = lists.get(pos);

                    // 클릭 이벤트 호출
                    if(onItemClickListener != null)
                        onItemClickListener.onItemClick(view, pos, item);
                }
            });

        }

        void onBind(final AreaCrossItem item){
            imgSelect.setImageResource(R.drawable.ic_cross_signal);
            // The isReal value is appended straight after the trimmed name, with no separator.
            tvName.setText(item.getName().trim() + item.getIsReal());
            tvDir.setText(item.getDirCode());
            tvDistance.setText(String.valueOf(item.getDistance()));
        }

    }


}
