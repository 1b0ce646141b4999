/*
 * Shows system messages in a RecyclerView. setData swaps in a list and refreshes the rows.
 * onCreateViewHolder inflates the item layout, and Holder looks up its three text views once.
 * onBindViewHolder fills those views and wires a click that reports the row's message to the
 * listener, if one is set. The list and the listener are the only state kept between calls.
 */
package com.kx.taojin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kx.taojin.R;
import com.kx.taojin.entity.SystemMessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * System messages: title, first lines of the content and time; tapping a row reports its message.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {
    private final Context context;
    /**
     * Starts empty so getItemCount gives 0 before the first setData.
     */
    private List<SystemMessageBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<SystemMessageBean> list) {
        // The caller's list is kept, not copied; null becomes an empty list, so getItemCount and
        // binding never meet null.
        data = list != null ? list : new ArrayList<SystemMessageBean>();
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final SystemMessageBean message = data.get(position);
        holder.titleTv.setText(message.getTitle());
        holder.contentTv.setText(message.getContent());
        holder.timeTv.setText(message.getCreateTime());
        // Set anew on each bind, because a recycled row would otherwise report the message it
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a listener set after binding still receives clicks.
                if (listener != null) {
                    listener.onMessageClick(message);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView titleTv, contentTv, timeTv;

        Holder(View view) {
            super(view);
            titleTv = (TextView) view.findViewById(R.id.tv_title);
            contentTv = (TextView) view.findViewById(R.id.tv_content);
            timeTv = (TextView) view.findViewById(R.id.tv_time);
        }
    }

    public interface OnItemClickListener {
        void onMessageClick(SystemMessageBean message);
    }
}
