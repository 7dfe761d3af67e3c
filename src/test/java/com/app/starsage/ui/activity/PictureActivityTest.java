/*
 * Covers the photo album of the app's camera folder. setUp writes two real JPEGs with set
 * modification times, and MediaStoreHost stands in for the media store scan, so PictureActivity
 * lists them with the newer one at position 0. A tap opens HorizontalPhotoViewActivity with the
 * picture list, a long press starts selection mode, and both deletion paths go through an
 * AlertDialog that confirm() accepts. After returning to the album, the tests check the remaining
 * count, the empty view and the list handed to the viewer.
 */
package com.app.starsage.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.starsage.AppHost;
import com.app.starsage.MediaStoreHost;
import com.app.starsage.R;
import com.app.starsage.Toasts;
import com.app.starsage.entity.Picture;
import com.app.starsage.utils.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The album of the camera folder: listing, the viewer, and both ways of deleting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MediaStoreHost.Scanner.class)
public class PictureActivityTest {
    private AppHost host;
    /**
     * Modified at 1,000,000 ms, so it sorts after newer and sits at grid position 1.
     */
    private File older;
    /**
     * Modified at 2,000,000 ms, so it sorts first at grid position 0.
     */
    private File newer;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        // Installed before the photos are written, so the album's scan finds them.
        MediaStoreHost.install();
        older = photo("img_1000.jpg", 1_000_000L);
        newer = photo("img_2000.jpg", 2_000_000L);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static File photo(String name, long modified) throws Exception {
        // Written into the same folder as FileUtils.getPictureFile(), the folder the album lists.
        File file = new File(FileUtils.getPictureFile().getParentFile(), name);
        // Native graphics mode makes compress write a real 64x48 JPEG that the viewer can decode.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Asserted because setLastModified reports failure by returning false, and the album's
        // order depends on these times.
        assertTrue(file.setLastModified(modified));
        return file;
    }

    private RecyclerView openAlbum(ActivityController<PictureActivity> album) throws Exception {
        RecyclerView grid = album.get().findViewById(R.id.rvPhoto);
        // Waits until both photos are listed, then lets the grid lay out its items so view holders
        // exist.
        assertTrue(host.runUntil(() -> grid.getAdapter().getItemCount() == 2));
        host.runLooper(100);
        return grid;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the delete work posted by the button click before the test checks the files.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theViewerOpenedWithoutAListClosesAndSaysSo() {
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class).setup().get();
        // Without a picture list in the intent, the viewer finishes at once and shows a toast.
        assertTrue(viewer.isFinishing());
        assertEquals("无法查看大图", Toasts.latest());
    }

    @Test
    public void opensAPhotoFromTheAlbumAndDeletesIt() throws Exception {
        ActivityController<PictureActivity> album = Robolectric.buildActivity(PictureActivity.class).setup();
        RecyclerView grid = openAlbum(album);
        // Position 1 is the older photo, which the viewer shows as 2 of 2, at page index 1.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(album.get()).getNextStartedActivity();
        assertEquals(HorizontalPhotoViewActivity.class.getName(), open.getComponent().getClassName());
        // Stopping the album as an opened viewer would, so that restarting it later triggers a
        // reload.
        album.pause().stop();

        HorizontalPhotoViewActivity viewer = Robolectric.buildActivity(HorizontalPhotoViewActivity.class, open).setup().get();
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_title)).getText().toString());
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        // Waits for the photo's image to load before deleting it.
        ImageView shown = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.photoView);
        assertTrue(host.runUntil(() -> shown.getDrawable() != null));
        viewer.findViewById(R.id.ivDel).performClick();
        confirm();
        // Deleting in the viewer removes only the shown file and then closes the viewer.
        assertFalse(older.exists());
        assertTrue(newer.exists());
        assertTrue(viewer.isFinishing());

        // Back in the album, the reload lists only the file that is left.
        album.restart().start().resume();
        host.runLooper(100);
        assertEquals(1, grid.getAdapter().getItemCount());

        // Deleting the last picture from the viewer leaves the album's empty text.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        open = shadowOf(album.get()).getNextStartedActivity();
        album.pause().stop();
        viewer = Robolectric.buildActivity(HorizontalPhotoViewActivity.class, open).setup().get();
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.tv_title)).getText().toString());
        viewer.findViewById(R.id.ivDel).performClick();
        confirm();
        assertFalse(newer.exists());
        album.restart().start().resume();
        host.runLooper(100);
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, album.get().findViewById(R.id.tvEmptyView).getVisibility());
    }

    @Test
    public void afterDeletingASelectedPhotoTheViewerOpensTheOneLeft() throws Exception {
        ActivityController<PictureActivity> album = Robolectric.buildActivity(PictureActivity.class).setup();
        RecyclerView grid = openAlbum(album);
        // A long press starts selection mode with the newer photo selected; iv_right_view then
        // deletes the selection.
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        host.runLooper(100);
        album.get().findViewById(R.id.iv_right_view).performClick();
        confirm();
        assertTrue(host.runUntil(() -> grid.getAdapter().getItemCount() == 1));
        assertFalse(newer.exists());

        // view_back leaves selection mode, so the next tap opens the viewer instead of changing
        // the selection.
        album.get().findViewById(R.id.view_back).performClick();
        host.runLooper(100);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(album.get()).getNextStartedActivity();
        assertEquals(HorizontalPhotoViewActivity.class.getName(), open.getComponent().getClassName());
        // The viewer receives only the remaining older photo, by its absolute path.
        List<?> pictures = (List<?>) open.getSerializableExtra("pictureList");
        assertEquals(1, pictures.size());
        assertEquals(older.getAbsolutePath(), ((Picture) pictures.get(0)).getOriginalUrl());
    }

    @Test
    public void deletesTheSelectedPhotos() throws Exception {
        ActivityController<PictureActivity> album = Robolectric.buildActivity(PictureActivity.class).setup();
        RecyclerView grid = openAlbum(album);
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        host.runLooper(100);
        // In selection mode a tap adds the photo to the selection, so both photos are now
        // selected.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        host.runLooper(100);
        album.get().findViewById(R.id.iv_right_view).performClick();
        confirm();
        // After confirming, the dialog is closed and both files are deleted.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(host.runUntil(() -> grid.getAdapter().getItemCount() == 0));
        assertFalse(older.exists());
        assertFalse(newer.exists());
    }
}
