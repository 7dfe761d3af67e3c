/*
 * Loads a paged list from TodayVisiblePresenter and sends the device's longitude and latitude when
 * a location can be found. If a location permission is already granted when the view is created,
 * LocManager starts at once. Otherwise a permission dialog appears the first time the fragment
 * becomes visible. The location callback and a 10 second Handler timeout both lead into
 * locationFailed or locationSuccess, and these use mLoadDataType to load page 1 without
 * coordinates, with coordinates, or not again. The header binding holds the banner and two tips
 * and is handed to each adapter; tapping a tip asks for permission again or retries locating.
 */
package com.app.starsage.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.starsage.IClickListener;
import com.app.starsage.LocManager;
import com.app.starsage.R;
import com.app.starsage.adapter.TodayVisibleAdapter;
import com.app.starsage.databinding.FragmentTodayVisibleBinding;
import com.app.starsage.databinding.ItemTodayVisibleHeaderBinding;
import com.app.starsage.entity.TodayVisibleEntity;
import com.app.starsage.presenter.TodayVisiblePresenter;
import com.app.starsage.ui.IView;
import com.app.starsage.ui.activity.WebActivity;
import com.app.starsage.ui.view.PagingRecyclerView;
import com.app.starsage.utils.DialogUtils;
import com.app.starsage.utils.ImageLoader;
import com.app.starsage.utils.ViewUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

public class TodayVisibleFragment extends BaseFragment implements IView, PagingRecyclerView.IPagingListener {

    private FragmentTodayVisibleBinding mBinding;
    private ItemTodayVisibleHeaderBinding mHeaderDatabinding;
    private TodayVisiblePresenter mPresenter;
    private TodayVisibleAdapter mAdapter;

    /**
     * A non-null mLocManager means a location attempt has been started. onResume relies on null to
     * see that no attempt has been made yet.
     */
    private LocManager mLocManager;
    /**
     * These coordinates go with every data request. They stay 0 until a location succeeds, so a
     * load after a failure sends 0, 0.
     */
    private double mLongitude = 0.000000;
    private double mLatitude = 0.000000;
    /**
     * Set in onViewCreated when neither location permission is granted. It is cleared as soon as
     * the dialog is shown, so the dialog appears at most once.
     */
    boolean canShowDialog;

    /**
     * Load state: 0 while locating, 1 after a failure was handled, and 2 after a load with real
     * coordinates. locationFailed acts only at 0 and locationSuccess only below 2, so a late fix
     * can still upgrade a failed load but neither outcome repeats.
     */
    private int mLoadDataType = 0;
    private final int FAILED_TYPE_NO_PERMISSION = 0;
    private final int FAILED_TYPE_LOCATION_FAILED = 1;

    /**
     * Set when the user is sent to the app settings page, so that onResume checks the permission
     * again on return.
     */
    private boolean mIsToSetting;
    /**
     * In milliseconds: 10 * 1000 gives 10 seconds before the Handler reports a location failure.
     */
    private long mLocationTimeout = 10 * 1000;
    private final int msg_what_location_timeout = 0;


