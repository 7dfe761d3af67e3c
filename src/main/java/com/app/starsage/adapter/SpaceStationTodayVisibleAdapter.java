/*
 * Shows a list of strings, one per row, by putting each string into the row's tvSingFall text
 * view; TodayVisibleAdapter builds one of these as the nested list inside its space station rows.
 */
package com.app.starsage.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.app.starsage.databinding.ItemTodayVisibleSpaceStationBinding;

public class SpaceStationTodayVisibleAdapter extends BaseRVAdapter<ItemTodayVisibleSpaceStationBinding, String> {

    @Override
    protected ItemTodayVisibleSpaceStationBinding initBinding(LayoutInflater layoutInflater, ViewGroup container, boolean attachToRoot, int viewType) {
        return ItemTodayVisibleSpaceStationBinding.inflate(layoutInflater, container, attachToRoot);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        ItemTodayVisibleSpaceStationBinding binding = (ItemTodayVisibleSpaceStationBinding)baseViewHolder.viewHolderBinding;
        // The string is shown exactly as given, with no formatting.
        binding.tvSingFall.setText(mData.get(position));
    }

}
