/*
 * Shows topic posts in a list that can have a footer. Each row shows the author's avatar and name,
 * a shortened text, praise and reply counts, an optional device label and an optional cover
 * picture. The cover comes from getCoverUrl, which prefers the first video's thumbnail and falls
 * back to the first image. Tapping a row opens DetailActivity with the topic id and then writes a
 * history record. Tapping the device label opens the device URL in WebActivity.
 */
package com.app.starsage.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;
import com.app.starsage.databinding.ItemStarryBinding;
import com.app.starsage.entity.History;
import com.app.starsage.entity.TopicEntity;
import com.app.starsage.model.HistoryModel;
import com.app.starsage.ui.activity.DetailActivity;
import com.app.starsage.ui.activity.WebActivity;
import com.app.starsage.utils.ImageLoader;
import com.blankj.utilcode.util.CollectionUtils;

public class StarryAdapter extends BaseFooterRVAdapter<TopicEntity.DataBean> {

    @Override
    protected ViewBinding initContentBinding(LayoutInflater layoutInflater, ViewGroup container, boolean attachToRoot, int viewType) {
        return ItemStarryBinding.inflate(layoutInflater, container, attachToRoot);
    }

    @Override
    protected void onBindContentViewHolder(BaseViewHolder holder, int position) {
        ItemStarryBinding binding = (ItemStarryBinding)holder.viewHolderBinding;
        final TopicEntity.DataBean itemData = mData.get(position);
        ImageLoader.loadCircle(binding.ivAvatar, itemData.getAuthorAvatar());
        binding.tvName.setText(itemData.getAuthorName());
        String content = itemData.getContent();
        // Content longer than 36 characters is cut to its first 36 and gets "..." added; for
        // example, a 50-character post shows 36 characters and three dots, while a post of exactly
        // 36 characters is shown whole.
        String title = content.length() > 36 ? content.substring(0, 36) + "..." : content;
        binding.tvTitle.setText(title);
        // The numbers are joined to "" so that setText gets a string; an int passed directly would
        // be read as a resource id.
        binding.tvPraiseNum.setText("" + itemData.getPraiseNum());
        binding.tvCommentNum.setText("" + itemData.getReplyNum());
        // INVISIBLE, unlike GONE, keeps the label's space, so the row layout stays the same with
        // or without a device.
        if (itemData.getDevice() == null || TextUtils.isEmpty(itemData.getDevice().getName())) {
            binding.tvDevice.setVisibility(View.INVISIBLE);
        } else {
            binding.tvDevice.setText(itemData.getDevice().getName());
            binding.tvDevice.setVisibility(View.VISIBLE);
        }
        // Held in a final local so that the click listener can reuse the same cover URL for the
        // history record.
        final String coverUrl = getCoverUrl(itemData);
        if (TextUtils.isEmpty(coverUrl)) {
            binding.ivPic.setVisibility(View.INVISIBLE);
        } else {
            ImageLoader.load(binding.ivPic, coverUrl, R.drawable.ic_starry_placeholder);
            binding.ivPic.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentDetail = new Intent(v.getContext(), DetailActivity.class);
                intentDetail.putExtra("id", itemData.getId());
                v.getContext().startActivity(intentDetail);
                // The history write comes after the activity starts. Any exception, such as a
                // NumberFormatException from a non-numeric id in Long.parseLong, is caught and
                // printed, so the navigation still happens.
                try {
                    HistoryModel.insertHistory(
                            new History(Long.parseLong(itemData.getId()), coverUrl, itemData.getTitle(), itemData.getContent(),
                                    itemData.getAuthorName(), itemData.getAuthorAvatar(), itemData.getCurTimestamp(), System.currentTimeMillis()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        binding.tvDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The device and its URL are checked again at tap time; if either is missing, the
                // tap does nothing.
                if (itemData.getDevice() == null) {
                    return;
                }
                String url = itemData.getDevice().getjUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(holder.itemView.getContext(), WebActivity.class);
                intent.putExtra("url", url);
                holder.itemView.getContext().startActivity(intent);
            }
        });
    }

    /**
     * 获取封面图
     */
    private String getCoverUrl(TopicEntity.DataBean data) {
        // Example: a post with a video thumbnail uses that thumbnail; a post with no video but
        // with images uses the first image; a post with neither gets null, which hides ivPic.
        String url = getVideoImgUrl(data);
        return TextUtils.isEmpty(url) ? getImgUrl(data) : url;
    }

    /**
     * 获取图片url
     */
    private String getImgUrl(TopicEntity.DataBean data) {
        // Returns null when the data is null, when the image list is null or empty, or when its
        // first entry is null.
        if (data != null && CollectionUtils.isNotEmpty(data.getImgList())
                && data.getImgList().get(0) != null) {
            // Only the first image is read.
            return data.getImgList().get(0).getUrl();
        }
        return null;
    }

    /**
     * 获取视频封面图
     */
    private String getVideoImgUrl(TopicEntity.DataBean data) {
        if (data != null && CollectionUtils.isNotEmpty(data.getVideoList())
                && data.getVideoList().get(0) != null) {
            // Uses the same guards as getImgUrl, applied to the video list, and reads only the
            // first video's thumbnail URL.
            return data.getVideoList().get(0).getImgUrl();
        }
        return null;
    }

}
