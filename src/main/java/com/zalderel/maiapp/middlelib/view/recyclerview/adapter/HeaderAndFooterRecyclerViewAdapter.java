/*
 * Places fixed views before and after another adapter's positions and maps each outer position
 * back to an inner one by subtracting the header count. Outer positions run headers, then inner
 * rows, then footers. With 2 headers, 5 inner rows and 1 footer, positions 0–1 are headers, 2–6
 * are inner rows 0–4, and 7 is the footer. Fixed views get their own view types and
 * FixedViewHolder, and they are never passed to the inner adapter for create, bind or lifecycle
 * calls.
 */
package com.zalderel.maiapp.middlelib.view.recyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter with header views before its rows and footer views after them. Adding or
 * removing one rebinds the whole list without animation: an animated removal would keep the view
 * in the list while it could be added back under a new holder. Changes the
 * inner adapter reports are passed on, shifted by the number of headers. Clicks on inner rows go
 * to the OnItemClickListener with the row's position in the inner adapter.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder viewHolder, int position);
    }

    /**
     * Header i has view type TYPE_HEADER + i, footer i has TYPE_FOOTER + mFooterTypeOffset + i.
     * The offset moves past the old footer types whenever a footer is removed.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    // MIN_VALUE / 2 is -1073741824, which leaves about a billion header types below it. The inner
    // adapter's own view types must stay outside both ranges, or onCreateViewHolder will take one
    // of its rows for a fixed view.
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    // Grows by the old footer count on each removal. With 2 footers, removing one moves the
    // remaining footer from type TYPE_FOOTER + 0 to TYPE_FOOTER + 2, so no cached holder for the
    // removed view is reused.
    private int mFooterTypeOffset;

    // Registered on the inner adapter in the constructor. Each callback re-issues the inner change
    // on this adapter with positions shifted by the current header count; for example, an inner
    // insert at 0 with 2 headers becomes an insert at 2.
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // RecyclerView reports moves one item at a time
            notifyItemMoved(fromPosition + getHeadersCount(), toPosition + getHeadersCount());
        }
    };

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(mDataObserver);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFooterViews.size();
    }

    public void addHeaderView(View header) {
        // A view already in the list is ignored, since one View cannot be the item at two
        // positions.
        if (mHeaderViews.contains(header)) {
            return;
        }
        mHeaderViews.add(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (mFooterViews.contains(footer)) {
            return;
        }
        mFooterViews.add(footer);
        notifyDataSetChanged();
    }

    public void removeFooterView(View footer) {
        int count = mFooterViews.size();
        if (mFooterViews.remove(footer)) {
            // count is read before the remove, so the offset jumps past every type the old footers
            // used.
            mFooterTypeOffset += count;
            notifyDataSetChanged();
        }
    }

    public boolean isHeader(int position) {
        return position < getHeadersCount();
    }

    public boolean isFooter(int position) {
        // Anything past the inner rows counts as a footer, including positions beyond
        // getItemCount.
        return position >= getHeadersCount() + mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + mInnerAdapter.getItemCount() + getFootersCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER + position;
        }
        int innerCount = mInnerAdapter.getItemCount();
        if (isFooter(position)) {
            // The footer index is the position minus the headers minus the inner rows. With 2
            // headers, 5 inner rows and offset 0, position 8 is footer 1 and gets TYPE_FOOTER + 1.
            return TYPE_FOOTER + mFooterTypeOffset + position - getHeadersCount() - innerCount;
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public long getItemId(int position) {
        if (isHeader(position) || isFooter(position)) {
            // Fixed views have no stable id; inner ids are looked up at the inner position.
            return RecyclerView.NO_ID;
        }
        return mInnerAdapter.getItemId(position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type encodes the index into mHeaderViews. Header types are checked first, then
        // footer types with the current offset, and anything else belongs to the inner adapter.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + getHeadersCount()) {
            return new FixedViewHolder(mHeaderViews.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER + mFooterTypeOffset
                && viewType < TYPE_FOOTER + mFooterTypeOffset + getFootersCount()) {
            return new FixedViewHolder(mFooterViews.get(viewType - TYPE_FOOTER - mFooterTypeOffset));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position) || isFooter(position)) {
            // Fixed views carry their own content, so there is nothing to bind and no click
            // listener is set.
            return;
        }
        bindClick(holder);
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        bindClick(holder);
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount(), payloads);
    }

    /** Set before the inner bind, so a listener the holder sets on its own row wins. */
    private void bindClick(final RecyclerView.ViewHolder holder) {
        if (mOnItemClickListener == null) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time, because rows can
                // move after binding; NO_POSITION means the holder is on its way out.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder, position - getHeadersCount());
                }
            }
        });
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // FixedViewHolder instances are made here, not by the inner adapter, so the inner adapter
        // never hears about them.
        if (!(holder instanceof FixedViewHolder)) {
            mInnerAdapter.onViewRecycled(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) {
            mInnerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) {
            mInnerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    /** On a grid, headers and footers take a whole row. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Forwarded first, so a lookup the inner adapter installs is the one captured below. The
        // wrapping happens only if a GridLayoutManager is already set when the adapter is
        // attached.
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup innerLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeader(position) || isFooter(position)) {
                        return gridLayoutManager.getSpanCount();
                    }
                    // Inner rows keep the span size the previous lookup gives for their inner
                    // position.
                    return innerLookup.getSpanSize(position - getHeadersCount());
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mInnerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    /** Holds a header or footer view, full width unless the view has its own layout params. */
    static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
