/*
 * Shows one comment with its replies and lets a logged-in user reply. The comment arrives as a
 * CommentExtraEntity under the "comment_extra" intent extra and fills a header binding, which is
 * handed to CommentDetailSubAdapter. CommentPresenter loads replies page by page into a
 * PagingRecyclerView and sends new replies. Replies go through a CommentDialog, aimed at either
 * the top comment or one reply, and a successful send reloads page 1.
 */
package com.app.starsage.ui.activity;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.starsage.UserManager;
import com.app.starsage.adapter.CommentDetailSubAdapter;
import com.app.starsage.databinding.ActivityCommentDetailBinding;
import com.app.starsage.databinding.ItemCommentDetailHeaderBinding;
import com.app.starsage.entity.CommentEntity;
import com.app.starsage.entity.CommentExtraEntity;
import com.app.starsage.entity.SendPostsEntity;
import com.app.starsage.presenter.CommentPresenter;
import com.app.starsage.ui.ICommentView;
import com.app.starsage.ui.IItemClickListener;
import com.app.starsage.ui.IView;
import com.app.starsage.ui.dialog.CommentDialog;
import com.app.starsage.ui.view.PagingRecyclerView;
import com.app.starsage.utils.ImageLoader;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;

public class CommentDetailActivity extends BaseActivity
        implements IView, ICommentView, PagingRecyclerView.IPagingListener {
    private ActivityCommentDetailBinding mBinding;
    private CommentPresenter mPresenter;
    private ItemCommentDetailHeaderBinding mHeaderBinding;
    private CommentExtraEntity mExtra;
    private CommentDetailSubAdapter mCommentDetailSubAdapter;
    private CommentDialog mCommentDialog;

    @Override
    protected void initPresenter() {
        mPresenter = new CommentPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected View createContentView() {
        mBinding = ActivityCommentDetailBinding.inflate(getLayoutInflater());
        // The header is inflated here rather than in setData because setListeners, which runs
        // before setData, attaches click listeners to it.
        initHeader();
        return mBinding.getRoot();
    }

    private void initHeader() {
        // Inflated with the root as layout parent but not attached, so its layout params suit that
        // parent; the binding is passed to the adapter later.
        mHeaderBinding = ItemCommentDetailHeaderBinding.inflate(getLayoutInflater(), mBinding.getRoot(), false);
    }

    @Override
    protected void setListeners() {
        // Both click targets open the same reply to the top comment, and a user who is not logged
        // in is sent to login instead. mExtra is read at click time, after setData has filled it.
        mHeaderBinding.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().isLogin()) {
                    //没有登录
                    UserManager.getInstance().goToLogin(CommentDetailActivity.this);
                    return;
                }
                showCommentDialog("回复" + mExtra.getAuthorName() + "的评论");
            }
        });
        mBinding.flBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().isLogin()) {
                    //没有登录
                    UserManager.getInstance().goToLogin(CommentDetailActivity.this);
                    return;
                }
                showCommentDialog("回复" + mExtra.getAuthorName() + "的评论");
            }
        });
    }

    /**
     * A new dialog is built on each call and kept in mCommentDialog so sendCommentSuccess can
     * close it. A reply to the top comment passes that comment's commentator uid and comment id
     * with an empty last argument.
     */
    private void showCommentDialog(String hint) {
        mCommentDialog = new CommentDialog(this, new CommentDialog.ISendCommentListener() {
            @Override
            public void onClick(View view, String content) {
                // This loading dialog is dismissed by sendCommentFailed, or by getCommentSuccess
                // or getCommentFailed after the page-1 reload.
                showLoading();
                mPresenter.sendComment(content, mExtra.getCommentatorUid()
                        , mExtra.getCommentId(), mExtra.getPostsId(), "");
            }
        });
        mCommentDialog.setHint(hint);
        mCommentDialog.show();
    }

    @Override
    protected void setData() {
        mExtra = getIntent().getParcelableExtra("comment_extra");
        // Without the extra the header stays empty and nothing is loaded.
        if (mExtra == null) return;

        setHeaderData();
        // First-page request. The last argument is false here and true from nextPage.
        mPresenter.getCommentList(mExtra.getCommentId()
                , 1, "1", false);
    }

    private void setHeaderData() {
        ImageLoader.loadCircle(mHeaderBinding.ivHeadPortrait, mExtra.getAuthorUrl());
        mHeaderBinding.tvAuthorName.setText(mExtra.getAuthorName());
        mHeaderBinding.tvCommentTime.setText(mExtra.getCommentTime() + " 发表了评论");
        mHeaderBinding.tvComment.setText(mExtra.getCommentContent());
        String postsImg = mExtra.getPostsImg();
        // The post image view is hidden when the post has no image URL.
        if (TextUtils.isEmpty(postsImg)) {
            mHeaderBinding.ivPostsImg.setVisibility(View.GONE);
        } else {
            ImageLoader.load(mHeaderBinding.ivPostsImg, postsImg);
        }
        mHeaderBinding.tvPostsTitle.setText(mExtra.getPostsTitle());
    }

    /**
     * 评论二级评论成功
     */
    @Override
    public void getCommentSuccess(CommentEntity.DataBean data) {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        if (data == null || data.getCommentList() == null) {
            return;
        }
        mHeaderBinding.tvAllCommentNum.setText("（" + data.getCmtCount() + "）");
        // Runs on every first-page result, including the reload after a send, before the data is
        // replaced.
        mBinding.rvSubComment.resetState();
        // On reloads the existing adapter is reused and its data replaced, returning before a
        // second adapter or item decoration is created.
        if (mCommentDetailSubAdapter != null) {
            mCommentDetailSubAdapter.setData(data.getCommentList());
            mCommentDetailSubAdapter.notifyDataSetChanged();
            return;
        }
        mCommentDetailSubAdapter = new CommentDetailSubAdapter(mHeaderBinding);
        mCommentDetailSubAdapter.setData(data.getCommentList());
        mCommentDetailSubAdapter.setItemClickListener(new IItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (!UserManager.getInstance().isLogin()) {
                    //没有登录
                    UserManager.getInstance().goToLogin(CommentDetailActivity.this);
                    return;
                }
                // The position indexes the adapter's current data, so the reply target is the item
                // that was clicked.
                CommentEntity.DataBean.CommentListBean commentListBean = mCommentDetailSubAdapter.getData().get(position);
                mCommentDialog = new CommentDialog(CommentDetailActivity.this, new CommentDialog.ISendCommentListener() {
                    @Override
                    public void onClick(View view, String content) {
                        // A reply to a reply passes that reply's author uid and id, with "1" as
                        // the last argument instead of the empty one. No loading dialog is shown
                        // for this send.
                        mPresenter.sendComment(content, commentListBean.getAuthorUid()
                                , commentListBean.getId(), mExtra.getPostsId(), "1");

                    }
                });
                mCommentDialog.setHint("回复" + commentListBean.getAuthorName() + "的评论");
                mCommentDialog.show();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        mBinding.rvSubComment.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // No gap above the first item and 16dp above the rest: positions 0, 1 and 2 get 0,
                // 16dp and 16dp.
                if (linearLayoutManager.getPosition(view) != 0)
                    outRect.top = SizeUtils.dp2px(16);
            }
        });
        mBinding.rvSubComment.setAdapterWithPaging(mCommentDetailSubAdapter, linearLayoutManager, true, this);
    }

    @Override
    public void getCommentFailed() {
        if (isFinishing()) {
            return;
        }
        // Only the dialog is dismissed; no error state is shown.
        dismissLoading();
        //todo 展示网络错误
    }

    @Override
    public void nextPage(int page) {
        // The page number comes from PagingRecyclerView; the comment id is the same one used for
        // the first load.
        mPresenter.getCommentList(mExtra.getCommentId()
                , page, "1", true);
    }

    @Override
    public void getMoreCommentSuccess(CommentEntity.DataBean data) {
        // A null body returns without reporting success or failure to the paging list.
        if (data == null || data.getCommentList() == null) {
            return;
        }
        // An empty page ends paging: the list is told there is no next page, a short toast appears
        // and the footer is hidden. Otherwise the page is confirmed and appended.
        if (data.getCommentList().size() == 0) {
            mBinding.rvSubComment.noNextPage();
            ToastUtils.showShort("无更多数据");
            mCommentDetailSubAdapter.hideFooter();
            return;
        }
        mBinding.rvSubComment.toNextPageSuccess();
        mCommentDetailSubAdapter.addMoreAndNotify(data.getCommentList());
    }

    @Override
    public void getMoreCommentFailed() {
        mBinding.rvSubComment.toNextPageFailed();
    }

    @Override
    public void sendCommentSuccess(SendPostsEntity data) {
        // The toast comes before the finishing check, so it shows even while the screen is
        // closing.
        ToastUtils.showLong("评论成功");
        if (isFinishing()) {
            return;
        }
        // Reloading page 1 brings the new reply into the list, and its success callback dismisses
        // the loading shown when sending.
        mPresenter.getCommentList(mExtra.getCommentId()
                , 1, "1", false);

        // The keyboard is hidden before the dialog is dismissed so it does not stay up over the
        // screen.
        if (mCommentDialog != null) {
            mCommentDialog.hideSoftInput();
            mCommentDialog.dismiss();
        }
    }

    @Override
    public void sendCommentFailed() {
        if (isFinishing()) {
            return;
        }
        // The reply dialog is not closed here, so it stays on screen for another try.
        dismissLoading();
        ToastUtils.showLong("评论失败,请重试");
    }

}
