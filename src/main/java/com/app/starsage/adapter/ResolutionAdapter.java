/*
 * Lists camera resolutions for selection and reports taps to an optional IItemClickListener by
 * position. Each ResolutionSize carries either a USB camera Size or a Wi-Fi camera resolution, and
 * the label is built from whichever one is present.
 */
package com.app.starsage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.starsage.databinding.ItemResolutionBinding;
import com.app.starsage.entity.ResolutionSize;
import com.app.starsage.ui.IItemClickListener;
import com.jni.WifiCameraInfo;
import com.serenegiant.usb.Size;

public class ResolutionAdapter extends BaseRVAdapter<ItemResolutionBinding, ResolutionSize> {
    private IItemClickListener mItemClickListener;

    public void setItemClickListener(IItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    protected ItemResolutionBinding initBinding(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToRoot, int viewType) {
        return ItemResolutionBinding.inflate(layoutInflater, parent, attachToRoot);
    }

    @Override
    public void onBindViewHolder(BaseRVAdapter.BaseViewHolder holder, int position) {
        ItemResolutionBinding binding = (ItemResolutionBinding) holder.viewHolderBinding;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onClick(v, position);
                }
            }
        });
        Size size = mData.get(position).getSize();
        WifiCameraInfo.WifiCameraResolution wifiCameraResolution = mData.get(position).getWifiCameraResolution();
        // The USB size is used when both are set. Either way the label reads width "x" height, for
        // example 1920x1080. When neither is set, the label is not touched.
        if (size != null) {
            binding.tvResolution.setText(size.width + "x" + size.height);
        } else if (wifiCameraResolution != null) {
            binding.tvResolution.setText(wifiCameraResolution.wWidth + "x" + wifiCameraResolution.wHeight);
        }
    }
}
