/*
 * Hosts the Unity player and bridges it to native features. Public methods send data to the Unity
 * object "UnityEntry" through UnityPlayer.UnitySendMessage, open the camera, finderscope and
 * connect screens through TranslucentActivity, and read text aloud. onInit must run before any
 * speech: it creates the TextToSpeech engine, and only a successful setup with the Chinese locale
 * sets mSpeechEnable and reports "voiceEnable". playVoice splits the text into comma-separated
 * segments, and the utterance listener chains them one by one, reporting each segment as
 * "settingTips" and the end as "onAudioEnd". A LiveEventBus event finishes the activity, and
 * onDestroy releases the engine and the observer.
 */
package com.app.starsage.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.app.starsage.IClickListener;
import com.app.starsage.R;
import com.app.starsage.utils.ActivityUtils;
import com.app.starsage.utils.DialogUtils;
import com.app.starsage.utils.ViewUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SubUnityPlayerActivity extends UnityPlayerActivity {

    private TextToSpeech mTextToSpeech;
    /**
     * Segments of the current text, rebuilt by subString on each playVoice call. mCurrentIndex
     * points at the segment being spoken and equals the list size once all segments are done.
     */
    private List<String> mMsgList = new ArrayList<>();
    private int mCurrentIndex;
    private boolean mSpeechEnable;
    /**
     * Utterance id passed to speak. It grows by one on each finished segment, so consecutive
     * segments get distinct ids.
     */
    private int mSpeechId;
    private Observer<Boolean> mObserver;
    private String mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mData =  getIntent().getStringExtra("astronomical_telescope_info");
        // Any value posted on the "finish_sub_unity_player_activity" key closes this activity; the
        // value itself is ignored.
        mObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                finish();
            }
        };
        // observeForever is not tied to the lifecycle, which is why onDestroy removes this
        // observer explicitly.
        LiveEventBus.get("finish_sub_unity_player_activity", Boolean.class).observeForever(mObserver);
        try {
            getWindow().getDecorView().setKeepScreenOn(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getFocus() {
        // Hands the "astronomical_telescope_info" extra, read in onCreate, to Unity. It is null if
        // the intent had no such extra.
        UnityPlayer.UnitySendMessage("UnityEntry", "getFocus", mData);
    }

    public void goHome() {
        finish();
    }

    public void openEE() {
        // With camera permission already granted, the EE screen opens at once. Otherwise a dialog
        // asks first, and the permission request runs only after its confirm button is tapped.
        if (PermissionUtils.isGranted("CAMERA")) {
            ActivityUtils.toTranslucentActivity(this, "to_activity_ee");
        } else {
            // One-element array, so the callbacks built inside the dialog call can reach the
            // dialog that showPermissionDialog returns afterwards.
            final Dialog[] permissionDialog = {null};
            permissionDialog[0] = DialogUtils.showPermissionDialog(this, getString(R.string.camera_permission_apply), "授权", new IClickListener() {
                @Override
                public boolean onClick(View view) {
                    PermissionUtils.permission("CAMERA")
                            .callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> permissionsGranted) {
                                    // Guarded because the dialog reference may still be null, or
                                    // the dialog already closed, when the grant arrives.
                                    if (permissionDialog[0] != null && permissionDialog[0].isShowing()) {
                                        permissionDialog[0].dismiss();
                                    }
                                    ActivityUtils.toTranslucentActivity(SubUnityPlayerActivity.this, "to_activity_ee");
                                }

                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                    ViewUtils.showToastDelay("请检查相机权限是否开启");
                                }
                            }).request();
                    return true;
                }
            }, new IClickListener() {
                @Override
                public boolean onClick(View view) {
                    return false;
                }
            });

        }
    }

    public void openFS() {
        ActivityUtils.toTranslucentActivity(this, "to_activity_fs");
    }

    public void openXJ() {
        ActivityUtils.toTranslucentActivity(this, "to_activity_xj");
    }

    public void onInit() {
        String uid = getIntent().getStringExtra("uid");
        if (!TextUtils.isEmpty(uid)) {
            UnityPlayer.UnitySendMessage("UnityEntry", "sendUid", uid);
        }
        String name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            UnityPlayer.UnitySendMessage("UnityEntry", "serchByName", name);
        }
        // The init callback arrives later. Until it reports success, mSpeechEnable stays false and
        // playVoice calls are silently ignored.
        mTextToSpeech = new TextToSpeech(getApplicationContext(), status -> {
            if (status == TextToSpeech.SUCCESS) {
                int result = mTextToSpeech.setLanguage(Locale.CHINA);
                if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                    mSpeechEnable = true;
                    UnityPlayer.UnitySendMessage("UnityEntry", "voiceEnable", "");
                }
            }
        });

        mTextToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // Advancing both counters here makes the chain drive itself: each finished segment
                // starts the next. For example, three segments lead to two speak calls from here
                // and then "onAudioEnd".
                mSpeechId++;
                mCurrentIndex++;
                if (mCurrentIndex == mMsgList.size()) {
                    UnityPlayer.UnitySendMessage("UnityEntry", "onAudioEnd", "");
                } else {
                    speak();
                }
            }

            @Override
            public void onError(String utteranceId) {
            }
        });
    }

    /**
     * Restarts from the first segment each time. Any text still playing is replaced, because speak
     * uses QUEUE_FLUSH.
     */
    public void playVoice(String speech) {
        if (mTextToSpeech != null && mSpeechEnable) {
            subString(speech);
            mCurrentIndex = 0;
            speak();
        }
    }

    public void pauseVoice() {
        stopSpeech();
    }

    public void continueVoice() {
        // Re-speaks the segment at mCurrentIndex from its start. Once the index has passed the
        // last segment, it does nothing.
        speak();
    }

    public void stopVoice() {
        stopSpeech();
    }

    private void speak() {
        if (mTextToSpeech != null && mSpeechEnable && mCurrentIndex < mMsgList.size()) {
            UnityPlayer.UnitySendMessage("UnityEntry", "settingTips", mMsgList.get(mCurrentIndex));
            // QUEUE_FLUSH drops whatever the engine still has queued before starting this segment.
            mTextToSpeech.speak(mMsgList.get(mCurrentIndex), TextToSpeech.QUEUE_FLUSH, null, String.valueOf(mSpeechId));
        }
    }

    private void subString(String content) {
        mMsgList.clear();
        if (content == null) {
            return;
        }
        // Splits on both the ASCII comma and the full-width comma. For example, "a,b，c" becomes
        // three segments, and String.split drops trailing empty pieces.
        String[] array = content.split("[,，]");
        List<String> strings = Arrays.asList(array);
        mMsgList.addAll(strings);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Speech is stopped, and Unity told "voicePause", only when something is actually being
        // spoken, so stopping while silent sends nothing.
        if (mTextToSpeech != null && mSpeechEnable && mTextToSpeech.isSpeaking()) {
            stopSpeech();
            UnityPlayer.UnitySendMessage("UnityEntry", "voicePause", "");
        }
    }

    private void stopSpeech() {
        if (mTextToSpeech != null && mSpeechEnable && mTextToSpeech.isSpeaking()) {
            mTextToSpeech.stop();
        }
    }

    @Override
    protected void onDestroy() {
        if (mTextToSpeech != null) {
            stopSpeech();
            // shutdown releases the engine after any current speech is stopped.
            mTextToSpeech.shutdown();
        }
        if (mObserver != null) {
            LiveEventBus.get("finish_sub_unity_player_activity", Boolean.class).removeObserver(mObserver);
        }
        super.onDestroy();
    }
}
