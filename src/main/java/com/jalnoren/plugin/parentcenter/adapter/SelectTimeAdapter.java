/*
 * Shows wake or sleep time options in a RecyclerView and returns the one tapped to the calling
 * screen. Each bean's type picks which string table in ParentCenterConfig its time_id indexes, and
 * the checked row gets a highlight colour and a tick. Tapping any row sets result code 1 with that
 * row's time_id under "select_time" and finishes the host. The Context given to the constructor
 * must be that host Activity, because the click handler casts it.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.api.ParentCenterConfig;
import com.jalnoren.plugin.parentcenter.bean.SelectTimeBean;

import java.util.List;

public class SelectTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context                mContext;
    private List<SelectTimeBean>   mTimes;
    private LayoutInflater         mInflater;

    public SelectTimeAdapter(@NonNull Context mContext, List<SelectTimeBean> mTimes) {
        this.mContext = mContext;
        // The list is stored by reference, and getItemCount and every bind read it directly.
        this.mTimes = mTimes;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_selecttime, parent, false);
        return new TimeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TimeViewHolder) {
            String text;
            // Type 0 selects the wake table; any other type falls through to the sleep table.
            // time_id must be a valid index into the chosen array or the lookup throws. Example:
            // type 1 with time_id 2 shows the string for sleepTimeOptions[2].
            if (mTimes.get(position).getType() == 0) {
                text = mContext.getString(ParentCenterConfig.wakeTimeOptions[mTimes.get(position).getTime_id()]);
            } else {
                text = mContext.getString(ParentCenterConfig.sleepTimeOptions[mTimes.get(position).getTime_id()]);
            }
            ((TimeViewHolder) holder).timeText.setText(text);
            // Both branches set colour and tick visibility because holders are recycled and may
            // still show the previous row's checked state.
            if (mTimes.get(position).isCheck()) {
                ((TimeViewHolder) holder).timeText.setTextColor(mContext.getResources().getColor(R.color.rest_open));
                ((TimeViewHolder) holder).checkIcon.setVisibility(View.VISIBLE);
            } else {
                ((TimeViewHolder) holder).timeText.setTextColor(mContext.getResources().getColor(R.color.ir_title));
                ((TimeViewHolder) holder).checkIcon.setVisibility(View.GONE);
            }
            // A new listener is set on each bind, replacing the one left by the row this holder
            // showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The caller reads the picked id from the "select_time" extra when the result
                    // code is 1.
                    intent.putExtra("select_time", mTimes.get(position).getTime_id());
                    ((Activity) mContext).setResult(1, intent);
                    ((Activity) mContext).finish();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mTimes.size();
    }


    class TimeViewHolder extends RecyclerView.ViewHolder {

        TextView  timeText;
        ImageView checkIcon;

        public TimeViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_checked);
        }
    }
}
