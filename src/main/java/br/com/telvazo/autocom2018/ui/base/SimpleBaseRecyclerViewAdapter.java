package br.com.telvazo.autocom2018.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Adapter with an optional header row above the items. A subclass has a header when it overrides
 * getHeaderViewHolder. The header shows while there are items, or always after
 * alwaysShowHeader(true). Positions passed to onBindRecyclerViewHolder are item indexes, with the
 * header already taken off; the header holder itself is bound with position -1.
 */
public abstract class SimpleBaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final boolean mHasHeader;
    private boolean mAlwaysShowHeader = false;

    /**
     * The context is taken for the subclasses' constructors; rows inflate from their parent.
     */
    public SimpleBaseRecyclerViewAdapter(Context context) {
        boolean hasHeader;
        try {
            // Only subclasses that override getHeaderViewHolder have a header.
            hasHeader = getClass().getMethod("getHeaderViewHolder", ViewGroup.class)
                    .getDeclaringClass() != SimpleBaseRecyclerViewAdapter.class;
        } catch (NoSuchMethodException e) {
            hasHeader = false;
        }
        mHasHeader = hasHeader;
    }

    /**
     * Number of items, not counting the header.
     */
    public abstract int getDisplayableItemsCount();

    public abstract RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent);

    public abstract void onBindRecyclerViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * No header by default; subclasses override this to add one.
     */
    public RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * With true the header shows even when there are no items.
     */
    public void alwaysShowHeader(boolean alwaysShowHeader) {
        mAlwaysShowHeader = alwaysShowHeader;
        notifyDataSetChanged();
    }

    private boolean isHeaderShown() {
        return mHasHeader && (mAlwaysShowHeader || getDisplayableItemsCount() > 0);
    }

    private int getHeaderCount() {
        return isHeaderShown() ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return getHeaderViewHolder(parent);
        }
        return getItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindRecyclerViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public int getItemCount() {
        return getDisplayableItemsCount() + getHeaderCount();
    }
}
