/*
 * Shows and edits camera settings: vertical and horizontal mirroring, video length, continuous
 * capture and its interval, audio recording, and capture resolution. Each change is saved through
 * SettingConfigUtils, and mirror changes are also broadcast on LiveEventBus. The host pushes state
 * in through setRecordAudioSwitchVisibility, applyWifiMirrorDefault and setPreviewSize, which
 * store their input while no view exists so that onViewCreated can replay it. setSizeList only
 * keeps the list for the resolution dropdown. A chosen resolution goes back through
 * CameraActivity.selectSize, and both dropdowns are built on the first tap and reused afterwards.
 */
package com.app.starsage.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.starsage.R;
import com.app.starsage.adapter.IntervalAdapter;
import com.app.starsage.adapter.ResolutionAdapter;
import com.app.starsage.databinding.FragmentCameraSettingBinding;
import com.app.starsage.entity.ResolutionSize;
import com.app.starsage.ui.IItemClickListener;
import com.app.starsage.ui.activity.CameraActivity;
import com.app.starsage.utils.SettingConfigUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jni.WifiCameraInfo;
import com.serenegiant.usb.Size;

import java.util.ArrayList;
import java.util.List;

public class CameraSettingFragment extends BaseFragment {
    private FragmentCameraSettingBinding mBinding;
    private IntervalAdapter mAdapter;
    /**
     * Labels for the interval dropdown, "1 毫秒" through "1000 毫秒", so index i stands for an
     * interval of i + 1.
     */
    private List<String> mDataList = new ArrayList<>();
    private PopupWindow mPopupWindow;
    private PopupWindow mResolutionPopupWindow;
    private ResolutionAdapter mResolutionAdapter;
    private List<ResolutionSize> mResolutionSizeList;
    /**
     * Used with mSetRecordAudioSwitchVisibilityFailed to keep a visibility request that arrived
     * before the view. That flag is never cleared, so every later view creation reapplies the last
     * stored value.
     */
    private boolean mRecordAudioSwitchVisibility;
    private boolean mSetRecordAudioSwitchVisibilityFailed;
    /**
     * Holds the last size received while no view existed, and onViewCreated replays it on every
     * view creation.
     */
    private ResolutionSize mResolutionSize;
    /**
     * Set when applyWifiMirrorDefault is called without a view; onViewCreated clears it and then
     * calls the method again.
     */
    private boolean mPendingWifiMirrorDefault;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentCameraSettingBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replays values the host sent while the view did not exist.
        if (mResolutionSize != null) {
            setPreviewSize(mResolutionSize);
        }
        if (mSetRecordAudioSwitchVisibilityFailed) {
            setRecordAudioSwitchVisibility(mRecordAudioSwitchVisibility);
        }

