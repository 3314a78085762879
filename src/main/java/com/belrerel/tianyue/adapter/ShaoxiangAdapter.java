/*
 * Shows Muyuentity items with an image, a name and a VIP badge, like HomeAdapter, and adds one
 * selected row tracked by positionx. setDatas keeps the caller's list by reference, while addDatas
 * and refresh modify it in place. Every change, including a change of selection, causes a full
 * notifyDataSetChanged. During bind, the row whose index equals positionx has its container marked
 * selected, and image heights are sized to fit five across the stored width. Taps are passed to
 * OnItemClickListener with the entity and its position, and the listener decides whether to call
 * setPositions.
 */
package com.belrerel.tianyue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.entity.Muyuentity;
import com.belrerel.tianyue.utils.SharedUtil;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ShaoxiangAdapter extends RecyclerView.Adapter<ShaoxiangAdapter.MyViewHolder> {
    private Context context;
    private List<Muyuentity> datas;

    private OnItemClickListener onItemClickListener;
    /**
     * Holds the index of the selected row; -1 matches no position, so nothing is selected.
     */
    public int positionx = -1;
    public void setPositions(int position){
        this.positionx = position;
        // A full refresh is used so that the previously selected row is rebound and loses its
        // selected state.
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ShaoxiangAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * The caller's list itself is kept, so later addDatas and refresh calls change that list too.
     */
    public void setDatas(List<Muyuentity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<Muyuentity> addDatas) {
        datas.addAll(addDatas);
        notifyDataSetChanged();
    }

    public void refresh() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shaoxianglist, parent, false);
        MyViewHolder viewholder = new MyViewHolder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.image.setBackgroundResource(datas.get(position).getImageid());
        holder.title.setText(datas.get(position).getName());
        // The state is set in both branches because recycled holders would otherwise keep a stale
        // selected state.
        if (position == positionx) {
            holder.ly.setSelected(true);
        } else {
            holder.ly.setSelected(false);
        }
        // The height is (stored "dpwidth" minus 36dp in pixels) / 5 using integer division. For
        // example, (1080 - 108) / 5 = 972 / 5 = 194.
        holder.image.getLayoutParams().height = (SharedUtil.getInt("dpwidth") - DensityUtil.dp2px(36)) / 5;
        // The badge is shown only for VIP items when "ismember" is false, and both branches reset
        // it for recycled holders.
        if (datas.get(position).isNeedvip()) {
            if (SharedUtil.getBoolean("ismember")) {
                holder.vipts.setVisibility(View.GONE);
            } else {
                holder.vipts.setVisibility(View.VISIBLE);
            }
        } else {
            holder.vipts.setVisibility(View.GONE);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout vipts;
        TextView title;
        FrameLayout ly;
        ImageView image;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            vipts = itemView.findViewById(R.id.vipts);
            title = itemView.findViewById(R.id.title);
            ly = itemView.findViewById(R.id.ly);
            image = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A negative adapter position means the row is being removed or not yet laid
                    // out, so the tap is dropped instead of indexing the list.
                    if (onItemClickListener != null && getAdapterPosition()>=0) {
                        onItemClickListener.onClick(datas.get(getAdapterPosition()),getAdapterPosition());
                    }
                }
            });
        }

    }
    public interface OnItemClickListener{
        void onClick(Muyuentity v,int position);
    }
}
