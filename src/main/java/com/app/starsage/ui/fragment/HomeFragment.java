/*
 * Shows a home screen where the user swipes through a pager of device pictures, with a dot row and
 * a drop-down list that stay in step with the page, and then opens the matching experience for the
 * selected device. Home data comes from CacheManager and is passed through showUI, which fills
 * mDeviceList and mEyepieceList and builds the pager, the dots and the first selection. The
 * connect button branches on the device type: type 1 opens the Unity view behind a location
 * permission check, type 2 opens the USB camera behind a camera permission check, and type 3
 * requires activation before the Wi-Fi camera or connect screen. Activation goes through
 * MainModel, whose results come back through mActivationPresenter into activationSuccess and
 * activationFailed. A Runnable saved while the activation dialog is open is run once, after a
 * successful activation.
 */
package com.app.starsage.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.starsage.IClickListener;
import com.app.starsage.R;
import com.app.starsage.UserManager;
import com.app.starsage.adapter.SelectModelAdapter;
import com.app.starsage.databinding.FragmentHomeBinding;
import com.app.starsage.entity.AstronomicalTelescopeInfo;
import com.app.starsage.entity.HomeEntity;
import com.app.starsage.model.MainModel;
import com.app.starsage.presenter.HomePresenter;
import com.app.starsage.presenter.MainPresenter;
import com.app.starsage.ui.IItemClickListener;
import com.app.starsage.ui.IView;
import com.app.starsage.ui.activity.ConnectActivity;
import com.app.starsage.ui.activity.FinderscopeActivity;
import com.app.starsage.ui.activity.SubUnityPlayerActivity;
import com.app.starsage.ui.activity.WebActivity;
import com.app.starsage.utils.ActivityUtils;
import com.app.starsage.utils.CacheManager;
import com.app.starsage.utils.Config;
import com.app.starsage.utils.DialogUtils;
import com.app.starsage.utils.ImageLoader;
import com.app.starsage.utils.ViewUtils;
import com.app.starsage.utils.WifiCameraDetectUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements IView {

    private FragmentHomeBinding mBinding;
    /**
     * Starts as an empty list so the click handlers work before data arrives; showUI replaces it
     * with the list from the home data, and the pager pages, the dots and the popup rows all use
     * its indexes.
     */
    private List<HomeEntity.DataDTO.DeviceListDTO> mDeviceList = new ArrayList<>();
    private List<HomeEntity.DataDTO.EyepieceDTO> mEyepieceList = new ArrayList<>();
    private Dialog mDialog;
    private HomePresenter mHomePresenter;
    private PopupWindow mPopupWindow;
    private SelectModelAdapter mAdapter;
    private int mItemHeight = SizeUtils.dp2px(40);
    /**
     * Caps the popup at three and a half rows, so with 40dp rows the popup is at most 140dp tall,
     * whatever the device count.
     */
    private int mMaxHeight = (int) (mItemHeight * 3.5);
    /**
     * Device whose title and button text are on screen; the connect and how-to-connect handlers do
     * nothing while it is null.
     */
    private HomeEntity.DataDTO.DeviceListDTO mCurrentModel;
    private HomeEntity.DataDTO mData;
    /**
     * Work deferred until activation succeeds; it is cleared before it runs and again when the
     * view is destroyed, so it runs at most once.
     */
    private Runnable mPendingActionAfterActivation;
    private MainModel mModel;

    /**
     * Adapter that forwards MainModel's activation callbacks to this fragment's public handlers,
     * which ignore them once the activity is gone or finishing.
     */
    private final MainPresenter mActivationPresenter = new MainPresenter() {
        @Override
        public void activationSuccess(String message) {
            HomeFragment.this.activationSuccess(message);
        }

        @Override
        public void activationFailed(String message) {
            HomeFragment.this.activationFailed(message);
        }
    };

    @Override
    protected void initPresenter() {
        mHomePresenter = new HomePresenter();
        mHomePresenter.attachView(this);
        // The model must have its presenter attached before any activation request, since that
        // presenter is the only route by which results come back.
        mModel = new MainModel();
        mModel.attachPresenter(mActivationPresenter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentHomeBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    /**
     * Closes a dialog that is still open and drops the pending Wi-Fi camera action, so a late
     * activation result cannot start a screen for a view that no longer exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mPendingActionAfterActivation = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setData();
        setListeners();
    }

    private void setData() {
        showUI(CacheManager.getInstance().getHomeData());
    }

    /**
     * mData is stored before the activity check because setViewPager later needs it to choose
     * between local and remote images; an empty device list builds nothing.
     */
    public void showUI(HomeEntity.DataDTO data) {
        mData = data;
        if (getActivity() == null) {
            return;
        }

        if (CollectionUtils.isEmpty(data.getDeviceList())) {
            showErrorUI();
            return;
        }
        mDeviceList = data.getDeviceList();
        mEyepieceList = data.getEyepiece();

        setUnconnectedData();
    }

    private void setUnconnectedData() {
        // Selects the first device to match the pager, which starts on page 0 with the first dot
        // enabled.
        setCurrentModel(mDeviceList.get(0));
        setViewPager();
        setSpots();
    }

    public void showErrorUI() {
    }

    private void setListeners() {
        mBinding.layoutCurrentModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow();
            }
        });

        mBinding.btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentModel == null) {
                    return;
                }
                if (mCurrentModel.getType() == 1) {
                    boolean locationEnable = PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) || PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
                    if (!locationEnable) {
                        // One-element array so the permission callbacks can reach the dialog,
                        // which is only assigned after showPermissionDialog returns.
                        final Dialog[] permissionDialog = {null};
                        permissionDialog[0] = DialogUtils.showPermissionDialog(getContext(), getString(R.string.location_permission_apply1), "授权", new IClickListener() {
                            @Override
                            public boolean onClick(View v) {
                                PermissionUtils.permission(Manifest.permission.ACCESS_COARSE_LOCATION).callback(new PermissionUtils.FullCallback() {
                                    @Override
                                    public void onGranted(@NonNull List<String> permissionsGranted) {
                                        if (permissionDialog[0] != null && permissionDialog[0].isShowing()) {
                                            permissionDialog[0].dismiss();
                                        }
                                        // Index 3 is passed as a position in the eyepiece list,
                                        // not the device list; toSubUnityPlayerActivity reads that
                                        // eyepiece's value.
                                        toSubUnityPlayerActivity(3);
                                    }

                                    @Override
                                    public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                                        ViewUtils.showToastDelay("请检查定位权限是否开启");
                                    }
                                }).request();
                                return true;
                            }
                        }, new IClickListener() {
                            @Override
                            public boolean onClick(View v) {
                                return false;
                            }
                        });
                        return;
                    }
                    toSubUnityPlayerActivity(3);
                } else if (mCurrentModel.getType() == 2){
                    openCamera();
                } else if(mCurrentModel.getType() == 3) {
                    ensureActivationThenOpenWifiCamera();
                }
            }
        });

        mBinding.tvHowToConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentModel == null) {
                    return;
                }
                String url = mCurrentModel.getDetailUrl();
                if (!TextUtils.isEmpty(url)) {
                    toWeb(url);
                }
            }
        });

        mBinding.btnFinderscope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FinderscopeActivity.class);
                startActivity(intent);
            }
        });

        mBinding.btnLearn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = Config.getTutorialUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }

    private boolean isConnected() {
        return WifiCameraDetectUtils.isWifiCameraConnected(getActivity());
    }

    /**
     * 仅在已激活或激活成功后进入相机或连接页
     */
    private void ensureActivationThenOpenWifiCamera() {
        if (UserManager.getInstance().isActivation()) {
            proceedWifiCameraEntry();
            return;
        }
        // Each tap replaces any earlier pending action, so only the latest request runs after
        // activation.
        mPendingActionAfterActivation = new Runnable() {
            @Override
            public void run() {
                proceedWifiCameraEntry();
            }
        };
        showActivationDialog();
    }

    private void proceedWifiCameraEntry() {
        if (isConnected()) {
            ActivityUtils.toCameraActivity(getActivity(), "type_wifi");
        } else {
            Intent intent = new Intent(getContext(), ConnectActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Does nothing if the activity is finishing or a dialog is already showing, so repeated taps
     * never stack dialogs.
     */
    private void showActivationDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }

        mDialog = DialogUtils.showActivationDialog(getActivity(), new IClickListener() {
            @Override
            public boolean onClick(View v) {
                // Callback without a parameter opens the WeChat mini program where the user gets a
                // code; the callback with a parameter submits the typed code.
                openMiniProgram();
                return false;
            }

            @Override
            public void onClick(View v, String param) {
                if (TextUtils.isEmpty(param)) {
                    ToastUtils.showLong("请输入激活码");
                    return;
                }

                // Codes of any length other than four are rejected locally, before the attempt
                // counter is read or raised.
                if (param.length() != 4) {
                    activationFailed("");
                    return;
                }
                // The lockout time is stored only once the limit is hit; after 600000 ms, that is
                // ten minutes, both it and the counter are reset to zero before the counter is
                // read.
                long time = SPUtils.getInstance().getLong("invalid_req_act_time", 0);
                if (time != 0) {
                    long currentTime = System.currentTimeMillis();
                    if ((currentTime - time) >= 600000L) {
                        SPUtils.getInstance().put("invalid_req_act_time", 0L);
                        SPUtils.getInstance().put("req_act_count", 0);
                    }
                }

                int count = SPUtils.getInstance().getInt("req_act_count", 0);
                // Example: five submissions raise the count from 0 to 5; the sixth finds 5, stamps
                // the current time and is blocked, and any attempt ten minutes later clears the
                // stamp and the counter and goes through.
                if (count >= 5) {
                    if (time == 0) {
                        SPUtils.getInstance().put("invalid_req_act_time", System.currentTimeMillis());
                    }
                    ToastUtils.showLong("失败次数过多");
                    return;
                }

                showLoading();
                // The counter goes up before the request is sent, so a successful attempt is
                // counted too; the shown code resets it only when the ten-minute window has
                // passed.
                SPUtils.getInstance().put("req_act_count", ++count);
                mModel.activation(param);
            }
        });
    }

    /**
     * Shows the server message or a default text, closes the dialog, then takes and clears the
     * pending action before running it, so a second success cannot run it again.
     */
    public void activationSuccess(String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dismissLoading();
        ToastUtils.showLong(TextUtils.isEmpty(msg) ? "激活成功" : msg);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mPendingActionAfterActivation != null) {
            Runnable next = mPendingActionAfterActivation;
            mPendingActionAfterActivation = null;
            next.run();
        }
    }

    public void activationFailed(String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dismissLoading();

        // An empty message is replaced by the default text shown when the code is rejected.
        if (TextUtils.isEmpty(msg)) {
            msg = "激活码不能为空";
        }

        // The error is written into the activation dialog's tip view, so nothing is shown if that
        // dialog has already closed.
        if (mDialog != null && mDialog.isShowing()) {
            TextView errorTip = mDialog.findViewById(R.id.tv_error_tip);
            if (errorTip != null) {
                errorTip.setVisibility(View.VISIBLE);
                errorTip.setText(msg);

                // 创建震动动画
                TranslateAnimation shake = new TranslateAnimation(0, 0, -10, 10);
                // Moves the tip vertically from -10 to +10 px; with 3 repeats it plays four times,
                // about 800 ms in all.
                shake.setDuration(200);    // 动画持续时间
                shake.setRepeatCount(3);   // 重复次数

                // 启动动画
                errorTip.setAnimation(shake);
                errorTip.startAnimation(shake);
            }
        }
    }

    private void openMiniProgram() {
        if (getActivity() == null) {
            return;
        }

        String app_id = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), app_id);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";                //微信原始ID
        // Passes the current user's uid in the page path, so the mini program can tie the code it
        // issues to this user.
        req.path = "/pages/activation/activation?uid=" + UserManager.getInstance()
                .getUid();                            //拉起小程序页面路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;     //拉起小程序版本
        api.sendReq(req);
    }

    /**
     * Builds the telescope info for the Unity screen: every type-1 eyepiece value becomes a focal
     * distance option, the eyepiece at position is the initial value, and objective and focal
     * distance come from the device on the current pager page.
     */
    private void toSubUnityPlayerActivity(int position) {
        List<Float> focalDistances = new ArrayList<>();
        for (int i = 0; i < mEyepieceList.size(); i++) {
            if (mEyepieceList.get(i).getType() == 1) {
                focalDistances.add(mEyepieceList.get(i).getValue());
            }
        }
        // Reads the pager index rather than mCurrentModel; both are kept in step by
        // onPageSelected.
        int pos = mBinding.vpPic.getCurrentItem();
        AstronomicalTelescopeInfo info = new AstronomicalTelescopeInfo(focalDistances, mEyepieceList.get(position).getValue(), mDeviceList.get(pos).getObjective(), mDeviceList.get(pos).getFocalDistance());
        Intent intent = new Intent(getActivity(), SubUnityPlayerActivity.class);
        intent.putExtra("astronomical_telescope_info", new Gson().toJson(info));
        ActivityUtils.toSubUnityPlayerActivity(getActivity(), intent, false);
    }

    private void openCamera() {
        if (!PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            final Dialog[] permissionDialog = {null};
            permissionDialog[0] = DialogUtils.showPermissionDialog(getContext(), getString(
                    R.string.camera_permission_apply), "授权", new IClickListener() {
                @Override
                public boolean onClick(View v) {
                    // When permission is granted the permission dialog is closed and the USB
                    // camera opens; a denial only shows a delayed toast and leaves the dialog
                    // open.
                    PermissionUtils.permission("CAMERA").callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissionsGranted) {
                            if (permissionDialog[0] != null && permissionDialog[0].isShowing()) {
                                permissionDialog[0].dismiss();
                            }
                            ActivityUtils.toCameraActivity(getActivity(), "type_usb");
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                            ViewUtils.showToastDelay("请检查相机权限是否开启");
                        }
                    }).request();
                    return true;
                }
            }, new IClickListener() {
                @Override
                public boolean onClick(View v) {
                    return false;
                }
            });
            return;
        }
        ActivityUtils.toCameraActivity(getActivity(), "type_usb");
    }

    private void toWeb(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * The popup is created on the first tap and reused afterwards; each time it opens, its
     * highlighted row is set to the current pager page.
     */
    private void showPopWindow() {

        if (mPopupWindow != null) {
            mAdapter.setCurrentSelectedPos(mBinding.vpPic.getCurrentItem());
            mAdapter.notifyDataSetChanged();
            mPopupWindow.showAsDropDown(mBinding.layoutCurrentModel);
            return;
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_select_model, null);
        int totalHeight = mDeviceList.size() * mItemHeight;
        // Width matches the current-model bar. Height is min(count × 40dp, 140dp): 2 devices give
        // 80dp, 5 devices are capped at 140dp and scroll.
        mPopupWindow = new PopupWindow(view, mBinding.layoutCurrentModel.getWidth(), Math.min(totalHeight, mMaxHeight));
        mAdapter = new SelectModelAdapter();
        mAdapter.setData(mDeviceList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        RecyclerView rvPop = view.findViewById(R.id.rv_pop);
        rvPop.setLayoutManager(layoutManager);
        mAdapter.setCurrentSelectedPos(mBinding.vpPic.getCurrentItem());
        mAdapter.setItemClickListener(new IItemClickListener() {
            @Override
            public void onClick(View v, int pos) {
                // Moving the pager triggers onPageSelected, which updates the current model and
                // the dots, so this listener only needs to change the page and close the popup.
                mBinding.vpPic.setCurrentItem(pos);
                mPopupWindow.dismiss();
            }
        });

        rvPop.setAdapter(mAdapter);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setElevation(SizeUtils.dp2px(10));
        mPopupWindow.showAsDropDown(mBinding.layoutCurrentModel);
    }

    /**
     * Builds one image page per device ahead of time and keeps them all; local data takes images
     * from CacheManager's resource array by index, and remote data uses each device's image URL.
     */
    private void setViewPager() {
        if (mDeviceList == null || mData == null) {
            return;
        }
        List<View> layoutList = new ArrayList<>();
        boolean isLocal = mData.isLocal();
        int[] res = null;
        if (isLocal) {
            res = CacheManager.getInstance().getLocalRes();
        }
        float scale = 0.805f;
        // A screen at least 600dp wide is treated as a tablet and gets a narrower image.
        if (SizeUtils.px2dp(ScreenUtils.getAppScreenWidth()) >= 600) { //平板
            scale = 0.503f;
        }
        int width = (int) (ScreenUtils.getAppScreenWidth() * scale);
        // Example: on a 1080 px phone the width is 1080 × 0.805 = 869 px and the height is 869 ×
        // 1.1557143 = 1004 px.
        int height = (int) (width * 1.1557143f);
        for (int i = 0; i < mDeviceList.size(); i++) {
            @SuppressLint("InflateParams") View layout = getLayoutInflater().inflate(R.layout.layout_pic, null);
            ImageView iv_pic = layout.findViewById(R.id.iv_pic);
            ViewGroup.LayoutParams layoutParams = iv_pic.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            iv_pic.setLayoutParams(layoutParams);
            if (isLocal) {
                try {
                    ImageLoader.load(iv_pic, res[i]);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ImageLoader.load(iv_pic, mDeviceList.get(i).getImg());
            }
            layoutList.add(layout);
        }

        ViewGroup.LayoutParams layoutParams = mBinding.vpPic.getLayoutParams();
        // The pager is made as tall as the images so that none of them is cropped.
        layoutParams.height = height;
        mBinding.vpPic.setLayoutParams(layoutParams);
        mBinding.vpPic.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return layoutList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            // Pages are the prebuilt views, added and removed by position, and each view doubles
            // as its page key in isViewFromObject.
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(layoutList.get(position));
            }

            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(layoutList.get(position));
                return layoutList.get(position);
            }
        });

        mBinding.vpPic.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The same index is used for the device list, the pager and the dots, so all three
                // must keep the same order and size.
                setCurrentModel(mDeviceList.get(position));
                updateSpots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * On screens at least 600dp wide, the bar and button are sized from the screen width. Example
     * at 1600 px: the bar is 499 × 103 px and the button is 638 × 150 px. The button text depends
     * on whether the type is 1.
     */
    private void setCurrentModel(HomeEntity.DataDTO.DeviceListDTO model) {
        mCurrentModel = model;
        float width = ScreenUtils.getAppScreenWidth();
        if (SizeUtils.px2dp(width) >= 600) { //平板
            ViewGroup.LayoutParams layoutCurrentModelParams = mBinding.layoutCurrentModel.getLayoutParams();
            float modelWidth = width*0.312f;
            layoutCurrentModelParams.width = (int)modelWidth;
            layoutCurrentModelParams.height = (int)(modelWidth*0.20769231f);
            mBinding.layoutCurrentModel.setLayoutParams(layoutCurrentModelParams);

            ViewGroup.LayoutParams btnConnectParams = mBinding.btnConnect.getLayoutParams();
            float btnWidth = width*0.399f;
            btnConnectParams.width = (int)btnWidth;
            btnConnectParams.height = (int)(btnWidth*0.23546511f);
            mBinding.btnConnect.setLayoutParams(btnConnectParams);
        }
        mBinding.tvCurrentModel.setText(model.getTitle());
        mBinding.btnConnect.setText(model.getType() == 1 ? "开始观星" : "连接设备");
    }

    /**
     * Adds one 7dp dot per device, with a 7dp gap after every dot except the last; only the first
     * starts enabled, and the selector drawable shows the enabled state.
     */
    private void setSpots() {
        for (int i = 0; i < mDeviceList.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(7), SizeUtils.dp2px(7));
            if (i != (mDeviceList.size() - 1)) {
                params.rightMargin = SizeUtils.dp2px(7);
            }
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(R.drawable.spots_selector);
            imageView.setEnabled(i == 0);
            mBinding.layoutSpots.addView(imageView);
        }
    }

    /**
     * Enables only the dot at position; every other dot is disabled.
     */
    private void updateSpots(int position) {
        int count = mBinding.layoutSpots.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mBinding.layoutSpots.getChildAt(i);
            child.setEnabled(position == i);
        }
    }

}
