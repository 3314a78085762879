/*
 * Feeds a RecyclerView with Muyuentity items, each showing an image resource and a name. A VIP
 * badge appears only on items that need VIP, and only while the stored "ismember" flag is false.
 * The list is held by reference: setDatas adopts the caller's list, addDatas appends to it and
 * refresh clears it, and each of these triggers a full notifyDataSetChanged. Taps reach the
 * OnItemClickListener with the tapped entity and its adapter position.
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

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {
    private Context context;
    private List<Muyuentity> datas;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HomeAdapter(Context context) {
        this.context = context;
        // The list starts empty so that getItemCount and addDatas work before setDatas is called.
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_homelist, parent, false);
        MyViewHolder viewholder = new MyViewHolder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.image.setBackgroundResource(datas.get(position).getImageid());
        holder.title.setText(datas.get(position).getName());
        // The height is set on every bind so recycled holders also get it: (stored "dpwidth" minus
        // 80dp in pixels) / 3. For example, with 1080 and dp2px(80) = 240, the height is 840 / 3 =
        // 280.
        holder.image.getLayoutParams().height = (SharedUtil.getInt("dpwidth") - DensityUtil.dp2px(80)) / 3;
        // Both branches set visibility because a recycled holder would otherwise keep the previous
        // row's badge state.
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
        FrameLayout ly;
        RelativeLayout vipts;
        ImageView image;
        TextView title;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ly = itemView.findViewById(R.id.ly);
            vipts = itemView.findViewById(R.id.vipts);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns a negative value while the row has no current
                    // position, so such taps are ignored rather than indexing the list.
                    if (onItemClickListener != null && getAdapterPosition() >= 0) {
                        onItemClickListener.onClick(datas.get(getAdapterPosition()), getAdapterPosition());
                    }
                }
            });
        }

    }

    public interface OnItemClickListener {
        void onClick(Muyuentity v, int position);
    }
}
