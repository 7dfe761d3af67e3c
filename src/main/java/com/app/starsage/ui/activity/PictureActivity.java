/*
 * Lists the .jpg and .mp4 files of the app's camera directory in a four-column grid, opens a
 * viewer on tap, and supports multi-select deletion after a long press. After a media scan of that
 * directory, files are loaded from MediaStore on Android 10+ or by listing the directory on older
 * versions. Two lists are kept: mPicFiles backs the grid and pictureList is handed to the viewer.
 * They must stay equal in length and order, because grid positions index into both. Deletion
 * removes files by path on a worker thread and queues failures that have a MediaStore uri on
 * Android 11+ for one system delete request. Both lists are pruned as deletions succeed.
 */
package com.app.starsage.ui.activity;

import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.app.starsage.IClickListener;
import com.app.starsage.adapter.PhotoListAdapter;
import com.app.starsage.databinding.UserFragmentPictureBinding;
import com.app.starsage.entity.PicFile;
import com.app.starsage.entity.Picture;
import com.app.starsage.utils.DialogUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class PictureActivity extends BaseActivity {

    private UserFragmentPictureBinding binding;
    private PhotoListAdapter photoListAdapter;

    //相机目录下所有多媒体文件
    private List<PicFile> mPicFiles = new ArrayList<>();
    /**
     * Files whose direct delete failed but that can go through MediaStore. The worker thread fills
     * it, deleteByUri sends it as one request, and onActivityResult clears it.
     */
    private List<PicFile> mNeedDeleteFiles = new ArrayList<>();
    /**
     * Mirrors mPicFiles index by index. Each entry holds the same path and, on Android 10+, the
     * same uri string. The whole list is serialized into the viewer's intent.
     */
    private List<Picture> pictureList = new ArrayList<>();
    /**
     * The viewer launch and the MediaStore delete request both use this code, so onActivityResult
     * handles either result through the same branch.
     */
    private int mRequestCode = 101;

    @Override
    protected View createContentView() {
        binding = UserFragmentPictureBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void setListeners() {
        binding.mCommonTitle.setBackClickListener(new IClickListener() {
            @Override
            public boolean onClick(View v) {
                // While in select mode, the title's back button leaves select mode instead of
                // closing the screen.
                if (photoListAdapter.isShowChoose()) {
                    deselect();
                } else {
                    finish();
                }
                return true;
            }
        });
    }

    @Override
    protected void setData() {

        // The observer is tied to this activity's lifecycle. It removes the same index from the
        // adapter and from pictureList so the two stay aligned. When the grid becomes empty, the
        // empty view is shown.
        LiveEventBus.get("delPic", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                photoListAdapter.remove(position.intValue());
                // The cast picks remove(int index) rather than remove(Object), which would search
                // for an Integer element.
                pictureList.remove((int) position);
                if (photoListAdapter.getData().size() == 0) {
                    binding.tvEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        photoListAdapter = new PhotoListAdapter();
        photoListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // In select mode a tap toggles the item's chosen flag and redraws only that cell.
                // Otherwise the viewer opens at the tapped position with the whole pictureList,
                // which is valid because the two lists share indexes.
                if (photoListAdapter.isShowChoose()) {
                    mPicFiles.get(position).setChoose(!mPicFiles.get(position).isChoose());
                    photoListAdapter.notifyItemChanged(position);
                } else {
                    Intent intent = new Intent(PictureActivity.this, HorizontalPhotoViewActivity.class);
                    intent.putExtra("position", position);
                    // The cast selects the Serializable overload of putExtra, so Picture entries
                    // must be serializable.
                    intent.putExtra("pictureList", (Serializable) pictureList);
                    startActivityForResult(intent, mRequestCode);
                }
            }
        });

        photoListAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // A long press while already in select mode is consumed without changing anything.
                if (photoListAdapter.isShowChoose()) {
                    return true;
                }
                // The pressed item becomes the first chosen item. The grid is redrawn in select
                // mode and the title's right view appears. Its click listener is the delete action
                // for all chosen items.
                mPicFiles.get(position).setChoose(!mPicFiles.get(position).isChoose());
                photoListAdapter.setShowChoose(true);
                photoListAdapter.notifyDataSetChanged();
                binding.mCommonTitle.setRightViewVisibility(View.VISIBLE);
                binding.mCommonTitle.setClickListener(new IClickListener() {
                    @Override
                    public boolean onClick(View v) {
                        DialogUtils.showTwoBtnDialog("是否删除所选图片？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Deletion runs off the UI thread. Files deleted directly are
                                // dropped from the lists back on the UI thread. Files that fail
                                // but have a MediaStore uri on Android 11+ are queued for one
                                // system request.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Files deleted on this thread are only collected here.
                                        // mPicFiles is pruned later on the UI thread, so the
                                        // adapter's list never changes while the grid might be
                                        // drawing it.
                                        List<PicFile> deletedFiles = new ArrayList<>();
                                        Iterator<PicFile> iterator = mPicFiles.iterator();
                                        while (iterator.hasNext()) {
                                            PicFile picFile = iterator.next();
                                            if (picFile.isChoose()) {
                                                //删除文件
                                                if (FileUtils.delete(picFile.getFilePath())) {
                                                    deletedFiles.add(picFile);
                                                } else {
                                                    // Only entries with a uri on Android 11+ are queued.
                                                    // Entries loaded before Android 10 have a null uri,
                                                    // so if deleting them fails they simply stay in the
                                                    // list.
                                                    if (picFile.getFileUri() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                                        mNeedDeleteFiles.add(picFile);
                                                    }
                                                }
                                            }
                                        }
                                        ViewUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Pruning happens before the adapter is notified, so
                                                // the grid redraws from the already-shortened list.
                                                removePicFiles(deletedFiles);
                                                if (CollectionUtils.isEmpty(mPicFiles)) {
                                                    // With nothing left, deselect clears select mode,
                                                    // redraws and hides the right view in one step.
                                                    deselect();
                                                } else {
                                                    photoListAdapter.notifyDataSetChanged();
                                                }
                                                // The system request starts only after the local
                                                // deletions have been applied, so the grid already
                                                // reflects them while the confirmation is shown.
                                                if (mNeedDeleteFiles.size() != 0) {
                                                    deleteByUri();
                                                }
                                            }
                                        });
                                    }
                                }).start();
                            }
                        });
                        return false;
                    }
                });
                return true;
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        binding.rvPhoto.setLayoutManager(layoutManager);
        binding.rvPhoto.setAdapter(photoListAdapter);

        // The camera directory is scanned first so MediaStore knows about recent files before they
        // are queried. If starting the scan throws, the list is loaded directly without the scan.
        try {
            MediaScannerConnection.scanFile(this, new String[]{com.app.starsage.utils.FileUtils.getCameraDir()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {

                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            // The scan callback can arrive after the screen has closed and is not
                            // guaranteed to run on the UI thread. It is therefore checked here and
                            // the refresh is posted to the UI thread.
                            if (isFinishing()) {
                                return;
                            }
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    refreshPic();
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            refreshPic();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    private void deleteByUri() {
        // Nothing is requested when nothing is queued or the grid list is empty.
        if (CollectionUtils.isEmpty(mNeedDeleteFiles) || CollectionUtils.isEmpty(mPicFiles)) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        // All queued uris go into one request, so the user confirms them together in a single
        // system dialog.
        for (int i = 0; i < mNeedDeleteFiles.size(); i++) {
            uris.add(mNeedDeleteFiles.get(i).getFileUri());
        }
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
        // On approval the queued files are pruned from both lists. The queue is cleared whatever
        // the result, so a cancelled request is not resent with the next batch.
        if (requestCode == mRequestCode) {
            if (resultCode == RESULT_OK) {
                removePicFiles(mNeedDeleteFiles);
                if (CollectionUtils.isEmpty(mPicFiles)) {
                    deselect();
                } else {
                    photoListAdapter.notifyDataSetChanged();
                }
            }
            mNeedDeleteFiles.clear();
        }
    }

    /**
     * Drops each file from the grid's list and its entry at the same index from the viewer's list.
     */
    private void removePicFiles(List<PicFile> picFiles) {
        for (PicFile picFile : picFiles) {
            // The index must be read before the file leaves mPicFiles. For example, a file at
            // index 2 removes pictureList entry 2, and then the file itself is removed from
            // mPicFiles.
            pictureList.remove(mPicFiles.indexOf(picFile));
            mPicFiles.remove(picFile);
        }
    }


    //刷新相册照片
    private void refreshPic() {
        // MediaStore querying by path is used from Android 10 (Q) on. Earlier versions read the
        // directory directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            refreshPicBeforeQ();
        } else {
            refreshPicAfterQ();
        }
    }

    private void refreshPicAfterQ() {
        // LIKE with the directory path followed by "%" matches every row whose path starts with
        // the camera directory. DATE_ADDED DESC puts the newest first.
        String selection = MediaStore.Files.FileColumns.DATA + " like ?";
        String selectionArgs[] = new String[]{com.app.starsage.utils.FileUtils.getCameraDir() + "%"};
        String sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";
        Cursor cursor = getContentResolver().query(getFileContentUri(), null, selection, selectionArgs, sortOrder);

        while (cursor.moveToNext()) {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
            long id = cursor.getLong(idColumn);
            int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            String currentFilePath = cursor.getString(pathColumn);
            // Only .jpg and .mp4 rows are kept. The uri is built from the row id under the image
            // or video collection that matches the extension, and that uri is what a later delete
            // request uses.
            if (currentFilePath.endsWith(".jpg")) {
                Uri currentFileUri = ContentUris.withAppendedId(getImageContentUri(), id);
                PicFile picFile = new PicFile(currentFileUri, currentFilePath, false);
                mPicFiles.add(picFile);
            } else if (currentFilePath.endsWith(".mp4")) {
                Uri currentFileUri = ContentUris.withAppendedId(getVideoContentUri(), id);
                PicFile picFile = new PicFile(currentFileUri, currentFilePath, false);
                mPicFiles.add(picFile);
            }
        }
        cursor.close();
        // pictureList is rebuilt from mPicFiles in the same order, so both lists share indexes,
        // and the uri string is copied for the viewer's own fallback delete.
        if (CollectionUtils.isNotEmpty(mPicFiles)) {
            pictureList.clear();
            for (PicFile picFile : mPicFiles) {
                Picture picture = new Picture();
                picture.setOriginalUrl(picFile.getFilePath());
                picture.setUriString(picFile.getFileUri().toString());
                pictureList.add(picture);
            }
        } else {
            binding.tvEmptyView.setVisibility(View.VISIBLE);
        }
        photoListAdapter.setNewData(mPicFiles);
    }

    private void refreshPicBeforeQ() {
        // Matches only the lowercase ".jpg" and ".mp4" suffixes, because endsWith is
        // case-sensitive.
        List<File> currentFiles = FileUtils.listFilesInDirWithFilter(com.app.starsage.utils.FileUtils.getCameraDir(), file -> file.getName().endsWith(".jpg")
                || file.getName().endsWith(".mp4"));
        if (CollectionUtils.isNotEmpty(currentFiles)) {
            Collections.sort(currentFiles, new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                    // Sorts newest first by last-modified time. Long.compare avoids the overflow
                    // that subtracting the two times could cause.
                    return Long.compare(file2.lastModified(), file1.lastModified());
                }
            });
            pictureList.clear();
            for (File file : currentFiles) {
                Picture picture = new Picture();
                picture.setOriginalUrl(file.getAbsolutePath());
                pictureList.add(picture);
                // These entries carry no uri, so a failed delete on them is never queued for
                // MediaStore.
                PicFile picFile = new PicFile(null, file.getAbsolutePath(), false);
                mPicFiles.add(picFile);
            }
        } else {
            binding.tvEmptyView.setVisibility(View.VISIBLE);
        }
        photoListAdapter.setNewData(mPicFiles);
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * Uses the external collection when external storage is mounted and the internal one
     * otherwise. The same choice is made for video and files below.
     */
    private Uri getImageContentUri() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            return MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        }
    }

    private Uri getVideoContentUri() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            return MediaStore.Video.Media.INTERNAL_CONTENT_URI;
        }
    }

    private Uri getFileContentUri() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return MediaStore.Files.getContentUri("external");
        } else {
            return MediaStore.Files.getContentUri("internal");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like the title's back button: in select mode it only
        // leaves select mode.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (photoListAdapter.isShowChoose()) {
                deselect();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears every chosen flag, leaves select mode and hides the title's right view. This returns
     * the grid to plain browsing.
     */
    private void deselect() {
        photoListAdapter.setShowChoose(false);
        for (int i = 0; i < mPicFiles.size(); i++) {
            mPicFiles.get(i).setChoose(false);
        }
        photoListAdapter.notifyDataSetChanged();
        binding.mCommonTitle.setRightViewVisibility(View.GONE);
    }


}
