/*
 * Base list adapter that puts a caller-supplied header row at position 0 and a footer row at the
 * end, around the data rows. Positions are shifted down by one before they reach subclasses, so
 * getOtherItemViewType and onBindContentViewHolder receive data indices. The header and footer are
 * never bound. The header binding comes from the constructor and is returned as-is, while the
 * footer is inflated here and can be hidden or shown.
 */
package com.app.starsage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.databinding.ItemFooterBinding;

/**
 * 自带Header 和 Footer 的RVAdapter
 */
public abstract class BaseHeaderAndFooterRVAdapter<H extends ViewBinding, E>
        extends BaseRVAdapter<ViewBinding, E> {

    private final int ITEM_VIEW_TYPE_FOOTER = -10000;
    /**
     * Both fixed types are negative so they stay apart from subclass types, which default to 0.
     */
    private final int ITEM_VIEW_TYPE_HEADER = -10001;
    private final int ITEM_VIEW_TYPE_OTHER = 0;

    private ItemFooterBinding mFooterBinding;

    private H mHeaderBinding;

    protected abstract ViewBinding initContentBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, int viewType);

    public BaseHeaderAndFooterRVAdapter(H headerBinding) {
        this.mHeaderBinding = headerBinding;
    }

    @Override
    protected ViewBinding initBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_FOOTER) {
            mFooterBinding = ItemFooterBinding.inflate(inflater, parent, attachToParent);
            return mFooterBinding;
        } else if (viewType == ITEM_VIEW_TYPE_HEADER) {
            // Returns the same header binding object every time, so the header view is the
            // constructor's view rather than a new inflation.
            return mHeaderBinding;
        } else {
            return initContentBinding(inflater, parent, attachToParent, viewType);
        }
    }

    protected abstract void onBindContentViewHolder(@NonNull BaseRVAdapter.BaseViewHolder holder, int position);

    @Override
    public void onBindViewHolder(@NonNull BaseRVAdapter.BaseViewHolder holder, int position) {
        // Example: 3 data items give 5 positions; 0 is the header, 4 is the footer, and positions
        // 1 to 3 bind data indices 0 to 2.
        if (position == getItemCount() - 1 || position == 0) {
            return;
        }
        onBindContentViewHolder(holder, position - 1);
    }

    @Override
    public int getItemCount() {
        // With empty or null data this is 2, so only the header and footer rows exist.
        return super.getItemCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return ITEM_VIEW_TYPE_FOOTER;
        } else if (position == 0) {
            return ITEM_VIEW_TYPE_HEADER;
        }
        return getOtherItemViewType(position - 1);
    }

    public void hideFooter() {
        if (mFooterBinding == null) {
            return;
        }
        mFooterBinding.getRoot().setVisibility(View.GONE);
    }

    public void showFooter() {
        if (mFooterBinding == null) {
            return;
        }
        mFooterBinding.getRoot().setVisibility(View.VISIBLE);
    }

    public int getOtherItemViewType(int position) {
        return ITEM_VIEW_TYPE_OTHER;
    }
}