    @Override
    protected void initPresenter() {
        mPresenter = new TodayVisiblePresenter();
        mPresenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentTodayVisibleBinding.inflate(inflater, container, false);
        // The header is inflated once against the root without attaching it. It is then reused by
        // every adapter built in showUI and by the tip click handlers.
        mHeaderDatabinding = ItemTodayVisibleHeaderBinding.inflate(this.getLayoutInflater(), mBinding.getRoot(), false);
        return mBinding.getRoot();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && canShowDialog) {
            canShowDialog = false;
            // A one-element array lets the callbacks refer to the dialog, because the dialog is
            // only assigned after showPermissionDialog returns.
            Dialog[] permissionDialog = new Dialog[1];
            permissionDialog[0] = DialogUtils.showPermissionDialog(getContext(), getString(R.string.location_permission_apply1), "授权", new IClickListener() {
                @Override
                public boolean onClick(View v) {
                    PermissionUtils.permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                            .callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissionsGranted) {
                                    if (permissionDialog[0] != null && permissionDialog[0].isShowing())
                                        permissionDialog[0].dismiss();
                                    location();
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {

                                    // A denial counts as a failure only when coarse location is
                                    // among the denied permissions. In that case a delayed toast
                                    // and the no-permission tip follow.
                                    if (permissionsDenied.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                        ViewUtils.showToastDelay("请检查定位权限是否开启");
                                        locationFailed(FAILED_TYPE_NO_PERMISSION);
                                    }
                                }
                            })
                            .request();
                    return true;
                }
            }, new IClickListener() {
                @Override
                public boolean onClick(View v) {
                    // Declining the dialog is handled like a denial: a toast, then the
                    // no-permission tip and a page-1 load without coordinates.
                    ToastUtils.showLong("请检查定位权限是否开启");
                    locationFailed(FAILED_TYPE_NO_PERMISSION);
                    return false;
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsToSetting) {
            mIsToSetting = false;
            // Either permission is enough. An attempt that has already been started, with
            // mLocManager set, is not restarted.
            if ((PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) ||
                    PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION))
                    && mLocManager == null) {
                location();
            }
        }
    }

    private void location() {
        // The previous manager is stopped first, so an earlier attempt cannot report into this
        // one.
        if (mLocManager != null) {
            mLocManager.stop();
        }
        showLayoutLoading(mBinding.layoutLoading);
        // Resetting the state to 0 lets either outcome method act for this new attempt.
        mLoadDataType = 0;
        mHeaderDatabinding.tvLocationNoPermissionTip.setVisibility(View.GONE);
        mLocManager = new LocManager();
        mLocManager.start(getContext().getApplicationContext(), 0, 0, new LocManager.LocListener() {
            @Override
            public void noPermission() {

            }

            @Override
            public void onLocationChanged(Location location) {
                mHandler.removeMessages(msg_what_location_timeout);
                if (mLocManager != null) {
                    mLocManager.stop();
                }
                // A missing fix, or one with longitude or latitude exactly 0, is treated as a
                // failure.
                if (location == null || location.getLongitude() == 0 || location.getLatitude() == 0) {
                    locationFailed(FAILED_TYPE_LOCATION_FAILED);
                } else {
                    locationSuccess(location.getLongitude(), location.getLatitude());
                }
            }
        });

        // The timeout is rescheduled for each attempt. Removing any pending message first keeps an
        // earlier attempt's timer from firing early.
        mHandler.removeMessages(msg_what_location_timeout);
        mHandler.sendEmptyMessageDelayed(msg_what_location_timeout, mLocationTimeout);
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == msg_what_location_timeout) {
                locationFailed(FAILED_TYPE_LOCATION_FAILED);
            }
        }
    };

    private void reLocation() {
        location();
    }

    private void locationFailed(int failedType) {
        // For example, a timeout that arrives after a successful fix finds the state at 2 and
        // returns, so the located list is not replaced.
        if (mLoadDataType >= 1)
            return;

        if (failedType == FAILED_TYPE_NO_PERMISSION) {
            SpannableString ss = new SpannableString("我们需要您拒绝的定位权限，请手动到设置页面授权，否则功能不能正常使用！" + "\u95bb\u612e\u61d3\u9364\ue1c0\u5e52\u936b\u71b8\u7d80" + "，是否去设置定位权限？");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
            // Offsets 35 to 44 (end exclusive) colour the nine escaped characters that follow the
            // 35-character first literal.
            ss.setSpan(colorSpan, 35, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mHeaderDatabinding.tvLocationNoPermissionTip.setText(ss);
            mHeaderDatabinding.tvLocationNoPermissionTip.setVisibility(View.VISIBLE);
            mHeaderDatabinding.tvLocationFailedTip.setVisibility(View.GONE);
        } else if (failedType == FAILED_TYPE_LOCATION_FAILED) {
            mHeaderDatabinding.tvLocationNoPermissionTip.setVisibility(View.GONE);
            mHeaderDatabinding.tvLocationFailedTip.setVisibility(View.VISIBLE);
        }
        mLoadDataType = 1;

        // If no adapter exists yet, page 1 is loaded with the default 0, 0 coordinates. If a list
        // is already shown, for example after a retry, it is kept and only the loading layout is
        // hidden.
        if (mAdapter == null) {
            loadData(1);
        } else {
            dismissLayoutLoading(mBinding.layoutLoading);
        }
    }

    private void locationSuccess(double longitude, double latitude) {
        // State 1 still passes this check, so a fix that arrives after a timeout reloads page 1
        // with real coordinates.
        if (mLoadDataType >= 2)
            return;

        mHeaderDatabinding.tvLocationFailedTip.setVisibility(View.GONE);
        mLongitude = longitude;
        mLatitude = latitude;
        mLoadDataType = 2;
        loadData(1);
    }

    private void loadData(int pageNum) {
        // Only the first page covers the screen with the loading layout. Later pages load without
        // it.
        if (pageNum == 1)
            showLayoutLoading(mBinding.layoutLoading);

        mPresenter.getData(pageNum, mLongitude, mLatitude);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) &&
                !PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION))//定位权限没有打开
        {
            canShowDialog = true;
        } else {
            location();
        }

        mHeaderDatabinding.tvLocationNoPermissionTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(@NonNull List<String> permissionsGranted) {
                                location();
                            }

                            @Override
                            public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                                // Only a permanent denial of coarse location leads to the settings
                                // dialog. Any other denial does nothing further.
                                if (permissionsDeniedForever.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {

                                    DialogUtils.showPermissionDialog(getContext(), getString(R.string.location_permission_to_setting), "去设置", new IClickListener() {
                                        @Override
                                        public boolean onClick(View v) {
                                            mIsToSetting = true;
                                            PermissionUtils.launchAppDetailsSettings();
                                            return false;
                                        }
                                    }, new IClickListener() {
                                        @Override
                                        public boolean onClick(View v) {
                                            return false;
                                        }
                                    });
                                }
                            }
                        })
                        .request();
            }
        });
        // Debouncing ignores taps that come within 2000 ms of the last one.
        ClickUtils.applySingleDebouncing(mHeaderDatabinding.tvLocationFailedTip, 2000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry happens only from the failed state 1. State 0 is set before reLocation,
                // and location sets it again.
                if (mLoadDataType == 1) {
                    mLoadDataType = 0;
                    reLocation();
                }
            }
        });

        mBinding.rvTodayVisible.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item, the first included, gets 22 dp of space above it.
                outRect.top = SizeUtils.dp2px(22);
            }
        });
    }

    public void showUI(TodayVisibleEntity.DataDTO data) {
        if (getActivity() == null || getActivity().isFinishing())
            return;

        dismissLayoutLoading(mBinding.layoutLoading);
        setBanner(data.getUserBanner());
        // Each call builds a new adapter that shares the same header binding, so the banner and
        // tips set earlier carry over.
        mAdapter = new TodayVisibleAdapter(mHeaderDatabinding);
        mAdapter.setData(data.getViewStar());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        mBinding.rvTodayVisible.setAdapterWithPaging(mAdapter, linearLayoutManager, true, this);
    }

    private void setBanner(TodayVisibleEntity.DataDTO.UserBannerDTO userBanner) {
        // With no banner or an empty image URL, ivTop is left unchanged and gets no click handler.
        if (userBanner == null || TextUtils.isEmpty(userBanner.getUserStarImg()))
            return;
        mHeaderDatabinding.ivTop.setVisibility(View.VISIBLE);
        ImageLoader.load(mHeaderDatabinding.ivTop, userBanner.getUserStarImg());

        mHeaderDatabinding.ivTop.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read when the banner is tapped; an empty URL makes the tap do
                // nothing.
                if (TextUtils.isEmpty(userBanner.getUserStarUrl()))
                    return;
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", userBanner.getUserStarUrl());
                startActivity(intent);
            }
        });
    }

    public void showErrorUI() {
        if (getActivity() == null || getActivity().isFinishing())
            return;

        dismissLayoutLoading(mBinding.layoutLoading);
        if (!NetworkUtils.isConnected()) {
            mBinding.viewStatus.show("type_no_net");
        }
    }

    @Override
    public void nextPage(int page) {
        loadData(page);
    }

    public void getMoreDataSuccess(List<TodayVisibleEntity.DataDTO.ViewStarDTO> list) {
        // An empty page ends paging: a toast is shown and the footer is hidden. A non-empty page
        // is appended and marked as a success.
        if (list.size() == 0) {
            mBinding.rvTodayVisible.noNextPage();
            ToastUtils.showShort("没有更多数据");
            mAdapter.hideFooter();
        } else {
            mBinding.rvTodayVisible.toNextPageSuccess();
            mAdapter.addMoreAndNotify(list);
        }
    }

    public void getMoreDataFailed() {
        mBinding.rvTodayVisible.toNextPageFailed();
    }

    @Override
    public void onDestroy() {
        // Stopping the location manager and the pending timeout keeps either one from calling back
        // into the fragment after it is destroyed.
        super.onDestroy();
        if (mLocManager != null) {
            mLocManager.stop();
        }
        mHandler.removeMessages(msg_what_location_timeout);
    }
}
