/*
 * Shows the pictures passed in through the launching intent as a swipeable pager with one
 * PhotoViewFragment per Picture, and lets the user delete the picture on screen. setData reads the
 * extras, builds the pages and sets the title. The page-change listener keeps pagerPosition in
 * step with the visible page, so the title and the delete target follow the page the user sees.
 * Deletion first removes the file by path; if that fails on Android 11+ and a uri is stored, it
 * asks the system through a MediaStore delete request and completes in onActivityResult. A
 * successful delete posts the deleted index on the "delPic" event channel and closes the screen.
 */
package com.app.starsage.ui.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.starsage.adapter.PhotoViewAdapter;
import com.app.starsage.constants.Constants;
import com.app.starsage.databinding.ActPhotoviewBinding;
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

public class PhotoViewActivity extends BaseActivity {

    private ActPhotoviewBinding binding;

    /**
     * Index of the visible page. It starts from the "position" extra and is updated by
     * onPageSelected. setTitle and the delete dialog read it, and deleteSuccess posts it.
     */
    private int pagerPosition;
    private List<Fragment> fragments;
    private PhotoViewAdapter photoViewAdapter;
    private List<Picture> pictureLists;
    /**
     * Defaults to true when the extra is absent. It only decides whether rlBottom is shown.
     */
    private boolean mShowBottom = true;

    /**
     * Request code for the system delete confirmation, matched in onActivityResult to recognise
     * that result.
     */
    private int mRequestCode = 100;

    @Override
    protected View createContentView() {
        binding = ActPhotoviewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void setData() {
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("pictureList")) {
                // A missing key leaves pictureLists null, which the check below handles.
                pictureLists = (List<Picture>) extras.getSerializable("pictureList");
            }
            pagerPosition = extras.getInt("position", 0);
            mShowBottom = extras.getBoolean(Constants.Extras.IS_SHOW_BOTTOM, true);
        }
        // The return is required because finish() does not stop this method, and every later step
        // indexes pictureLists.
        if (pictureLists == null) {
            ToastUtils.showShort("无法查看大图");
            finish();
            return;
        }

        // setTitle indexes the list with pagerPosition, so the list must be non-empty and the
        // position must lie in 0..size-1.
        setTitle();
        fragments = createFragments();
        photoViewAdapter = new PhotoViewAdapter(getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(photoViewAdapter);
        binding.viewPager.setCurrentItem(pagerPosition);
        binding.rlBottom.setVisibility(mShowBottom ? View.VISIBLE : View.GONE);

        // The flag is written before the guide is made visible, so the gesture guide appears only
        // on the first launch that reaches this point.
        if (!SPUtils.getInstance().getBoolean("IS_GESTURE_GUIDE_Vertical_SHOWED", false)) {
            SPUtils.getInstance().put("IS_GESTURE_GUIDE_Vertical_SHOWED", true);
            binding.layoutGesture.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListeners() {
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The position is stored before setTitle runs so the title shows the new page, and
                // so a later delete targets this page.
                pagerPosition = position;
                setTitle();
            }
        });
        binding.ivDel.setOnClickListener(v -> {
            DialogUtils.showTwoBtnDialog("是否删除当前图片？", (dialog, which) -> {
                // pagerPosition is read when the user confirms, not when the dialog opens, so the
                // page visible at confirmation is the one deleted.
                Picture picture = pictureLists.get(pagerPosition);
                if (picture == null) {
                    return;
                }
                String originalUrl = picture.getOriginalUrl();
                if (StringUtils.isEmpty(originalUrl)) {
                    return;
                }
                // The dialog is dismissed only when there is a path to try. A null picture or
                // empty path returns with the dialog still open.
                dialog.dismiss();
                if (FileUtils.delete(originalUrl)) {
                    deleteSuccess();
                } else {
                    // The MediaStore fallback needs both a stored uri and Android 11+. Otherwise
                    // the failure only shows a toast and the picture stays.
                    if (!TextUtils.isEmpty(picture.getUriString()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        deleteByUri(Uri.parse(picture.getUriString()));
                    } else {
                        ToastUtils.showShort("删除失败，请检查权限是否正常开启");
                    }
                }
            });
        });
        binding.ivGesture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.layoutGesture.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The single uri is wrapped in a list because createDeleteRequest takes a collection. The
     * system shows its own confirmation, and the answer returns to onActivityResult under
     * mRequestCode.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    private void deleteByUri(Uri uri) {
        List<Uri> uris = new ArrayList<>();
        uris.add(uri);
        PendingIntent pendingIntent = MediaStore.createDeleteRequest(getContentResolver(), uris);
        try {
            startIntentSenderForResult(pendingIntent.getIntentSender(),
                    mRequestCode, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            ToastUtils.showLong("删除失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only approval counts as a delete. Cancelling the system dialog leaves the picture and
        // the screen as they are.
        if (requestCode == mRequestCode && resultCode == RESULT_OK) {
            deleteSuccess();
        }
    }

    /**
     * Observers of "delPic", such as the one in PictureActivity.setData, receive the deleted index
     * and remove that row. The index is posted before finish so it still matches their list.
     */
    private void deleteSuccess() {
        LiveEventBus.get("delPic", Integer.class).post(pagerPosition);
        finish();
        ToastUtils.showShort("删除成功");
    }

    /**
     * Builds the title as name plus position out of total. For example, photoName "a.jpg" at index
     * 2 of 5 gives "a.jpg 3/5", and an empty name gives "3/5".
     */
    private void setTitle() {
        String photoName = pictureLists.get(pagerPosition).getPhotoName();
        if (StringUtils.isEmpty(photoName)) {
            binding.mCommonTitle.setTitle((pagerPosition + 1) + "/" + pictureLists.size());
        } else {
            binding.mCommonTitle.setTitle(photoName + " " + (pagerPosition + 1) + "/" + pictureLists.size());
        }
    }

    /**
     * Pages are created in list order, so a pager index equals a pictureLists index. Each fragment
     * receives its Picture under the "picture" argument key.
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < pictureLists.size(); i++) {
            PhotoViewFragment photoView = new PhotoViewFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("picture", pictureLists.get(i));
            photoView.setArguments(bundle);
            fragments.add(photoView);
        }
        return fragments;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
