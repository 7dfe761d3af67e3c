/*
 * Shows a header followed by items whose type field decides both the layout and the behavior. Type
 * 1 is a title row. Type 2 is a space station row with a nested list of text entries. Every other
 * type is a star row with a search button, and a type 3 row opens a certificate dialog when
 * tapped. getOtherItemViewType returns the item's type, and initContentBinding uses it to choose
 * the layout. onBindContentViewHolder casts the binding from the same type, so these two methods
 * must stay in step.
 */
package com.app.starsage.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.databinding.ItemTodayVisibleBinding;
import com.app.starsage.databinding.ItemTodayVisibleHeaderBinding;
import com.app.starsage.databinding.ItemTodayVisibleTitleBinding;
import com.app.starsage.entity.TodayVisibleEntity;
import com.app.starsage.ui.activity.StarDetailActivity;
import com.app.starsage.ui.activity.SubUnityPlayerActivity;
import com.app.starsage.utils.ActivityUtils;
import com.app.starsage.utils.DialogUtils;
import com.app.starsage.utils.ImageLoader;
import com.blankj.utilcode.util.CollectionUtils;

import java.util.List;

public class TodayVisibleAdapter extends BaseHeaderAndFooterRVAdapter<ItemTodayVisibleHeaderBinding, TodayVisibleEntity.DataDTO.ViewStarDTO>  {

    /**
     * These constants are compared with the type values that arrive in the item data.
     */
    private final int VIEW_TYPE_TITLE = 1;
    private final int VIEW_TYPE_SPACE_STATION = 2;

    /**
     * The header binding is passed to the base class, which shows it as the header row.
     */
    public TodayVisibleAdapter(ItemTodayVisibleHeaderBinding headerBinding) {
        super(headerBinding);
    }

    @Override
    protected ViewBinding initContentBinding(LayoutInflater layoutInflater, ViewGroup container, boolean attachToRoot, int viewType) {
        // Only type 1 gets the title layout; types 2, 3 and any other value all share
        // ItemTodayVisibleBinding.
        if (viewType == VIEW_TYPE_TITLE) {
            return ItemTodayVisibleTitleBinding.inflate(layoutInflater, container, attachToRoot);
        }
        return ItemTodayVisibleBinding.inflate(layoutInflater, container, attachToRoot);
    }

    @Override
    public void onBindContentViewHolder(BaseViewHolder baseViewHolder, int position) {
        final TodayVisibleEntity.DataDTO.ViewStarDTO itemData = mData.get(position);
        // This cast is valid only because the holder was created for the view type that
        // getOtherItemViewType returned for this same item.
        if (itemData.getType() == VIEW_TYPE_TITLE) {
            // 标题ViewHolder
            ItemTodayVisibleTitleBinding binding = (ItemTodayVisibleTitleBinding) baseViewHolder.viewHolderBinding;
            binding.tvTitle.setText(itemData.getTitle());
            return;
        }
        final ItemTodayVisibleBinding binding = (ItemTodayVisibleBinding) baseViewHolder.viewHolderBinding;
        ImageLoader.load(binding.ivStar, itemData.getImage());
        binding.tvName.setText(itemData.getNameCn());
        // A raw List; its entries are used as CharSequence or passed as strings to the nested
        // adapter.
        List texts = itemData.getText();
        if (itemData.getType() == VIEW_TYPE_SPACE_STATION) { // 太空站ViewHolder
            binding.ivStartSearch.setVisibility(View.GONE);
            binding.layoutTip.setVisibility(View.VISIBLE);
            binding.tvDesc.setVisibility(View.GONE);
            // The count is the number of text entries, and a null list shows "0".
            binding.tvCount.setText(texts == null ? "0" : "" + (texts.size()));
            binding.tvSingFall.setVisibility(View.GONE);
            if (CollectionUtils.isEmpty(texts)) {
                binding.rvSingFall.setVisibility(View.GONE);
            } else {
                binding.rvSingFall.setVisibility(View.VISIBLE);
                // A new nested adapter and layout manager are created on every bind, so a reused
                // holder never shows another item's entries.
                SpaceStationTodayVisibleAdapter adapter = new SpaceStationTodayVisibleAdapter();
                adapter.setData(texts);
                LinearLayoutManager layoutManager = new LinearLayoutManager(baseViewHolder.itemView.getContext(), LinearLayoutManager.VERTICAL, false);
                binding.rvSingFall.setLayoutManager(layoutManager);
                binding.rvSingFall.setAdapter(adapter);
                // 将触摸事件交给外层条目处理
                binding.rvSingFall.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        return baseViewHolder.itemView.onTouchEvent(event);
                    }
                });
            }
        } else {
            // Star rows show the search button and the description, and they show only the first
            // text entry, in tvSingFall.
            binding.ivStartSearch.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(itemData.getDesc())) {
                binding.tvDesc.setVisibility(View.GONE);
            } else {
                binding.tvDesc.setVisibility(View.VISIBLE);
            }
            // The text is set even when the view is hidden, so a reused holder does not keep an
            // earlier row's description.
            binding.tvDesc.setText(itemData.getDesc());
            binding.layoutTip.setVisibility(View.GONE);
            binding.rvSingFall.setVisibility(View.GONE);
            if (CollectionUtils.isEmpty(texts)) {
                binding.tvSingFall.setVisibility(View.GONE);
            } else {
                binding.tvSingFall.setVisibility(View.VISIBLE);
                // Only the first entry is shown; it is cast to CharSequence.
                binding.tvSingFall.setText((CharSequence) texts.get(0));
            }
        }
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type 3 the tap shows a dialog with the certificate URL and returns before
                // the detail screen would open.
                if (itemData.getType() == 3) { // 预览证书类
                    DialogUtils.showStar(binding.getRoot().getContext(), itemData.getCertUrl());
                    return;
                }
                Intent intent = new Intent(binding.getRoot().getContext(), StarDetailActivity.class);
                intent.putExtra("name", itemData.getNameCn());
                // Space station rows open the detail screen with is_show_star_search set to false;
                // other rows leave that extra unset.
                if (itemData.getType() == VIEW_TYPE_SPACE_STATION) {
                    intent.putExtra("is_show_star_search", false);
                }
                binding.getRoot().getContext().startActivity(intent);
            }
        });
        // This listener is set for every non-title row, including space station rows where the
        // button is hidden.
        binding.ivStartSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built here and handed to ActivityUtils along with the item's name
                // and a false flag.
                Intent intent = new Intent(baseViewHolder.itemView.getContext(), SubUnityPlayerActivity.class);
                ActivityUtils.toSubUnityPlayerActivityWithName(baseViewHolder.itemView.getContext(), intent, itemData.getNameCn(), false);
            }
        });
    }

    @Override
    public int getOtherItemViewType(int position) {
        // The item's type is returned as the view type, which sends type 1 to the title layout in
        // initContentBinding.
        return mData.get(position).getType();
    }

}
