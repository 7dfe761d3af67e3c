package com.app.starsage.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.app.starsage.IClickListener;
import com.app.starsage.databinding.DialogActivationBinding;
import com.app.starsage.databinding.DialogDeviceEyepieceBinding;
import com.app.starsage.databinding.DialogDisconnectBinding;
import com.app.starsage.databinding.DialogEyepieceBinding;
import com.app.starsage.databinding.DialogPermissionBinding;
import com.app.starsage.databinding.DialogStarBinding;
import com.app.starsage.databinding.ItemConnectedDeviceBinding;
import com.app.starsage.entity.AstronomicalTelescopeInfo;
import com.app.starsage.entity.HomeEntity;
import com.app.starsage.ui.activity.SubUnityPlayerActivity;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's dialogs. Those with an app layout are built on its binding; the plain message dialogs
 * are system AlertDialogs shown on the top activity.
 * <p>
 * IClickListener return values follow CommonTitle: true means the listener has handled the tap and
 * the dialog stays open (the caller dismisses it later, e.g. once a permission is granted); false
 * lets the dialog close.
 */
public class DialogUtils {

    /**
     * Activation code entry. The tip text asks listener.onClick(view) (where to get a code); the
     * activation button hands the entered code to listener.onClick(view, code) and leaves the dialog
     * open, so the caller can show a failure in tv_error_tip or dismiss it on success.
     */
    public static Dialog showActivationDialog(FragmentActivity activity, final IClickListener listener) {
        if (activity == null) {
            return null;
        }
        final DialogActivationBinding binding = DialogActivationBinding.inflate(LayoutInflater.from(activity));
        final Dialog dialog = createDialog(activity, binding.getRoot(), true);
        // The error tip shows only after a failed try, and goes away once the code is edited.
        binding.tvErrorTip.setVisibility(View.GONE);
        binding.etActivation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.tvErrorTip.setVisibility(View.GONE);
            }
        });
        binding.tvActivationTip.setOnClickListener(v -> {
            if (listener == null || !listener.onClick(v)) {
                dialog.dismiss();
            }
        });
        binding.btnActivation.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v, binding.etActivation.getText().toString().trim());
            }
        });
        binding.btnClose.setOnClickListener(v -> dialog.dismiss());
        show(activity, dialog);
        return dialog;
    }

    /**
     * Explains why a permission is needed. okText labels the confirm button. Not cancelable, so
     * one of the two listeners always runs.
     */
    public static Dialog showPermissionDialog(Context context, String content, String okText,
                                              final IClickListener okListener, final IClickListener cancelListener) {
        if (context == null) {
            return null;
        }
        DialogPermissionBinding binding = DialogPermissionBinding.inflate(LayoutInflater.from(context));
        final Dialog dialog = createDialog(context, binding.getRoot(), false);
        binding.tvContent.setText(content);
        binding.tvOk.setText(okText);
        binding.tvOk.setOnClickListener(v -> {
            if (okListener == null || !okListener.onClick(v)) {
                dialog.dismiss();
            }
        });
        binding.tvCancel.setOnClickListener(v -> {
            if (cancelListener == null || !cancelListener.onClick(v)) {
                dialog.dismiss();
            }
        });
        show(context, dialog);
        return dialog;
    }

    /**
     * The Wi-Fi camera has dropped. Cancel hands over to listener (the camera screen closes); the
     * reconnect button opens the system Wi-Fi settings, and the camera reconnects by itself once
     * the phone is back on its network.
     */
    public static void showDisconnectDialog(final Activity activity, final IClickListener listener) {
        if (activity == null) {
            return;
        }
        DialogDisconnectBinding binding = DialogDisconnectBinding.inflate(LayoutInflater.from(activity));
        final Dialog dialog = createDialog(activity, binding.getRoot(), true);
        binding.btnConnectCancel.setOnClickListener(v -> {
            if (listener == null || !listener.onClick(v)) {
                dialog.dismiss();
            }
        });
        binding.btnReconnect.setOnClickListener(v -> {
            dialog.dismiss();
            try {
                activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        binding.btnClose.setOnClickListener(v -> dialog.dismiss());
        show(activity, dialog);
    }

    /**
     * Eyepiece choice for the camera screen, whose device is connected: type 0 is the USB camera
     * (device type 2), type 1 the Wi-Fi camera (device type 3). The devices of that type are listed
     * as connected, the first one selected; the watch button opens the sky view for the selected
     * device and eyepiece.
     */
    public static void showDeviceAndEyepieceDialog(Activity activity, int type) {
        if (activity == null) {
            return;
        }
        HomeEntity.DataDTO data = CacheManager.getInstance().getHomeData();
        int deviceType = type == 1 ? 3 : 2;
        List<HomeEntity.DataDTO.DeviceListDTO> devices = new ArrayList<>();
        List<Integer> deviceIndexes = new ArrayList<>();
        if (data != null && data.getDeviceList() != null) {
            for (int i = 0; i < data.getDeviceList().size(); i++) {
                if (data.getDeviceList().get(i).getType() == deviceType) {
                    devices.add(data.getDeviceList().get(i));
                    deviceIndexes.add(i);
                }
            }
        }
        if (devices.isEmpty()) {
            ToastUtils.showShort("暂无设备信息");
            return;
        }
        DialogDeviceEyepieceBinding binding = DialogDeviceEyepieceBinding.inflate(LayoutInflater.from(activity));
        final Dialog dialog = createDialog(activity, binding.getRoot(), true);

        final int[] selectedDevice = {0};
        final List<View> rows = new ArrayList<>();
        LinearLayout deviceList = new LinearLayout(activity);
        deviceList.setOrientation(LinearLayout.VERTICAL);
        binding.layoutDeviceList.addView(deviceList);
        int[] localRes = data.isLocal() ? CacheManager.getInstance().getLocalRes() : null;
        for (int i = 0; i < devices.size(); i++) {
            ItemConnectedDeviceBinding item = ItemConnectedDeviceBinding.inflate(LayoutInflater.from(activity), deviceList, true);
            HomeEntity.DataDTO.DeviceListDTO device = devices.get(i);
            item.tvName.setText(device.getTitle());
            item.tvConnectState.setText("已连接");
            int index = deviceIndexes.get(i);
            if (localRes != null) {
                if (index < localRes.length) {
                    ImageLoader.load(item.ivDevice, localRes[index]);
                }
            } else {
                ImageLoader.load(item.ivDevice, device.getImg());
            }
            final int position = i;
            item.getRoot().setSelected(i == 0);
            item.getRoot().setOnClickListener(v -> {
                selectedDevice[0] = position;
                for (int j = 0; j < rows.size(); j++) {
                    rows.get(j).setSelected(j == position);
                }
            });
            rows.add(item.getRoot());
        }

        final List<Float> eyepieces = getEyepieceValues(data);
        final RadioGroup eyepieceGroup = addEyepieceChoice(activity, binding.layoutEyepieceList, eyepieces);
        binding.layoutEyepiece.setVisibility(eyepieces.isEmpty() ? View.GONE : View.VISIBLE);

        binding.btnWatch.setOnClickListener(v -> {
            dialog.dismiss();
            toSkyView(activity, devices.get(selectedDevice[0]), eyepieces, eyepieceGroup);
        });
        binding.btnClose.setOnClickListener(v -> dialog.dismiss());
        show(activity, dialog);
    }

    /**
     * Eyepiece choice for the finder scope, which is mounted on the telescope (device type 1, the
     * first one listed); the watch button opens the sky view for it with the chosen eyepiece.
     */
    public static void showDeviceAndEyepieceDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        HomeEntity.DataDTO data = CacheManager.getInstance().getHomeData();
        HomeEntity.DataDTO.DeviceListDTO telescope = null;
        if (data != null && data.getDeviceList() != null) {
            for (HomeEntity.DataDTO.DeviceListDTO device : data.getDeviceList()) {
                if (device.getType() == 1) {
                    telescope = device;
                    break;
                }
            }
        }
        if (telescope == null) {
            ToastUtils.showShort("暂无设备信息");
            return;
        }
        DialogEyepieceBinding binding = DialogEyepieceBinding.inflate(LayoutInflater.from(activity));
        final Dialog dialog = createDialog(activity, binding.getRoot(), true);
        final List<Float> eyepieces = getEyepieceValues(data);
        final RadioGroup eyepieceGroup = addEyepieceChoice(activity, binding.layoutEyepieceList, eyepieces);
        binding.layoutEyepiece.setVisibility(eyepieces.isEmpty() ? View.GONE : View.VISIBLE);
        final HomeEntity.DataDTO.DeviceListDTO device = telescope;
        binding.btnWatch.setOnClickListener(v -> {
            dialog.dismiss();
            toSkyView(activity, device, eyepieces, eyepieceGroup);
        });
        binding.btnClose.setOnClickListener(v -> dialog.dismiss());
        show(activity, dialog);
    }

    /**
     * A star certificate image, with a button that saves it to the photo album.
     */
    public static void showStar(Context context, final String certUrl) {
        if (context == null) {
            return;
        }
        DialogStarBinding binding = DialogStarBinding.inflate(LayoutInflater.from(context));
        final Dialog dialog = createDialog(context, binding.getRoot(), true);
        ImageLoader.load(binding.ivStar, certUrl);
        final Context appContext = context.getApplicationContext();
        binding.btnSave.setOnClickListener(v -> {
            // From Android 10 the album is written through MediaStore without the permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || PermissionUtils.isGranted(PermissionConstants.STORAGE)) {
                saveToAlbum(appContext, certUrl);
                return;
            }
            PermissionUtils.permission(PermissionConstants.STORAGE).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    saveToAlbum(appContext, certUrl);
                }

                @Override
                public void onDenied() {
                    ToastUtils.showShort("请检查存储权限是否开启");
                }
            }).request();
        });
        binding.btnClose.setOnClickListener(v -> dialog.dismiss());
        show(context, dialog);
    }

    /**
     * A message with one button; cancelable decides whether Back or an outside tap closes it.
     */
    public static void showOneBtnDialog(String message, String btnText, boolean cancelable,
                                        DialogInterface.OnClickListener listener) {
        Activity activity = getTopActivity();
        if (activity == null) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(btnText, listener)
                .setCancelable(cancelable)
                .create();
        show(activity, dialog);
    }

    /**
     * A confirm/cancel question. Either button closes the dialog; confirm calls listener.
     */
    public static void showTwoBtnDialog(String message, final DialogInterface.OnClickListener listener) {
        Activity activity = getTopActivity();
        if (activity == null) {
            return;
        }
        show(activity, new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", listener)
                .create());
    }

    /**
     * Asks before the system permission request. Either button closes the dialog after its
     * listener.
     */
    public static void showApplyPermissionDialog(String message, DialogInterface.OnClickListener okListener,
                                                 DialogInterface.OnClickListener cancelListener) {
        showConfirmDialog(message, "授权", okListener, cancelListener);
    }

    /**
     * Points to the app's settings page after a permission was denied for good.
     */
    public static void showOpenAppSettingDialog(String message, DialogInterface.OnClickListener okListener,
                                                DialogInterface.OnClickListener cancelListener) {
        showConfirmDialog(message, "去设置", okListener, cancelListener);
    }

    private static void showConfirmDialog(String message, String okText, DialogInterface.OnClickListener okListener,
                                          DialogInterface.OnClickListener cancelListener) {
        Activity activity = getTopActivity();
        if (activity == null) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(okText, okListener)
                .setNegativeButton("取消", cancelListener)
                .setCancelable(false)
                .create();
        show(activity, dialog);
    }

    /**
     * Focal lengths of the eyepieces (type 1 entries), in list order.
     */
    private static List<Float> getEyepieceValues(HomeEntity.DataDTO data) {
        List<Float> values = new ArrayList<>();
        if (data == null || data.getEyepiece() == null) {
            return values;
        }
        for (HomeEntity.DataDTO.EyepieceDTO eyepiece : data.getEyepiece()) {
            if (eyepiece.getType() == 1) {
                values.add(eyepiece.getValue());
            }
        }
        return values;
    }

    /**
     * One radio button per eyepiece ("10mm", "12.5mm", ...) in a horizontally scrolling row, the
     * first one checked. A button's id is its list position + 1.
     */
    private static RadioGroup addEyepieceChoice(Context context, ViewGroup container, List<Float> eyepieces) {
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        RadioGroup group = new RadioGroup(context);
        group.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < eyepieces.size(); i++) {
            float value = eyepieces.get(i);
            RadioButton button = new RadioButton(context);
            button.setId(i + 1);
            button.setText((value == (int) value ? String.valueOf((int) value) : String.valueOf(value)) + "mm");
            group.addView(button);
        }
        if (!eyepieces.isEmpty()) {
            group.check(1);
        }
        scrollView.addView(group);
        container.addView(scrollView);
        return group;
    }

    /**
     * Opens the sky view (SubUnityPlayerActivity) for the device and the checked eyepiece, marked as
     * an observation through that device.
     */
    private static void toSkyView(Activity activity, HomeEntity.DataDTO.DeviceListDTO device,
                                  List<Float> eyepieces, RadioGroup eyepieceGroup) {
        int checked = eyepieceGroup.getCheckedRadioButtonId() - 1;
        float eyepiece = checked >= 0 && checked < eyepieces.size() ? eyepieces.get(checked) : 0f;
        AstronomicalTelescopeInfo info = new AstronomicalTelescopeInfo(eyepieces, eyepiece,
                device.getObjective(), device.getFocalDistance());
        info.setIsObserve(1);
        Intent intent = new Intent(activity, SubUnityPlayerActivity.class);
        intent.putExtra("astronomical_telescope_info", new Gson().toJson(info));
        ActivityUtils.toSubUnityPlayerActivity(activity, intent, false);
    }

    /**
     * Downloads the image (Glide's cache is used when it was just shown) and writes it to the album
     * off the main thread.
     */
    private static void saveToAlbum(final Context appContext, final String url) {
        ThreadUtils.getIoPool().execute(() -> {
            File file = null;
            try {
                Bitmap bitmap = Glide.with(appContext).asBitmap().load(url).submit().get();
                file = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final boolean saved = file != null;
            ThreadUtils.runOnUiThread(() -> ToastUtils.showShort(saved ? "保存成功" : "保存失败"));
        });
    }

    /**
     * A title-less dialog with a transparent window, so only the layout's own background shows,
     * 85% as wide as the shorter side of the screen.
     */
    private static Dialog createDialog(Context context, View contentView, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int width = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) * 0.85f);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /**
     * Shows the dialog unless its activity is finishing or gone. Returns whether it is showing.
     */
    private static boolean show(Context context, Dialog dialog) {
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getActivityByContext(context);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private static Activity getTopActivity() {
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return activity;
    }
}
