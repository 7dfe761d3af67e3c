// Working replacement for EasyPhotos' album screen (com.huantansheng.easyphotos, not served here): an
// invisible activity that hands on to the system's image picker (ACTION_GET_CONTENT, image/*, several
// when the count is above 1; offered in a chooser with the camera when the album shows the camera) or
// to the camera (ACTION_IMAGE_CAPTURE into a FileProvider uri). It copies each picked image into
// <cache dir>/easyphotos, so every Photo has a readable file path and a uri of the app's own
// FileProvider, and finishes with the photos under EasyPhotos.RESULT_PHOTOS (RESULT_CANCELED when the
// user cancels). Declared in the app's manifest with a translucent theme.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PickPhotosActivity extends Activity {

    static final String EXTRA_CAMERA_ONLY = "easyphotos.cameraOnly";
    static final String EXTRA_SHOW_CAMERA = "easyphotos.showCamera";
    static final String EXTRA_AUTHORITY = "easyphotos.authority";
    static final String EXTRA_COUNT = "easyphotos.count";

    private static final String TAG = "EasyPhotos";
    private static final String STATE_CAMERA_FILE = "easyphotos.cameraFile";
    private static final int REQUEST_SYSTEM = 1;

    private File mCameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the system screen is open: its result still comes here.
            String cameraPath = savedInstanceState.getString(STATE_CAMERA_FILE);
            mCameraFile = cameraPath == null ? null : new File(cameraPath);
            return;
        }
        Intent in = getIntent();
        String authority = in.getStringExtra(EXTRA_AUTHORITY);
        boolean cameraOnly = in.getBooleanExtra(EXTRA_CAMERA_ONLY, false);
        Intent capture = null;
        if (cameraOnly || (in.getBooleanExtra(EXTRA_SHOW_CAMERA, false) && authority != null)) {
            capture = createCaptureIntent(authority);
        }
        Intent launch;
        if (cameraOnly) {
            launch = capture;
        } else {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            if (in.getIntExtra(EXTRA_COUNT, 1) > 1) {
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            launch = pick;
            if (capture != null) {
                launch = Intent.createChooser(pick, null);
                launch.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
            }
        }
        try {
            startActivityForResult(launch, REQUEST_SYSTEM);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity for " + launch, e);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private Intent createCaptureIntent(String authority) {
        File dir = new File(getCacheDir(), "easyphotos");
        dir.mkdirs();
        mCameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(this, authority, mCameraFile);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, output);
        capture.setClipData(ClipData.newRawUri(null, output));
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return capture;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, mCameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SYSTEM) {
            return;
        }
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final List<Uri> picked = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        picked.add(clip.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
        }
        final boolean fromCamera = getIntent().getBooleanExtra(EXTRA_CAMERA_ONLY, false) || picked.isEmpty();
        final int count = Math.max(1, getIntent().getIntExtra(EXTRA_COUNT, 1));
        final String authority = getIntent().getStringExtra(EXTRA_AUTHORITY);
        // Copying may take a while, so it runs off the main thread.
        new Thread(() -> {
            final ArrayList<Photo> photos = new ArrayList<>();
            if (fromCamera) {
                if (mCameraFile != null && mCameraFile.length() > 0) {
                    photos.add(toPhoto(mCameraFile, authority));
                }
            } else {
                // The system picker does not stop the user at the count, as EasyPhotos' album does
                // while choosing, so it can return more images. Only the first count images that
                // copy are kept and the rest are dropped: five picked with count 3 give three
                // photos.
                for (int i = 0; i < picked.size() && photos.size() < count; i++) {
                    File copy = copyToCache(picked.get(i), i);
                    if (copy != null) {
                        photos.add(toPhoto(copy, authority));
                    }
                }
            }
            runOnUiThread(() -> {
                Intent result = new Intent();
                result.putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos);
                setResult(RESULT_OK, result);
                finish();
            });
        }, "EasyPhotos-copy").start();
    }

    private Photo toPhoto(File file, String authority) {
        Uri uri = authority != null ? FileProvider.getUriForFile(this, authority, file) : Uri.fromFile(file);
        // Unlike EasyPhotos, whose Photo points at the image where it is stored and carries
        // further details such as its size and dimensions, this Photo holds only a uri and the
        // path of a copy under the cache directory.
        return new Photo(uri, file.getAbsolutePath());
    }

    private File copyToCache(Uri source, int index) {
        String name = null;
        try (Cursor cursor = getContentResolver().query(source, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "no display name for " + source, e);
        }
        if (name == null || name.isEmpty()) {
            name = "image.jpg";
        }
        File dir = new File(getCacheDir(), "easyphotos");
        dir.mkdirs();
        File dest = new File(dir, System.currentTimeMillis() + "_" + index + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_"));
        try (InputStream input = getContentResolver().openInputStream(source);
             OutputStream output = new FileOutputStream(dest)) {
            if (input == null) {
                return null;
            }
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return dest;
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot copy " + source, e);
            dest.delete();
            return null;
        }
    }
}
