/*
 * Shows the user's history as a vertical list. setData asks the presenter for data, and the
 * presenter answers either through showUI with the entries or through showEmptyUI to show the
 * no-data state.
 */
package com.app.starsage.ui.activity;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.starsage.adapter.HistoryAdapter;
import com.app.starsage.databinding.ActivityHistoryBinding;
import com.app.starsage.entity.History;
import com.app.starsage.presenter.HistoryPresenter;
import com.app.starsage.ui.IView;
import com.app.starsage.ui.StatusView;
import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

public class HistoryActivity extends BaseActivity implements IView {

    private ActivityHistoryBinding mBinding;
    private HistoryPresenter mPresenter;

    @Override
    protected void initPresenter() {
        mPresenter = new HistoryPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected View createContentView() {
        mBinding = ActivityHistoryBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void setData() {
        mPresenter.getHistory();
    }

    @Override
    protected void setListeners() {

    }

    public void showUI(List<History> list) {
        // Results can arrive after the activity has started finishing, so view updates are skipped
        // in that case. A null list is also ignored.
        if (isFinishing() || null == list)
            return;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mBinding.rvHistory.setLayoutManager(layoutManager);
        HistoryAdapter adapter = new HistoryAdapter();
        adapter.setData(list);
        // Adds a 10dp gap above every item, including the first.
        mBinding.rvHistory.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = SizeUtils.dp2px(10f);
            }
        });
        mBinding.rvHistory.setAdapter(adapter);
    }

    public void showEmptyUI() {
        if (isFinishing()) {
            return;
        }
        // Switches the status view to its no-data state in place of a list.
        mBinding.viewStatus.show(StatusView.TYPE_NO_DATA);
    }


}
