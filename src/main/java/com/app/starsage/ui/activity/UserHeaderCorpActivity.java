/*
 * Crops the image whose URI arrives as the intent data and returns the result as a JPEG file path.
 * setData loads the URI into the crop view, using a frame restored from saved state or a starting
 * frame at 70% scale. The OK button writes the cropped bitmap to a new cache file, compressed
 * toward 30 KB by default, and returns its absolute path under Constants.Extras.path with
 * RESULT_OK. onSaveInstanceState keeps the crop rectangle and source URI when the activity is
 * recreated.
 */
package com.app.starsage.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.app.starsage.constants.Constants;
import com.app.starsage.databinding.ActivityUserHeaderCorpBinding;
import com.app.starsage.utils.FileUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.File;

public class UserHeaderCorpActivity extends BaseActivity {

    /**
     * Bundle keys for the saved crop rectangle and source URI.
     */
    private String KEY_FRAME_RECT = "FrameRect";
    private String KEY_SOURCE_URI = "SourceUri";
    private ActivityUserHeaderCorpBinding mBinding;

    private RectF mFrameRect;
    private Uri mSourceUri;

    /**
     * When true, the output size is bounded by mMaxByteSize; when false, the bitmap is saved as a
     * plain JPEG.
     */
    private boolean mIsCompress = true;

    /**
     * 30 * 1024 = 30720 bytes, the target size for quality compression.
     */
    private long mMaxByteSize = 30 * 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restored before super.onCreate, so mFrameRect is already set when setData passes it to
        // initialFrameRect. setData later replaces mSourceUri with the intent data.
        if (savedInstanceState != null) {
            mFrameRect = savedInstanceState.getParcelable(KEY_FRAME_RECT);
            mSourceUri = savedInstanceState.getParcelable(KEY_SOURCE_URI);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_FRAME_RECT, mBinding.cropImageView.getActualCropRect());
        outState.putParcelable(KEY_SOURCE_URI, mBinding.cropImageView.getSourceUri());
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected View createContentView() {
        mBinding = ActivityUserHeaderCorpBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    /**
     * The file name is the current time in milliseconds plus ".jpg". The file is created empty if
     * it does not exist yet, and the caller fills it.
     */
    private File getImageFile(String cacheFileDir) throws Exception {
        File file = new File(cacheFileDir, System.currentTimeMillis() + ".jpg");
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    @Override
    protected void setListeners() {
        mBinding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap = mBinding.cropImageView.getCroppedBitmap();
                if (bitmap != null) {
                    try {
                        File imageFile = getImageFile(FileUtils.getCacheDir().getAbsolutePath());
                        boolean isOk;
                        // compressByQuality lowers the JPEG quality until the bytes fit
                        // mMaxByteSize. With the last argument true it recycles the bitmap, so the
                        // bitmap must not be used after this call.
                        if (mIsCompress) {
                            byte[] bytes = ImageUtils.compressByQuality(bitmap, mMaxByteSize, true);
                            isOk = FileIOUtils.writeFileFromBytesByStream(imageFile, bytes);
                        } else {
                            isOk = ImageUtils.save(bitmap, imageFile, Bitmap.CompressFormat.JPEG);
                        }
                        // A result is set only when writing succeeded. Otherwise the activity
                        // still finishes, and the caller gets the default RESULT_CANCELED.
                        if (isOk) {
                            Intent intent = new Intent();
                            intent.putExtra(Constants.Extras.path, imageFile.getAbsolutePath());
                            setResult(RESULT_OK, intent);
                        }
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void setData() {
        Intent intent = getIntent();
        mSourceUri = intent.getData();
        // Without intent data nothing is loaded, and the crop view stays empty.
        if (mSourceUri != null) {
            mBinding.cropImageView
                    .load(mSourceUri)
                    .initialFrameScale(0.7f)
                    .initialFrameRect(mFrameRect)
                    .useThumbnail(true)
                    .execute(new LoadCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }

        setSupportActionBar(mBinding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
