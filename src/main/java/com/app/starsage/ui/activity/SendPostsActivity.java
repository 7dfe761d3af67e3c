/*
 * Lets the user write a post with text, up to nine images and a chosen device name, then publishes
 * it. Images picked in the album or passed in through the intent are compressed into a cache
 * directory and handed to the main-thread Handler, which adds them to mSendList and shows a
 * removable thumbnail. On send, a worker thread fetches temporary storage credentials, uploads
 * each compressed file to OSS, collects each URL with its dimensions and passes them to the
 * presenter. The public sendPostsSuccess and sendPostsFailed methods handle the outcome, and
 * onDestroy deletes the cache directory.
 */
package com.app.starsage.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.app.starsage.AppApplication;
import com.app.starsage.IClickListener;
import com.app.starsage.R;
import com.app.starsage.adapter.SelectModelAdapter;
import com.app.starsage.databinding.ActivitySendPostsBinding;
import com.app.starsage.entity.HomeEntity;
import com.app.starsage.entity.ImageEntity;
import com.app.starsage.entity.STEntity;
import com.app.starsage.entity.SendImageBean;
import com.app.starsage.entity.SendPostsEntity;
import com.app.starsage.presenter.SendPostsPresenter;
import com.app.starsage.ui.IItemClickListener;
import com.app.starsage.ui.IView;
import com.app.starsage.ui.view.PicView;
import com.app.starsage.utils.CacheManager;
import com.app.starsage.utils.DialogUtils;
import com.app.starsage.utils.GlideEngine;
import com.app.starsage.utils.ViewUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SendPostsActivity extends BaseActivity implements IView {
    private ActivitySendPostsBinding mBinding;
    /**
     * Upper bound on images per post; both the add-button check and the picker's remaining slot
     * count are derived from it.
     */
    private int mMaxNumPic=9;
    /**
     * Request code that onActivityResult matches to recognise the album picker's result.
     */
    private int mPicRequestCode=101;
    /**
     * Compressed images that will be uploaded, in the order they were added; only mHandler and
     * thumbnail clicks change it, both on the main thread.
     */
    List<SendImageBean> mSendList=new ArrayList<>();
    private SendPostsPresenter mPresenter;
    private String mCacheDirName="cache_pics";//压缩图片的缓存目录
    /**
     * Resolved once when the activity is constructed; compress writes every JPEG here and
     * onDestroy deletes the whole directory.
     */
    private String mCacheDirPath=AppApplication.getContext().getExternalCacheDir().getAbsolutePath() + File.separator +mCacheDirName;
    /**
     * Portrait bounds for downscaling; compress swaps them for landscape images so the long edge
     * is capped at 1920 and the short edge at 1080.
     */
    private int mMaxWidth=1080;
    private int mMaxHeight=1920;
    /**
     * Target size passed to compressByQuality: 512000 bytes is 500 × 1024.
     */
    private long mMaxByteSize=512000;//500KB
    /**
     * Message codes that mHandler uses to tell a compressed image apart from a failed one.
     */
    private final int mSuccessMsgWhat=1;
    private final int mFailedMsgWhat=-1;
    private PopupWindow mPopupWindow;
    private SelectModelAdapter mAdapter;
    /**
     * Index of the last device picked, restored into the adapter each time the popup is shown
     * again.
     */
    private int mLastClickPos;
    /**
     * Stays empty until a device is picked from the popup, and sending is refused while it is
     * empty.
     */
    private String mSelectedDeviceName;

    @Override
    protected void initPresenter() {
        mPresenter = new SendPostsPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected View createContentView() {
        mBinding = ActivitySendPostsBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void setListeners() {
        // Refuses at the image limit; otherwise hides the keyboard and opens the picker when
        // camera and storage are both granted, or else shows a permission dialog first.
        mBinding.addPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSendList.size()>=mMaxNumPic){
                    ToastUtils.showShort("最多支持上传"+mMaxNumPic+"张图片");
                    return;
                }
                KeyboardUtils.hideSoftInput(SendPostsActivity.this);
                if( PermissionUtils.isGranted("android.permission.CAMERA") && PermissionUtils.isGranted("STORAGE")){
                    openPhotos();
                }else {
                    // Chooses the dialog text by what is missing: with camera granted it asks for
                    // storage, with storage granted it asks for camera, and with neither it asks
                    // for both.
                    String message=PermissionUtils.isGranted("android.permission.CAMERA") ?
                            getString(R.string.storage_permission_apply):PermissionUtils.isGranted("STORAGE")?
                            getString(R.string.camera_permission_apply):getString(R.string.camera_and_storage_permission_apply);
                    // A one-element array lets the permission callback reach the dialog, which is
                    // only assigned after showPermissionDialog returns.
                    final Dialog[] permissionDialog = new Dialog[1];
                    permissionDialog[0] = DialogUtils.showPermissionDialog(SendPostsActivity.this, message, "授权", new IClickListener() {
                        @Override
                        public boolean onClick(View view) {
                            PermissionUtils.permission("android.permission.CAMERA","STORAGE")
                                    .callback(new PermissionUtils.FullCallback() {
                                        @Override
                                        public void onGranted(List<String> permissionsGranted) {
                                            if(permissionDialog[0]!=null&&permissionDialog[0].isShowing()){
                                                permissionDialog[0].dismiss();
                                            }
                                            openPhotos();
                                        }

                                        @Override
                                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                            ViewUtils.showToastDelay("请检查相机/存储权限是否开启");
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
        });
        mBinding.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so text made only of whitespace counts as empty.
                String content=mBinding.etContent.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    ToastUtils.showShort("请输入内容");
                    return;
                }

                if(CollectionUtils.isEmpty(mSendList)){
                    ToastUtils.showShort("请选择图片");
                    return;
                }

                if(TextUtils.isEmpty(mSelectedDeviceName)){
                    ToastUtils.showShort("请选择设备信息");
                    return;
                }
                // The paths are copied on the main thread before the worker starts, so removing a
                // thumbnail during the upload does not change what gets uploaded.
                List<String> pathList=new ArrayList<>();
                for (SendImageBean sendImageBean : mSendList) {
                    pathList.add(sendImageBean.getPath());
                }
                // Disabling the button blocks a second send while one is running; only the failure
                // paths enable it again.
                mBinding.btnSend.setEnabled(false);
                showLoading();
                // Filled by upload on the worker thread, one entry per image that was stored.
                List<ImageEntity> imageEntityList=new LinkedList<>();
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        upload(pathList,imageEntityList);
                        // An empty list means the credential request failed or every put failed;
                        // if only some images failed, the post is still sent with the ones that
                        // succeeded.
                        if(CollectionUtils.isEmpty(imageEntityList)){
                            ToastUtils.showLong("发送失败，请重试");
                            // The UI reset is posted to the main thread and skipped when the
                            // activity is already finishing.
                            if(!isFinishing())runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    mBinding.btnSend.setEnabled(true);
                                }
                            });
                            return;
                        }
                        // Called from the worker thread, after all uploads have finished.
                        mPresenter.sendPosts(content,imageEntityList,mSelectedDeviceName);
                    }
                }.start();


            }
        });

        mBinding.viewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBinding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 300 as a counter, for example "42/300"; nothing
                // in this watcher stops typing past it.
                mBinding.tvLimit.setText(s.length()+"/300");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mBinding.layoutDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow();
            }
        });
    }

    private void upload(List<String> pathList, List<ImageEntity> imageEntityList) {
        // An empty path list returns at once and leaves the result list empty.
        if(CollectionUtils.isEmpty(pathList))return;

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(com.app.starsage.utils.Config.getStsUrl())
                .build();
        try {
            // A synchronous OkHttp call, which is why upload only runs on the thread started by
            // the send button.
            Response response = client.newCall(request).execute();
            // Any failed or bodiless response returns without uploading, leaving the result list
            // empty.
            if(response==null||!response.isSuccessful()||response.body()==null){
                if(response!=null&&response.body()!=null)response.close();
                return;
            }
            String json = response.body().string();
            STEntity stEntity = new Gson().fromJson(json, STEntity.class);
            // The credential response supplies the access key, secret, security token, endpoint,
            // bucket, upload directory and the image domain used below.
            STEntity.DataDTO data = stEntity.getData();


            OSSStsTokenCredentialProvider credentialProvider=new OSSStsTokenCredentialProvider(data.getAccessKeyId(), data.getAccessKeySecret(), data.getSecurityToken());
            ClientConfiguration config = new ClientConfiguration();
            config.setConnectionTimeout(15 * 1000); // 连接超时15秒
            config.setSocketTimeout(15 * 1000); // socket超时15秒
            config.setMaxConcurrentRequest(5); // 最大并发请求数5个
            config.setMaxErrorRetry(2); // 失败后最大重试2次
            OSS oss = new OSSClient(getApplicationContext(), data.getEndPoint(), credentialProvider,config);
            for (int i = 0; i <pathList.size() ; i++) {
                String path=pathList.get(i);
                // Each object key is upload directory / yyyyMM of the current time / MD5 hex of
                // the file, so two files with the same bytes get the same key in the same month.
                String month = TimeUtils.millis2String(System.currentTimeMillis(), "yyyyMM");
                String key = data.getUpTopicDir() + "/" + month + "/" + EncryptUtils.encryptMD5File2String(path);
                PutObjectRequest put = new PutObjectRequest(data.getBucket(), key, path);
                // Each file has its own try, so a failed put skips only that image and the loop
                // goes on to the next.
                try {
                    oss.putObject(put);
                    // The uploaded file is decoded again only to record its width and height next
                    // to the public URL, which is the image domain plus the key.
                    Bitmap bitmap = ImageUtils.getBitmap(path);
                    ImageEntity imageEntity = new ImageEntity(data.getImgDomain()+"/"+key, bitmap.getWidth(), bitmap.getHeight());
                    imageEntityList.add(imageEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openPhotos() {
        // The picker allows only the remaining slots: with 3 images already added it lets the user
        // pick 9 − 3 = 6.
        EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                .setFileProviderAuthority(getFileProviderName())
                .setCount(mMaxNumPic - mSendList.size())
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCameraLocation(0)
                .start(mPicRequestCode);
    }

    private String getFileProviderName(){
        return  AppApplication.getContext().getPackageName() + ".fileprovider";
    }

    /**
     * Created on the main thread, so it runs there; worker threads post each compressed image to
     * it, and it owns every change to the list and the thumbnails.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==mSuccessMsgWhat){
                SendImageBean sendImageBean= (SendImageBean) msg.obj;
                // Adds the bean to the list, then a thumbnail tagged with that same bean, so a tap
                // on the thumbnail removes both the view and its list entry.
                mSendList.add(sendImageBean);
                PicView picView=new PicView(SendPostsActivity.this,sendImageBean.getPath());
                picView.setTag(sendImageBean);
                picView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SendImageBean tag = (SendImageBean) v.getTag();
                        mBinding.llPicContainer.removeView(v);
                        mSendList.remove(tag);
                    }
                });
                mBinding.llPicContainer.addView(picView);
            }else if(msg.what==mFailedMsgWhat){
                ToastUtils.showShort("图片添加失败，请重试");
            }
        }
    };

    @Override
    protected void setData() {
        // Optional photo path from the launching intent; unlike picker results it is compressed on
        // the calling thread before being routed through mHandler.
        String photoTakenPath = getIntent().getStringExtra("photo_taken_path");
        if(!TextUtils.isEmpty(photoTakenPath)){
            String compressedPath = compress(photoTakenPath);
            if(!TextUtils.isEmpty(compressedPath)){
                SendImageBean sendImageBean = new SendImageBean(compressedPath);
                Message message = new Message();
                message.what=mSuccessMsgWhat;
                message.obj=sendImageBean;
                // Sent through the handler so that a passed-in photo gets the same list entry and
                // thumbnail as a picked one.
                mHandler.sendMessage(message);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the picker request is handled; a cancelled pick does
        // nothing.
        if(requestCode==mPicRequestCode&&resultCode==RESULT_OK){
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
            if(CollectionUtils.isEmpty(resultPhotos)){
                mHandler.sendEmptyMessage(mFailedMsgWhat);
                return;
            }
            // Compresses on a worker thread and posts one message per image, so thumbnails appear
            // one by one; a failed image posts the failure toast and the loop continues.
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    for (int i = 0; i <resultPhotos.size() ; i++) {
                        String path = resultPhotos.get(i).path;
                        String compressedPath=compress(path);
                        if(TextUtils.isEmpty(compressedPath)){
                            mHandler.sendEmptyMessage(mFailedMsgWhat);
                            continue;
                        }
                        SendImageBean sendImageBean = new SendImageBean(compressedPath);
                        Message message = new Message();
                        message.what=mSuccessMsgWhat;
                        message.obj=sendImageBean;
                        mHandler.sendMessage(message);
                    }
                }
            }.start();
        }
    }

    public void sendPostsSuccess(SendPostsEntity sendPostsEntity) {
        // Posts an event on the posts_num_changed channel, shows the server message or a default,
        // then opens the detail screen with the returned id and closes this one.
        LiveEventBus.get("posts_num_changed").post(true);
        String msg = sendPostsEntity.getMsg();
        ToastUtils.showLong(TextUtils.isEmpty(msg)?"发布成功，等待审核":msg);
        // The toast still shows when finishing, but loading and navigation are skipped.
        if(isFinishing())return;
        dismissLoading();
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("id", sendPostsEntity.getData().getId());
        startActivity(intent);
        finish();
    }

    public void sendPostsFailed() {
        ToastUtils.showLong("发送失败，请重试");
        // When the activity is not finishing, hides the loading indicator and enables the send
        // button again for a retry.
        if(isFinishing())return;
        dismissLoading();
        mBinding.btnSend.setEnabled(true);
    }

    private String compress(String path) {
        // Returns null when the file cannot be decoded or the JPEG cannot be written, and callers
        // treat null as a failed image.
        Bitmap bitmap= ImageUtils.getBitmap(path);
        if(bitmap==null)return null;
        int maxWidth=mMaxWidth;
        int maxHeight=mMaxHeight;
        // 横图时交换宽高上限
        if(bitmap.getWidth()>bitmap.getHeight()){
            // For example a 4000×3000 image is landscape, so its bounds become 1920 wide by 1080
            // high instead of 1080 by 1920.
            maxWidth=mMaxHeight;
            maxHeight=mMaxWidth;
        }

        // Downscales to fit the bounds by sampling; the true flag recycles the source bitmap.
        bitmap=ImageUtils.compressBySampleSize(bitmap,maxWidth,maxHeight,true);

        // Lowers JPEG quality aiming for at most mMaxByteSize bytes, and also recycles the scaled
        // bitmap.
        byte[] bytes = ImageUtils.compressByQuality(bitmap, mMaxByteSize, true);


        // The file name is the current time in milliseconds, inside the cache directory.
        String localPath = mCacheDirPath + File.separator + System.currentTimeMillis() + ".jpg";
        boolean written = FileIOUtils.writeFileFromBytesByStream(localPath, bytes);
        return written?localPath:null;
    }

    private void showPopWindow() {
        // The popup is built only once; later opens just restore the last selection and show it
        // again.
        if(mPopupWindow!=null){
            mAdapter.setCurrentSelectedPos(mLastClickPos);//设置当前选择
            mAdapter.notifyDataSetChanged();
            mPopupWindow.showAsDropDown(mBinding.layoutDevice);
            return;
        }
        HomeEntity.DataDTO homeData = CacheManager.getInstance().getHomeData();
        List<HomeEntity.DataDTO.DeviceListDTO> deviceList = homeData.getDeviceList();
        if(deviceList==null)return;
        // Appends one extra entry with a fixed title to the cached device list; since the popup is
        // built once, this happens once per activity.
        HomeEntity.DataDTO.DeviceListDTO deviceListDTO = new HomeEntity.DataDTO.DeviceListDTO();
        deviceListDTO.setTitle("\u95c1\u7a3f\u7e51\u5a40\u572d\u5212\u9852\u509b\u5abc\u95b9\ue206\u5c7e\u0423");
        deviceList.add(deviceListDTO);

        int itemHeight = SizeUtils.dp2px(40);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_select_model, null);
        // Height is one 40dp row per entry capped at 3.5 rows: 3 entries give 120dp, while 6
        // entries are capped at 140dp, with the half row showing there is more to scroll.
        int realHeight = deviceList.size()*itemHeight;
        // The popup takes the width of the device row it drops down from.
        int realWidth=mBinding.layoutDevice.getWidth();
        int displayHeight=Math.min(realHeight,(int)(3.5*itemHeight));
        mPopupWindow = new PopupWindow(popView, realWidth, displayHeight);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        mAdapter=new SelectModelAdapter();
        mAdapter.setData(deviceList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        RecyclerView recyclerView = popView.findViewById(R.id.rv_pop);
        recyclerView.setLayoutManager(layoutManager);
        // No entry is highlighted the first time; later shows pass mLastClickPos.
        mAdapter.setCurrentSelectedPos(-1);

        mAdapter.setItemClickListener(new IItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Picking an entry closes the popup, stores and shows its title, and remembers the
                // position for the next time the popup opens.
                mPopupWindow.dismiss();
                mSelectedDeviceName=deviceList.get(position).getTitle();
                mBinding.tvDevice.setText(deviceList.get(position).getTitle());
                mBinding.tvDevice.setTextColor(getResources().getColor(R.color.text_color_unselect));
                mLastClickPos=position;
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Focusable plus outside-touchable lets a tap outside the popup dismiss it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(mBinding.layoutDevice);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every compressed image written by compress for this screen.
        FileUtils.delete(mCacheDirPath);
    }
}
