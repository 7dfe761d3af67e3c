/*
 * Shows one post: author, body, praise, collect and share buttons, and a paged comment list. The
 * body is native text with images, or a WebView when an "url" extra is present. setData starts a
 * DetailPresenter request by the "id" extra, and showUIData or showErrorUI ends the loading
 * layout. Praise and collect disable their button and call the presenter; the success or failure
 * callback re-enables it, updates icons and keeps the post id in SharedPreferences sets named
 * "praise_set" and "collect_set". Comments go through CommentPresenter: a sent comment reloads
 * page 1, and nextPage appends further pages.
 */
package com.app.starsage.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.starsage.R;
import com.app.starsage.ShareManager;
import com.app.starsage.UserManager;
import com.app.starsage.adapter.CommentAdapter;
import com.app.starsage.adapter.DetailImgsAdapter;
import com.app.starsage.databinding.ActivityDetailBinding;
import com.app.starsage.databinding.ItemCommentHeaderBinding;
import com.app.starsage.entity.CommentEntity;
import com.app.starsage.entity.DetailEntity;
import com.app.starsage.entity.PostsEntity;
import com.app.starsage.entity.SendPostsEntity;
import com.app.starsage.presenter.CommentPresenter;
import com.app.starsage.presenter.DetailPresenter;
import com.app.starsage.ui.ICommentView;
import com.app.starsage.ui.IView;
import com.app.starsage.ui.StatusView;
import com.app.starsage.ui.dialog.CommentDialog;
import com.app.starsage.ui.view.PagingRecyclerView;
import com.app.starsage.utils.Config;
import com.app.starsage.utils.ImageLoader;
import com.app.starsage.utils.StatusBarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DetailActivity extends BaseActivity implements IView, ICommentView, PagingRecyclerView.IPagingListener {

    private ActivityDetailBinding mBinding;
    /**
     * Holds the comment-list header views, which include the post body and the comment-count row.
     * It is inflated apart from the list and handed to CommentAdapter, which places it.
     */
    private ItemCommentHeaderBinding mHeaderDatabinding;

    /**
     * Action codes sent to the presenter and compared in the callbacks. Praise and collect use the
     * same values, 1 to do and 2 to undo, in separate fields.
     */
    private int type_praise = 1;
    private int type_praise_cancel = 2;
    private int type_collect = 1;
    private int type_collect_cancel = 2;

    private DetailPresenter mPresenter;
    private CommentPresenter mCommentPresenter;

    /**
     * Stays null until showUIData gets non-null data. Every click handler that needs the post
     * returns early while it is null.
     */
    private DetailEntity.DataBean mData;
    /**
     * Starts from the server's count and is changed by one on each successful praise or unpraise,
     * without a new fetch.
     */
    private int mPraisedNum;
    private boolean mIsPraised;
    private boolean mIsCollected;

    private CommentAdapter mCommentAdapter;
    private CommentDialog mCommentDialog;

    @Override
    protected void setupStatusBarView() {
        StatusBarUtils.setupStatusBarView(this, R.color.white, R.color.color_d5d5d5);
        StatusBarUtils.setStatusBarTextColor(this, true);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new DetailPresenter();
        // Both presenters report back to this activity, so both must be attached before setData
        // sends the first request.
        mPresenter.attachView(this);
        mCommentPresenter = new CommentPresenter();
        mCommentPresenter.attachView(this);
    }

    @Override
    protected View createContentView() {
        mBinding = ActivityDetailBinding.inflate(getLayoutInflater());
        initHeader();
        return mBinding.getRoot();
    }

    @Override
    protected boolean isSetStatusBar() {
        return true;
    }

    private void initHeader() {
        // The root is passed only for layout parameters. With false the header is not added to it,
        // so the adapter can add it to the list.
        mHeaderDatabinding = ItemCommentHeaderBinding.inflate(getLayoutInflater(), mBinding.getRoot(), false);
    }

    @Override
    protected void setListeners() {
        mBinding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBinding.ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        mBinding.layoutPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData == null) {
                    return;
                }
                // The button stays disabled while the request runs, so a second tap cannot send a
                // second request. praiseSuccess or praiseFailed turns it back on.
                mBinding.layoutPraise.setEnabled(false);
                // The action follows the current state: when mIsPraised is true, code 2 (cancel)
                // is sent, otherwise code 1.
                mPresenter.praise(mData.getId(), mIsPraised ? type_praise_cancel : type_praise);
            }
        });
        mBinding.layoutCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData == null) {
                    return;
                }
                mBinding.layoutCollect.setEnabled(false);
                mPresenter.collect(mData.getId(), mIsCollected ? type_collect_cancel : type_collect);
            }
        });
        mBinding.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked before the data, so a guest is sent to login even while the
                // post is still loading.
                if (!UserManager.getInstance().isLogin()) {
                    UserManager.getInstance().goToLogin(DetailActivity.this);
                    return;
                }
                if (mData == null) {
                    return;
                }
                // A new dialog is built on each tap. The field keeps the latest one so
                // sendCommentSuccess can close it.
                mCommentDialog = new CommentDialog(DetailActivity.this, new CommentDialog.ISendCommentListener() {
                    @Override
                    public void onClick(View view, String text) {
                        // Closed by getCommentSuccess or getCommentFailed after the list reload,
                        // or by sendCommentFailed.
                        showLoading();
                        // 评论
                        mCommentPresenter.sendComment(text, mData.getAuthorUid(), mData.getId(), mData.getId(), "");
                    }
                });
                mCommentDialog.show();
            }
        });
        mBinding.layoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        mBinding.rvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Adds up every vertical scroll step, giving how far the list has scrolled since
                // it was created.
                mRVScrolledY += dy;
            }
        });
        mBinding.layoutComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommentAdapter == null) {
                    return;
                }
                // Scrolls by the count row's Y minus the distance already scrolled. Example: row
                // at 800 px, already scrolled 300 px, so it scrolls 500 px more. If the list is
                // past the row, the difference is negative and it scrolls back.
                mBinding.rvComment.scrollBy(0, (int) mHeaderDatabinding.layoutCommentNum.getY() - mRVScrolledY);
            }
        });
    }

    /**
     * Never reset in this class. It only changes through the scroll listener.
     */
    private int mRVScrolledY;

    private void showShareDialog() {
        ShareManager manager = new ShareManager(DetailActivity.this);
        // Share content comes from Config, not from this post, so every post shares the same link
        // and text.
        manager.setUrl(Config.getShareUrl());
        manager.setShareTile(Config.getShareTile());
        manager.setShareDec(Config.getShareDec());
        manager.setShareImg(Config.getShareImg());
        manager.showDialog();
    }

    @Override
    public void sendCommentSuccess(SendPostsEntity sendPostsEntity) {
        ToastUtils.showLong("评论成功");
        // The toast still shows when the activity is finishing. Only the UI work after it is
        // skipped.
        if (isFinishing()) {
            return;
        }

        // 重新请求下评论列表, 刷新下ui数据
        mCommentPresenter.getCommentList(mData.getId(), 1, "", false);
        // 关闭输入框
        mCommentDialog.hideSoftInput();
        // The dialog stays open on failure, so the user keeps the typed text and can send again.
        mCommentDialog.dismiss();
    }

    @Override
    public void sendCommentFailed() {
        ToastUtils.showLong("评论失败,请重试");
        if (isFinishing()) {
            return;
        }
        // Loading is closed here because no list reload follows a failed send.
        dismissLoading();
    }


    @Override
    protected void setData() {
        // Dismissed in showUIData once detail data arrives, or in showErrorUI when the request fails.
        showLayoutLoading(mBinding.layoutLoading);

        // 传入 url 时，通过 web 展示详情
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            // The web header starts loading before the detail request, and setHeaderData later
            // skips the native body whenever this extra is present.
            setWebHeaderData(url);
        }

        mPresenter.getDetailData(getIntent().getStringExtra("id"));
    }

    public void showUIData(DetailEntity.DataBean data) {
        if (isFinishing()) {
            return;
        }
        dismissLayoutLoading(mBinding.layoutLoading);
        // The loading layout is hidden even on null data. mData then stays null, so praise,
        // collect and comment taps do nothing.
        if (data == null) {
            return;
        }
        mData = data;

        ImageLoader.loadCircle(mBinding.ivHeadPortrait, data.getAuthorAvatar());
        mBinding.tvName.setText(data.getAuthorName());

        setHeaderData(data);
        {
            // Collected state comes only from ids saved on this device by collectSuccess, not from
            // the server response.
            mIsCollected = SPUtils.getInstance("collect_set").getStringSet("id")
                    .contains(String.valueOf(data.getId()));
            mBinding.ivCollect1.setBackgroundResource(mIsCollected ? R.drawable.ic_collected : R.drawable.ic_uncollect);
        }
        {
            mPraisedNum = data.getPraiseNum();
            mBinding.tvPraiseNum.setVisibility(View.VISIBLE);
            mBinding.tvPraiseNum.setText(getMaxNum(mPraisedNum));
            mIsPraised = SPUtils.getInstance("praise_set").getStringSet("id")
                    .contains(String.valueOf(data.getId()));
            mBinding.ivPraise.setBackgroundResource(mIsPraised ? R.drawable.ic_praised : R.drawable.ic_unpraise);
        }
        {
            mBinding.tvCommentNum.setVisibility(View.VISIBLE);
            // Counts above 99 are capped by getMaxNum.
            mBinding.tvCommentNum.setText(getMaxNum(mData.getReplyNum()));
        }
        // The first call creates the comment adapter, and later calls only replace its data.
        setComments(data.getComments());
    }

    public void showErrorUI() {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        dismissLayoutLoading(mBinding.layoutLoading);
        // The no-network status view is shown only when offline. With a connection, the failure
        // just hides the loading layouts.
        if (!NetworkUtils.isConnected()) {
            mBinding.viewStatus.show(StatusView.TYPE_NO_NET);
        }
    }

    private String getMaxNum(int num) {
        // Example: 100 gives "99+", 99 gives "99". Zero and negative values are shown as they are.
        return num > 99 ? "99+" : String.valueOf(num);
    }

    private void setHeaderData(DetailEntity.DataBean data) {
        String url = getIntent().getStringExtra("url");
        // With a URL the native body stays hidden as setWebHeaderData left it. Author, time and
        // comment count are filled in both cases.
        if (TextUtils.isEmpty(url)) {
            setNativeHeaderData(data);
        }
        ImageLoader.loadCircle(mHeaderDatabinding.ivHeadPortrait, data.getAuthorAvatar());
        mHeaderDatabinding.tvName.setText(data.getAuthorName());
        mHeaderDatabinding.tvTime.setText(data.getCurTimestamp());
        mHeaderDatabinding.tvCommentNum.setText("（" + data.getReplyNum() + "）");
    }

    private void setNativeHeaderData(DetailEntity.DataBean data) {
        mHeaderDatabinding.llNativeHeader.setVisibility(View.VISIBLE);
        mHeaderDatabinding.flWebContainer.setVisibility(View.GONE);
        mHeaderDatabinding.tvContent.setText(data.getContent());
        setImgAdapter(data.getImgList());
    }


    // 以 webview 加载详情页头部
    private void setWebHeaderData(String url) {
        mHeaderDatabinding.llNativeHeader.setVisibility(View.GONE);
        mHeaderDatabinding.flWebContainer.setVisibility(View.VISIBLE);

        // A new WebView is added to the container on each call. setData calls this once per
        // activity.
        WebView webView = new WebView(mHeaderDatabinding.flWebContainer.getContext());
        // WRAP_CONTENT height lets the header grow to the page's height inside the comment list.
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderDatabinding.flWebContainer.addView(webView);
        initWebViewSetting(webView);
        webView.loadUrl(url);
    }

    private void initWebViewSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are turned on for the page's scripts, and zoom is off so
        // gestures go to the list.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        // With a WebViewClient set, links the page follows load inside this WebView and not in an
        // external browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    private void setImgAdapter(List<PostsEntity.DataBean.TopicInfoBean.ImgListBean> imgList) {
        // A null list leaves rvImgs with no adapter, so no images are shown.
        if (imgList == null) {
            return;
        }
        DetailImgsAdapter adapter = new DetailImgsAdapter();
        adapter.setData(imgList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mHeaderDatabinding.rvImgs.setLayoutManager(layoutManager);
        // Puts a 5 dp gap above every image, the first one included.
        mHeaderDatabinding.rvImgs.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = SizeUtils.dp2px(5);
            }
        });
        mHeaderDatabinding.rvImgs.setAdapter(adapter);
    }

    private void setComments(List<CommentEntity.DataBean.CommentListBean> commentList) {
        if (commentList == null) {
            return;
        }
        // Reached after a page-1 reload through getCommentSuccess. The existing adapter and header
        // are reused.
        if (mCommentAdapter != null) {
            mCommentAdapter.setData(commentList);
            mCommentAdapter.notifyDataSetChanged();
            return;
        }
        mCommentAdapter = new CommentAdapter(mHeaderDatabinding);
        mCommentAdapter.setData(commentList);

        String imgUrl = null;
        // The first image's URL is passed to the adapter, or null when the list is empty or its
        // first entry is null.
        if (CollectionUtils.isNotEmpty(mData.getImgList())) {
            if (mData.getImgList().get(0) != null) {
                imgUrl = mData.getImgList().get(0).getUrl();
            }
        }
        mCommentAdapter.setExtraData(mData.getId(), imgUrl, mData.getTitle());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mBinding.rvComment.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = SizeUtils.dp2px(17);
            }
        });
        // Registers this activity as the paging listener, so scrolling to the end calls nextPage.
        mBinding.rvComment.setAdapterWithPaging(mCommentAdapter, layoutManager, true, this);
    }

    public void praiseSuccess(int type) {
        mBinding.layoutPraise.setEnabled(true);
        // Changes go to a new copy, the stored set is not edited in place, and put writes the copy
        // back.
        Set<String> praiseSet = SPUtils.getInstance("praise_set").getStringSet("id");
        Set<String> set = new HashSet<>();
        set.addAll(praiseSet);
        // Any other type code leaves the copy unchanged, but it is still written back.
        if (type == type_praise) {
            set.add(String.valueOf(mData.getId()));
            mBinding.ivPraise.setBackgroundResource(R.drawable.ic_praised);
            ToastUtils.showShort("点赞成功");
            mIsPraised = true;
            // Example: 99 goes to 100, which getMaxNum shows as "99+".
            mPraisedNum++;
            mBinding.tvPraiseNum.setText(getMaxNum(mPraisedNum));
        } else if (type == type_praise_cancel) {
            set.remove(String.valueOf(mData.getId()));
            mBinding.ivPraise.setBackgroundResource(R.drawable.ic_unpraise);
            ToastUtils.showShort("取消点赞成功");
            mIsPraised = false;
            mPraisedNum--;
            mBinding.tvPraiseNum.setText(getMaxNum(mPraisedNum));
        }
        SPUtils.getInstance("praise_set").put("id", set);
    }

    /**
     * Only the button comes back; icon, flag and count stay as they were, so the next tap retries
     * the same action.
     */
    public void praiseFailed(int type) {
        mBinding.layoutPraise.setEnabled(true);
        if (type == type_praise) {
            ToastUtils.showShort("点赞失败,请重试");
        } else if (type == type_praise_cancel) {
            ToastUtils.showShort("取消点赞失败,请重试");
        }
    }

    public void collectSuccess(int type) {
        mBinding.layoutCollect.setEnabled(true);
        Set<String> collectSet = SPUtils.getInstance("collect_set").getStringSet("id");
        Set<String> set = new HashSet<>();
        set.addAll(collectSet);
        if (type == type_collect) {
            set.add(String.valueOf(mData.getId()));
            mBinding.ivCollect1.setBackgroundResource(R.drawable.ic_collected);
            ToastUtils.showShort("收藏成功");
            mIsCollected = true;
            // The user's collected total is changed only here, once per successful collect or
            // uncollect.
            UserManager.getInstance().addCollectedNum();
        } else if (type == type_collect_cancel) {
            set.remove(String.valueOf(mData.getId()));
            mBinding.ivCollect1.setBackgroundResource(R.drawable.ic_uncollect);
            ToastUtils.showShort("取消收藏成功");
            mIsCollected = false;
            UserManager.getInstance().reduceCollectedNum();
        }
        SPUtils.getInstance("collect_set").put("id", set);
    }

    public void collectFailed(int type) {
        mBinding.layoutCollect.setEnabled(true);
        if (type == type_collect) {
            ToastUtils.showShort("收藏失败,请重试");
        } else if (type == type_collect_cancel) {
            ToastUtils.showShort("取消收藏失败,请重试");
        }
    }

    @Override
    public void nextPage(int page) {
        // PagingRecyclerView passes the page number; the last argument marks the load as
        // more-data, which is answered by getMoreCommentSuccess or getMoreCommentFailed.
        mCommentPresenter.getCommentList(mData.getId(), page, "", true);
    }

    @Override
    public void getCommentSuccess(CommentEntity.DataBean dataBean) {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        if (dataBean == null) {
            return;
        }
        // The list is being replaced from page 1, so the paging state is reset before the new data
        // is set.
        mBinding.rvComment.resetState();
        // Both count views take the server's comment total. Only the bottom-bar one is capped at
        // "99+".
        mHeaderDatabinding.tvCommentNum.setText("（" + dataBean.getCmtCount() + "）");
        mBinding.tvCommentNum.setText(getMaxNum(dataBean.getCmtCount()));
        setComments(dataBean.getCommentList());
    }

    @Override
    public void getCommentFailed() {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
    }

    @Override
    public void getMoreCommentSuccess(CommentEntity.DataBean dataBean) {
        // A null response or null list does nothing, not even the failure handling, so the pager
        // is not told about it.
        if (dataBean == null || dataBean.getCommentList() == null) {
            return;
        }
        // An empty page ends paging: no more loads are asked for and the footer is hidden.
        if (dataBean.getCommentList().size() == 0) {
            mBinding.rvComment.noNextPage();
            mCommentAdapter.hideFooter();
            ToastUtils.showShort("无更多数据");
            return;
        }
        mBinding.rvComment.toNextPageSuccess();
        mCommentAdapter.addMoreAndNotify(dataBean.getCommentList());
    }

    @Override
    public void getMoreCommentFailed() {
        // The pager is told the load failed and is left to handle it.
        mBinding.rvComment.toNextPageFailed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go on to the Umeng share API so that share flows started from ShareManager can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
