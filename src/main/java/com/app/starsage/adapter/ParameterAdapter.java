/*
 * Shows name and value pairs from a star detail's parameter list as a table with alternating row
 * shading.
 */
package com.app.starsage.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.app.starsage.databinding.ItemParameterBinding;
import com.app.starsage.entity.StarDetailEntity;

public class ParameterAdapter extends BaseRVAdapter<ItemParameterBinding, StarDetailEntity.DataDTO.ParamDTO> {
    @Override
    protected ItemParameterBinding initBinding(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToRoot, int viewType) {
        return ItemParameterBinding.inflate(layoutInflater, parent, attachToRoot);
    }

    @Override
    public void onBindViewHolder(BaseRVAdapter.BaseViewHolder holder, int position) {
        ItemParameterBinding binding = (ItemParameterBinding) holder.viewHolderBinding;
        binding.tvName.setText(mData.get(position).getName());
        binding.tvValue.setText(mData.get(position).getValue());
        // Even positions (0, 2, 4, …) get the gray background and odd ones get white. Setting a
        // color in both branches keeps a recycled row from carrying the other shade.
        if (position % 2 == 0) {
            binding.getRoot().setBackgroundColor(Color.parseColor("#f2f2f2"));
        } else {
            binding.getRoot().setBackgroundColor(Color.WHITE);
        }
    }
}
