/*
 * Shows the current user's collected items in a paged vertical list. setData requests page 1
 * through CollectPresenter, which answers with showUIData, showEmptyUI or showErrorUI. The
 * PagingRecyclerView then calls nextPage for later pages, whose results come back as
 * loadMoreSuccess or loadMoreFailed. The blocking loading dialog covers only the first request.
 */
package com.app.starsage.ui.activity;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.starsage.UserManager;
import com.app.starsage.adapter.CollectAdapter;
import com.app.starsage.databinding.ActivityCollectBinding;
import com.app.starsage.entity.CollectListEntity;
import com.app.starsage.presenter.CollectPresenter;
import com.app.starsage.ui.ICollectView;
import com.app.starsage.ui.StatusView;
import com.app.starsage.ui.view.PagingRecyclerView;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

public class CollectActivity extends BaseActivity
        implements ICollectView, PagingRecyclerView.IPagingListener {
    private ActivityCollectBinding mBinding;
    private CollectPresenter mPresenter;
    private CollectAdapter mCollectAdapter;

    @Override
    protected void initPresenter() {
        mPresenter = new CollectPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected View createContentView() {
        mBinding = ActivityCollectBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void setData() {
        // Loading is shown here and dismissed by whichever first-page callback arrives.
        showLoading();
        mPresenter.getCollectData(UserManager.getInstance().getUid(), 1);
    }

    @Override
    public void showUIData(List<CollectListEntity.DataBean> data) {
        // A result that arrives after the screen started finishing is dropped.
        if (isFinishing()) {
            return;
        }
        dismissLoading();

        // With null data the dialog is dismissed, but neither a list nor a status view is shown.
        if (data == null) return;

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        mCollectAdapter = new CollectAdapter();
        mCollectAdapter.setData(data);

        // Adds 10dp above every item, including the first.
        mBinding.rvCollect.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = SizeUtils.dp2px(10);
            }
        });

        // Passing this as the listener makes the list call nextPage with the page number to load.
        mBinding.rvCollect.setAdapterWithPaging(mCollectAdapter, layoutManager, true, this);
    }

    @Override
    public void showEmptyUI() {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        mBinding.viewStatus.show(StatusView.TYPE_NO_DATA);
    }

    @Override
    public void showErrorUI() {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        // The status view appears only when the device is offline; a failure while connected only
        // dismisses the dialog.
        if (!NetworkUtils.isConnected()) {
            mBinding.viewStatus.show(StatusView.TYPE_NO_NET);
        }
    }

    @Override
    public void loadMoreSuccess(List<CollectListEntity.DataBean> data) {
        // An empty page marks the end: paging is told there is no next page, the footer is hidden
        // and a short toast appears. Otherwise the page is confirmed and its items are appended.
        if (data.size() == 0) {
            mBinding.rvCollect.noNextPage();
            mCollectAdapter.hideFooter();
            ToastUtils.showShort("无更多数据");
            return;
        }
        mBinding.rvCollect.toNextPageSuccess();
        mCollectAdapter.addMoreAndNotify(data);
    }

    @Override
    public void loadMoreFailed() {
        mBinding.rvCollect.toNextPageFailed();
    }

    @Override
    public void nextPage(int page) {
        mPresenter.loadMore(UserManager.getInstance().getUid(), page);
    }
}
