/*
 * Puts header views in front of another adapter's rows: positions below the header count are
 * headers, and each later position maps to the inner position minus that count. A header's view
 * type is HEADER plus its index, so onCreateViewHolder can find the view again, and inner view
 * types must stay below HEADER. Changes in the inner adapter are forwarded, shifted by the header
 * count.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Wraps a RecyclerView adapter and shows header views above its rows. */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER = 100000;
    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        inner = adapter;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                // Shifted by the header count: with 2 headers, a change in inner rows 3–4 becomes
                // wrapper rows 5–6.
                notifyItemRangeChanged(start + headers.size(), count);
            }
        });
    }

    public void addHeaderView(View view) {
        headers.add(view);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public void refreshAll() {
        notifyDataSetChanged();
    }

    /**
     * position is a wrapper position, so headers are counted.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        return position < headers.size() ? HEADER + position : inner.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= HEADER) {
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(headers.get(viewType - HEADER)) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers are left as they are; only inner rows are bound, at the shifted position.
        if (position >= headers.size()) {
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount();
    }
}
