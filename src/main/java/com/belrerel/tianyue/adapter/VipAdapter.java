/*
 * Shows Muyuentity items as a grid of image and name cells, with no VIP badge and no selection
 * state. setDatas keeps the caller's list by reference, addDatas appends to it and refresh clears
 * it, each followed by a full notifyDataSetChanged. The whole cell container, not just the image,
 * is sized so that four rows share the stored width minus a fixed margin. Taps are forwarded to
 * OnItemClickListener along with the entity and its adapter position.
 */
package com.belrerel.tianyue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.entity.Muyuentity;
import com.belrerel.tianyue.utils.SharedUtil;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class VipAdapter extends RecyclerView.Adapter<VipAdapter.MyViewHolder> {
    private Context context;
    private List<Muyuentity> datas;

    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public VipAdapter(Context context) {
        this.context = context;
        // The list starts empty so that getItemCount and addDatas work before any data is set.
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_viplist, parent, false);
        MyViewHolder viewholder = new MyViewHolder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.image.setBackgroundResource(datas.get(position).getImageid());
        holder.title.setText(datas.get(position).getName());
        // The container height is (stored "dpwidth" minus 36dp in pixels) / 4. For example, (1080
        // - 108) / 4 = 243.
        holder.ly.getLayoutParams().height = (SharedUtil.getInt("dpwidth") - DensityUtil.dp2px(36)) / 4;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        FrameLayout ly;
        ImageView image;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            ly = itemView.findViewById(R.id.ly);
            image = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A negative adapter position means the row has no current place in the list,
                    // so such taps are ignored.
                    if (onItemClickListener != null && getAdapterPosition() >= 0) {
                        onItemClickListener.onClick(datas.get(getAdapterPosition()), getAdapterPosition());
                    }
                }
            });
        }

    }
    public interface OnItemClickListener{
        void onClick(Muyuentity v,int position);
    }
}
