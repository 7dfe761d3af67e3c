/*
 * Shows a list of interval labels, one string per row. Taps are reported to an optional
 * IItemClickListener with the row position, which the caller maps back to its own list.
 */
package com.app.starsage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.starsage.databinding.ItemIntervalBinding;
import com.app.starsage.ui.IItemClickListener;

public class IntervalAdapter extends BaseRVAdapter<ItemIntervalBinding, String> {

    private IItemClickListener mItemClickListener;

    public void setItemClickListener(IItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    protected ItemIntervalBinding initBinding(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToRoot, int viewType) {
        return ItemIntervalBinding.inflate(layoutInflater, parent, attachToRoot);
    }

    @Override
    public void onBindViewHolder(BaseRVAdapter.BaseViewHolder holder, int position) {
        ItemIntervalBinding binding = (ItemIntervalBinding) holder.viewHolderBinding;
        // The listener is rebuilt on every bind so it captures this row's current position. When
        // no listener is set, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onClick(v, position);
                }
            }
        });
        binding.tvIntervalTime.setText(mData.get(position));
    }
}
