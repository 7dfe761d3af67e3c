/*
 * Shows device models as a list of titles and colors one row as selected, using the index in
 * mCurrentSelectedPos. A tap does not change that index: the adapter only passes the view and
 * bound position to the optional click listener. A caller that wants the highlight to move must
 * call setCurrentSelectedPos and then get the rows rebound.
 */
package com.app.starsage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.starsage.R;
import com.app.starsage.databinding.ItemSelectModelBinding;
import com.app.starsage.entity.HomeEntity;
import com.app.starsage.ui.IItemClickListener;

public class SelectModelAdapter extends BaseRVAdapter<ItemSelectModelBinding, HomeEntity.DataDTO.DeviceListDTO> {

    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private IItemClickListener mItemClickListener;
    public void setItemClickListener(IItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Defaults to 0, so the first row is drawn as selected until a caller sets another index.
     */
    private int mCurrentSelectedPos;

    @Override
    protected ItemSelectModelBinding initBinding(LayoutInflater layoutInflater, ViewGroup container, boolean attachToRoot, int viewType) {
        return ItemSelectModelBinding.inflate(layoutInflater, container, attachToRoot);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        ItemSelectModelBinding binding = (ItemSelectModelBinding) baseViewHolder.viewHolderBinding;
        // A new listener is set on each bind and replaces the old one on a reused holder; it
        // reports the position this holder was bound with.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onClick(v, position);
                }
            }
        });
        binding.tvName.setText(mData.get(position).getTitle());
        // Only the row whose position equals mCurrentSelectedPos gets the selected color; every
        // other row gets the unselected color.
        binding.tvName.setTextColor(baseViewHolder.itemView.getContext().getResources().getColor(mCurrentSelectedPos == position ? R.color.text_color_selected : R.color.text_color_unselect));
    }

    /**
     * 设置当前选中的位置
     */
    public void setCurrentSelectedPos(int currentSelectedPos) {
        // Only stores the index and sends no change notice, so the colors update only when the
        // rows are bound again.
        this.mCurrentSelectedPos = currentSelectedPos;
    }

}
