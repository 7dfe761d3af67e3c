/*
 * Shows the pictures passed in the intent extras in a swipeable pager, opened at a given position.
 * setData reads the list and builds one PhotoViewFragment per picture. pagerPosition follows the
 * pager so that the title and the delete button act on the visible page. Deleting removes that
 * picture's file, posts its index on the "delPic" event and closes the screen. A gesture guide
 * overlay appears on the first visit and is hidden by tapping it.
 */
package com.app.starsage.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.starsage.adapter.PhotoViewAdapter;
import com.app.starsage.constants.Constants;
import com.app.starsage.databinding.ActPhotoviewHorizontalBinding;
import com.app.starsage.entity.Picture;
import com.app.starsage.ui.fragment.PhotoViewFragment;
import com.app.starsage.utils.DialogUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class HorizontalPhotoViewActivity extends BaseActivity {

    private ActPhotoviewHorizontalBinding binding;
    private List<Picture> pictureLists;
    /**
     * Index of the visible page. It starts from the "position" extra, is updated on each page
     * change and is used to index pictureLists.
     */
    private int pagerPosition;
    private boolean mShowBottom = true;
    private List<Fragment> fragments;
    private PhotoViewAdapter photoViewAdapter;

    @Override
    protected View createContentView() {
        binding = ActPhotoviewHorizontalBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setListeners() {
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the index current so the title and delete act on the page now showing.
                pagerPosition = position;
                setTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        binding.ivDel.setOnClickListener(v -> DialogUtils.showTwoBtnDialog("是否删除当前图片？", (d, w) -> {
            // Deletion looks up the picture by index, so pictureLists must stay in the same order
            // as the pager's pages.
            Picture picture = pictureLists.get(pagerPosition);
            if (picture == null) {
                return;
            }
            String path = picture.getOriginalUrl();
            if (StringUtils.isEmpty(path))
                return;

            d.dismiss();
            // FileUtils.delete returns false when the file cannot be removed, for example without
            // storage permission. By this point the dialog has already been dismissed.
            if (FileUtils.delete(path)) {
                // Listeners receive the deleted page's index, not its path, and this screen closes
                // right after.
                LiveEventBus.get("delPic", Integer.class)
                        .post(pagerPosition);
                finish();
                ToastUtils.showShort("删除成功");
            } else {
                ToastUtils.showShort("删除失败，请检查权限是否正常开启");
            }
        }));
        binding.ivGesture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.layoutGesture.setVisibility(View.GONE);
            }
        });

    }

    private void setTitle() {
        String name = pictureLists.get(pagerPosition).getPhotoName();
        if (StringUtils.isEmpty(name)) {
            // The title shows a 1-based page count: pagerPosition 2 with 5 pictures gives "3/5".
            // The photo name is placed in front when one is set.
            binding.mCommonTitle.setTitle((pagerPosition + 1) + "/" + pictureLists.size());
        } else {
            binding.mCommonTitle.setTitle(name + " " + (pagerPosition + 1) + "/" + pictureLists.size());
        }
    }

    @Override
    protected void setData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("pictureList")) {
                pictureLists = (List<Picture>) bundle.getSerializable("pictureList");
            }
            pagerPosition = bundle.getInt("position", 0);
            mShowBottom = bundle.getBoolean(Constants.Extras.IS_SHOW_BOTTOM, true);
            // Without a picture list there is nothing to show, so the screen closes before
            // setTitle reads the list.
            if (pictureLists == null) {
                ToastUtils.showShort("无法查看大图");
                finish();
                return;
            }
        }
        setTitle();
        fragments = createFragments();
        photoViewAdapter = new PhotoViewAdapter(getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(photoViewAdapter);
        // The title was already set from pagerPosition above, before the adapter existed.
        binding.viewPager.setCurrentItem(pagerPosition);

        //第一次如果来看图则弹出新手引导
        if (!SPUtils.getInstance().getBoolean("IS_GESTURE_GUIDE_horizontal_SHOWED", false)) {
            SPUtils.getInstance().put("IS_GESTURE_GUIDE_horizontal_SHOWED", true);
            binding.layoutGesture.setVisibility(View.VISIBLE);
        }
    }

    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // Each fragment receives its Picture under the "picture" argument key, in list order, so
        // page i shows pictureLists.get(i).
        for (int i = 0; i < pictureLists.size(); i++) {
            PhotoViewFragment fragment = new PhotoViewFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("picture", pictureLists.get(i));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        return fragments;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
