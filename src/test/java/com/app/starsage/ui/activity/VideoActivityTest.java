/*
 * Drives the two video screens under Robolectric with a media source registered in
 * ShadowMediaPlayer. Each test advances the main looper by 2.5 seconds, then reads the SampleVideo
 * player's time labels and its keep-screen-on flag. VideoActivity takes its source from the
 * "video_url" extra and is closed through the lifecycle. HorizontalVideoActivity takes a file path
 * from "picturePath" and is closed by its back button.
 */
package com.app.starsage.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.app.starsage.R;
import com.app.starsage.ui.view.SampleVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Video: the two player screens play their source through SampleVideo and stop it when they close. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /**
     * ShadowMediaPlayer looks up media info by DataSource, so the key is built from the same
     * application context and URI the screen plays. A duration of 60000 ms is what makes the total
     * label read 01:00, and the preparation delay of 0 lets the player prepare at once.
     */
    private static void registerVideo(String url, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Plays for two and a half seconds and checks the player shows the time and keeps the screen on. */
    private static SampleVideo plays(Activity activity) {
        SampleVideo player = activity.findViewById(R.id.video_player);
        // Playback time moves only as the shadow looper is idled. The asserts expect 2500 ms to
        // read as 00:02, which is the whole seconds elapsed.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(2500));
        assertTrue(player.getKeepScreenOn());
        assertEquals("01:00", text(activity, R.id.total));
        assertEquals("00:02", text(activity, R.id.current));
        return player;
    }

    @Test
    public void playsTheWebPagesVideoUrlAndStopsWhenClosed() {
        registerVideo("http://127.0.0.1/video/intro.mp4", 60000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("video_url", "http://127.0.0.1/video/intro.mp4");
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        SampleVideo player = plays(controller.get());

        // Runs pause, stop and destroy in lifecycle order. The flag must be cleared by then, or
        // the screen would stay on after the player closed.
        controller.pause().stop().destroy();
        assertFalse(player.getKeepScreenOn());
    }

    @Test
    public void playsALocalFileFullScreenAndItsBackButtonLeaves() {
        registerVideo("file:///sdcard/DCIM/starsage/VID_1.mp4", 60000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HorizontalVideoActivity.class)
                .putExtra("picturePath", "/sdcard/DCIM/starsage/VID_1.mp4");
        HorizontalVideoActivity activity = Robolectric.buildActivity(HorizontalVideoActivity.class, intent).setup().get();
        plays(activity);

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
