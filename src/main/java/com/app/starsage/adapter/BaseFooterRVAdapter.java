/*
 * Base list adapter that adds one footer row after the data rows. getItemCount adds one slot, and
 * getItemViewType marks the last position as the footer. initBinding inflates the footer layout
 * for that type and defers to the subclass for all other types. The footer is never bound, and
 * hideFooter and showFooter toggle the most recently inflated footer view.
 */
package com.app.starsage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.databinding.ItemFooterBinding;

/**
 * 自带Footer的RVAdapter
 */
public abstract class BaseFooterRVAdapter<E> extends BaseRVAdapter<ViewBinding, E> {

    /**
     * The negative value keeps the footer type apart from the subclass types returned by
     * getOtherItemViewType, which default to 0.
     */
    private final int ITEM_VIEW_TYPE_FOOTER = -10000;
    private final int ITEM_VIEW_TYPE_OTHER = 0;

    private ItemFooterBinding mFooterBinding;

    protected abstract ViewBinding initContentBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, int viewType);

    @Override
    protected ViewBinding initBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_FOOTER) {
            mFooterBinding = ItemFooterBinding.inflate(inflater, parent, attachToParent);
            return mFooterBinding;
        } else {
            return initContentBinding(inflater, parent, attachToParent, viewType);
        }
    }

    protected abstract void onBindContentViewHolder(@NonNull BaseRVAdapter.BaseViewHolder holder, int position);

    @Override
    public void onBindViewHolder(@NonNull BaseRVAdapter.BaseViewHolder holder, int position) {
        // The footer is the last slot: with 3 data items getItemCount is 4, position 3 is skipped,
        // and positions 0 to 2 map directly to mData indices.
        if (position == getItemCount() - 1) {
            return;
        }
        onBindContentViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // With empty or null data this is 1, so only the footer row exists.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return ITEM_VIEW_TYPE_FOOTER;
        }
        return getOtherItemViewType(position);
    }

    /**
     * Does nothing until the footer row has been created; a call made before then has no effect.
     */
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