        // Checked states are loaded before the listeners are attached, so the stored values are
        // neither written back nor posted as mirror events.
        mBinding.cbWatchModeNiufan.setChecked(SettingConfigUtils.isNiuFan());
        mBinding.cbWatchModeZhefan.setChecked(SettingConfigUtils.isZheFan());
        mBinding.cbWatchModeNiufan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                SettingConfigUtils.setNiuFan(isCheck);
                LiveEventBus.get("mirror_vertical", Boolean.class).post(isCheck);
            }
        });
        mBinding.cbWatchModeZhefan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                SettingConfigUtils.setZheFan(isCheck);
                LiveEventBus.get("mirror_horizontal", Boolean.class).post(isCheck);
            }
        });
        // Replayed after the listeners are attached, so each box that actually changes to checked
        // also saves and posts its mirror event.
        if (mPendingWifiMirrorDefault) {
            mPendingWifiMirrorDefault = false;
            applyWifiMirrorDefault();
        }
        int videoTime = SettingConfigUtils.getVideoTime();
        // Only 1 to 3 is accepted, so any other stored value, such as 0 or 5, shows "2" without
        // being saved.
        if (videoTime > 0 && videoTime <= 3) {
            mBinding.edVideoTime.setText("" + videoTime);
        } else {
            mBinding.edVideoTime.setText("2");
        }
        mBinding.cbContinuousCaptureSwitch.setChecked(SettingConfigUtils.isContinuousCapture());
        mBinding.cbRecordAudioSwitch.setChecked(SettingConfigUtils.getRecordAudioSwitch());
        mBinding.tvIntervalValue.setText(SettingConfigUtils.getContinuousCaptureInterval() + " 毫秒");
        mBinding.edVideoTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Parses on each keystroke. Empty text or non-digits throw and are only logged,
                // and numbers outside 1 to 3, such as 4, leave the stored value unchanged.
                try {
                    int value = Integer.parseInt(charSequence.toString());
                    if (value > 0 && value <= 3) {
                        SettingConfigUtils.setVideoTime(value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mBinding.cbContinuousCaptureSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                SettingConfigUtils.setContinuousCapture(isCheck);
            }
        });

        mBinding.layoutInterval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWindow();
            }
        });

        mBinding.cbRecordAudioSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                SettingConfigUtils.setRecordAudioSwitch(isCheck);
            }
        });

        mBinding.layoutResolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resolution cannot be changed while the activity reports that it is recording.
                if (getActivity() != null && getActivity() instanceof CameraActivity) {
                    if (((CameraActivity) getActivity()).isRecording()) {
                        return;
                    }
                }
                showResolutionPopupWindow();
            }
        });

    }

    /**
     * Builds the interval dropdown on first use and afterwards only shows the cached popup again,
     * so its list and width are fixed by that first call.
     */
    private void showPopWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(mBinding.layoutInterval);
            return;
        }

        mDataList.clear();
        for (int i = 1; i <= 1000; i++) {
            mDataList.add(i + " 毫秒");
        }
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.pop_interval, null);
        // Width matches the interval row, and height is 3.5 rows of 24dp; for example, 72px rows
        // at 3x density give a height of 252px.
        mPopupWindow = new PopupWindow(popView,
                mBinding.layoutInterval.getWidth(), (int) (SizeUtils.dp2px(24) * 3.5));
        mAdapter = new IntervalAdapter();
        mAdapter.setData(mDataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        RecyclerView rvPop = popView.findViewById(R.id.rv_pop);
        rvPop.setLayoutManager(layoutManager);
        mAdapter.setItemClickListener(new IItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                mPopupWindow.dismiss();
                mBinding.tvIntervalValue.setText(mDataList.get(position));
                // Positions are zero-based, so tapping the 50th row (position 49) shows "50 毫秒"
                // and stores 50.
                SettingConfigUtils.setContinuousCaptureInterval(position + 1);
            }
        });
        rvPop.setAdapter(mAdapter);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(mBinding.layoutInterval);
    }

    /**
     * Shows or hides the audio switch together with its label; before the view exists the request
     * is only stored for onViewCreated.
     */
    public void setRecordAudioSwitchVisibility(boolean visibility) {
        if (mBinding == null) {
            mSetRecordAudioSwitchVisibilityFailed = true;
            mRecordAudioSwitchVisibility = visibility;
            return;
        }
        mBinding.tvRecordAudioSwitchTip.setVisibility(visibility ? View.VISIBLE : View.GONE);
        mBinding.cbRecordAudioSwitch.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void applyWifiMirrorDefault() {
        // Without a view the call waits for onViewCreated, which replays it once the boxes show
        // the stored preferences and have their listeners.
        if (mBinding == null) {
            mPendingWifiMirrorDefault = true;
            return;
        }
        SettingConfigUtils.setNiuFan(true);
        SettingConfigUtils.setZheFan(true);
        mBinding.cbWatchModeNiufan.setChecked(true);
        mBinding.cbWatchModeZhefan.setChecked(true);
    }

    /**
     * Before the view exists the size, even null, is only stored. Afterwards, a null size or one
     * with neither a USB size nor a WiFi resolution leaves the label unchanged.
     */
    public void setPreviewSize(ResolutionSize size) {
        if (mBinding == null) {
            mResolutionSize = size;
            return;
        }
        if (size == null) {
            return;
        }
        Size currentUsbCameraSize = size.getSize();
        WifiCameraInfo.WifiCameraResolution wifiCameraResolution = size.getWifiCameraResolution();
        if (currentUsbCameraSize == null && wifiCameraResolution == null) {
            return;
        }
        if (currentUsbCameraSize != null) {
            mBinding.tvResolutionValue.setText(currentUsbCameraSize.width + "x" + currentUsbCameraSize.height);
        }
        // Checked after the USB branch, so when both are present the WiFi text wins, e.g.
        // "1280x720" for a wWidth of 1280 and a wHeight of 720.
        if (wifiCameraResolution != null) {
            mBinding.tvResolutionValue.setText(wifiCameraResolution.wWidth + "x" + wifiCameraResolution.wHeight);
        }
    }

    public void setSizeList(List<ResolutionSize> list) {
        this.mResolutionSizeList = list;
        // A popup already built shows the new list, which its row clicks index.
        if (mResolutionAdapter != null) {
            mResolutionAdapter.setData(list);
            mResolutionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens only inside a CameraActivity that reports isCanClick and only once a non-empty size
     * list has been supplied; otherwise the tap is ignored.
     */
    private void showResolutionPopupWindow() {
        if (getActivity() == null || !(getActivity() instanceof CameraActivity)) {
            return;
        }
        if (!((CameraActivity) getActivity()).isCanClick()) {
            return;
        }
        if (CollectionUtils.isEmpty(mResolutionSizeList)) {
            return;
        }

        // The popup is cached, and later list changes reach it through setSizeList updating
        // mResolutionAdapter.
        if (mResolutionPopupWindow != null) {
            mResolutionPopupWindow.showAsDropDown(mBinding.layoutResolution);
            return;
        }

        View popView = LayoutInflater.from(getContext()).inflate(R.layout.pop_resolution, null);
        // Height is 3.5 rows of 30dp; for example, 90px rows at 3x density give a height of 315px.
        mResolutionPopupWindow = new PopupWindow(popView,
                mBinding.layoutResolution.getWidth(), (int) (SizeUtils.dp2px(30) * 3.5));
        ResolutionAdapter adapter = new ResolutionAdapter();
        mResolutionAdapter = adapter;
        adapter.setData(mResolutionSizeList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        RecyclerView rvPop = popView.findViewById(R.id.rv_pop);
        rvPop.setLayoutManager(layoutManager);
        adapter.setItemClickListener(new IItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Recording is checked again at selection time and not only when the popup opened;
                // a size chosen while recording is dropped after the popup closes.
                mResolutionPopupWindow.dismiss();
                if (getActivity() != null && getActivity() instanceof CameraActivity) {
                    if (((CameraActivity) getActivity()).isRecording()) {
                        return;
                    }
                    ((CameraActivity) getActivity()).selectSize(false, mResolutionSizeList.get(position));
                }
            }
        });
        rvPop.setAdapter(adapter);
        mResolutionPopupWindow.setFocusable(true);
        mResolutionPopupWindow.setOutsideTouchable(true);
        mResolutionPopupWindow.showAsDropDown(mBinding.layoutResolution);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the binding cleared, the binding-guarded setters store their values for the next
        // onViewCreated instead of touching views that no longer exist.
        mBinding = null;
    }

    @Override
    protected void initPresenter() {

    }
}
