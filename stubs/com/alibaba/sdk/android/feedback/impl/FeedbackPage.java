// Stand-in page of Alibaba feedback (com.alibaba.sdk.android.feedback, not served here): the feedback
// service is not rebuilt, so FeedbackAPI hands out this plain page. It says so and has a button for each
// attachment (camera, album, audio_record). Each goes through the permission interrupt that the app set for
// it, with the Android permission it needs as the reason; when the app goes on, the system's camera, image
// picker or sound recorder opens, and when it stops, the page says so.
package com.alibaba.sdk.android.feedback.impl;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class FeedbackPage extends Fragment {

    /** Each attachment: its interrupt's name, its button, the permission it needs, the system action it opens. */
    private static final String[][] ATTACHMENTS = {
            {"camera", "拍照", Manifest.permission.CAMERA, MediaStore.ACTION_IMAGE_CAPTURE},
            {"album", "相册", Manifest.permission.READ_EXTERNAL_STORAGE, Intent.ACTION_GET_CONTENT},
            {"audio_record", "录音", Manifest.permission.RECORD_AUDIO, MediaStore.Audio.Media.RECORD_SOUND_ACTION}};

    private TextView mStatus;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        page.setPadding(padding, padding, padding, padding);
        mStatus = new TextView(inflater.getContext());
        mStatus.setText("意见反馈服务在此不可用，本页为其替身");
        page.addView(mStatus);
        for (final String[] attachment : ATTACHMENTS) {
            Button button = new Button(inflater.getContext());
            button.setText(attachment[1]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attach(attachment);
                }
            });
            page.addView(button);
        }
        return page;
    }

    private void attach(final String[] attachment) {
        InterruptCallback callback = new InterruptCallback() {
            @Override
            public void goOnRequest() {
                Intent open = new Intent(attachment[3]);
                if (Intent.ACTION_GET_CONTENT.equals(attachment[3])) {
                    open.setType("image/*");
                }
                if (open.resolveActivity(requireContext().getPackageManager()) == null) {
                    mStatus.setText(attachment[1] + "：没有可用的应用");
                    return;
                }
                startActivity(open);
            }

            @Override
            public void stopRequest() {
                mStatus.setText(attachment[1] + "：已停止");
            }
        };
        IPermissionRequestInterrupt interrupt = FeedbackAPI.sPermissionInterrupts.get(attachment[0]);
        if (interrupt == null) {
            callback.goOnRequest();
        } else {
            interrupt.interrupt(requireContext(), attachment[2], new String[]{attachment[2]}, callback);
        }
    }
}
