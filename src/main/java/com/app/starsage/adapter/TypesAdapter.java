/*
 * Shows work types as selectable rows, with at most three chosen at once. The choice lives in a
 * Set passed in by the caller, and the adapter changes that set directly, so the caller reads the
 * result from its own set. Each row's selected state is set from membership in that set on every
 * bind.
 */
package com.app.starsage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.starsage.databinding.ItemTypesBinding;
import com.blankj.utilcode.util.ToastUtils;

import java.util.Set;

public class TypesAdapter extends BaseRVAdapter<ItemTypesBinding, String> {

    /**
     * The caller's set, changed in place by taps.
     */
    private Set<String> mSelectedSet;

    public TypesAdapter(Set<String> selectedSet) {
        this.mSelectedSet = selectedSet;
    }

    @Override
    protected ItemTypesBinding initBinding(LayoutInflater layoutInflater, ViewGroup container, boolean attachToRoot, int viewType) {
        return ItemTypesBinding.inflate(layoutInflater, container, attachToRoot);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // With no set, rows are left unbound: they get no text and no click listener.
        if  (mSelectedSet == null)
            return;
        ItemTypesBinding binding = (ItemTypesBinding) baseViewHolder.viewHolderBinding;
        // The selected state is restored from the set on each bind, because recycled holders keep
        // their old state.
        baseViewHolder.itemView.setSelected(mSelectedSet.contains(mData.get(position)));
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baseViewHolder.itemView.isSelected()) {
                    baseViewHolder.itemView.setSelected(false);
                    mSelectedSet.remove(mData.get(position));
                } else {
                    // The limit counts everything in the set, including values the caller put
                    // there before. For example, with three types chosen, tapping a fourth shows
                    // the toast and leaves it unselected, while removing a type is still allowed.
                    if (mSelectedSet.size() >= 3) {
                        ToastUtils.showLong("最多可以选择三个作品类型");
                        return;
                    }
                    baseViewHolder.itemView.setSelected(true);
                    mSelectedSet.add(mData.get(position));
                }
            }
        });
        binding.tvContent.setText(mData.get(position));
    }

}
