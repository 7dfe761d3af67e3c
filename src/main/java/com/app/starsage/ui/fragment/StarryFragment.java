/*
 * Shows a paged list of topics loaded through StarryPresenter. When the view is created it shows a
 * loading layout and asks for page 1. Pull-to-refresh asks for page 1 again with the refresh flag
 * set, and PagingRecyclerView asks for later pages through nextPage. Results come back through the
 * public methods: showUI builds the first adapter, pullDownSuccess replaces the adapter's data,
 * and getMoreDataSuccess appends to it. The post button opens SendPostsActivity.
 */
package com.app.starsage.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.starsage.adapter.StarryAdapter;
import com.app.starsage.databinding.FragmentStarryBinding;
import com.app.starsage.entity.TopicEntity;
import com.app.starsage.presenter.StarryPresenter;
import com.app.starsage.ui.IView;
import com.app.starsage.ui.activity.SendPostsActivity;
import com.app.starsage.ui.view.PagingRecyclerView;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class StarryFragment extends BaseFragment implements IView, PagingRecyclerView.IPagingListener {

    private FragmentStarryBinding mBinding;
    private StarryPresenter mPresenter;
    private StarryAdapter mAdapter;

    /**
     * onViewCreated calls getData on mPresenter right away, so the presenter must be created and
     * attached before that point.
     */
    @Override
    protected void initPresenter() {
        mPresenter = new StarryPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentStarryBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLayoutLoading(mBinding.layoutLoading);
        // The initial load passes false as the refresh flag, while pull-to-refresh below asks for
        // the same page with true.
        mPresenter.getData(1, false);
        mBinding.layoutRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                mPresenter.getData(1, true);
            }
        });

        mBinding.viewPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SendPostsActivity.class);
                startActivity(intent);
            }
        });
    }

    public void pullDownSuccess(List<TopicEntity.DataBean> datas) {
        // Results that arrive after the activity is gone or finishing are dropped, so these views
        // are never updated once they can no longer be shown.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        // The refresh indicator is stopped before the null check, so a null result still ends the
        // pull-down animation.
        mBinding.layoutRefresh.finishRefresh();
        if (datas == null) return;
        // If the first load never built an adapter, this refresh builds it. Otherwise the list's
        // paging state is reset and the existing adapter's items are replaced wholesale.
        if (mAdapter == null) {
            setAdapter(datas);
        } else {
            mBinding.rvStarry.resetState();
            mAdapter.setData(datas);
            mAdapter.notifyDataSetChanged();
        }

    }

    public void pullDownFailed() {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        mBinding.layoutRefresh.finishRefresh();
    }

    public void showUI(List<TopicEntity.DataBean> datas) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        dismissLayoutLoading(mBinding.layoutLoading);
        setAdapter(datas);
    }

    private void setAdapter(List<TopicEntity.DataBean> datas) {
        mAdapter = new StarryAdapter();
        mAdapter.setData(datas);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mBinding.rvStarry.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item except the one at position 0 gets a 3 dp top gap, so there is space
                // between items but none above the first.
                if (linearLayoutManager.getPosition(view) != 0) {
                    outRect.top = SizeUtils.dp2px(3);
                }
            }
        });
        mBinding.rvStarry.setAdapterWithPaging(mAdapter, linearLayoutManager, true, this);
    }

    public void showErrorUI() {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        dismissLayoutLoading(mBinding.layoutLoading);
        // Only a lost connection brings up the no-network status view. Other errors just hide the
        // loading layout.
        if (!NetworkUtils.isConnected()) {
            mBinding.viewStatus.show("type_no_net");
        }
    }

    public void getMoreDataSuccess(List<TopicEntity.DataBean> list) {
        // An empty page is taken as the end of the data: paging stops, a short toast is shown and
        // the adapter's footer is hidden. A non-empty page is marked as a success and appended.
        if (list.size() == 0) {
            mBinding.rvStarry.noNextPage();
            ToastUtils.showShort("无更多数据");
            mAdapter.hideFooter();
        } else {
            mBinding.rvStarry.toNextPageSuccess();
            mAdapter.addMoreAndNotify(list);
        }
    }

    public void getMoreDataFailed() {
        mBinding.rvStarry.toNextPageFailed();
    }

    @Override
    public void nextPage(int page) {
        // Later pages use the same false refresh flag as the initial load.
        mPresenter.getData(page, false);
    }
}
