/*
 * Shows the user's posts in a paged vertical list and lets the user delete one through a bottom
 * sheet. PostsPresenter is attached in initPresenter and reports back through showUI, showErrorUI,
 * loadMoreSuccess/loadMoreFailed and deleteSuccess/deleteFailed. setData requests page "1", and
 * PagingRecyclerView asks for later pages through nextPage. mData is handed to the adapter and
 * indexed by position when deleting, so click positions and removal indexes refer to it.
 */
package com.app.starsage.ui.activity;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.starsage.R;
import com.app.starsage.adapter.PostsAdapter;
import com.app.starsage.databinding.ActivityPostsBinding;
import com.app.starsage.entity.PostsEntity;
import com.app.starsage.presenter.PostsPresenter;
import com.app.starsage.ui.IItemClickListener;
import com.app.starsage.ui.IView;
import com.app.starsage.ui.StatusView;
import com.app.starsage.ui.view.PagingRecyclerView;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class PostsActivity extends BaseActivity implements IView, PagingRecyclerView.IPagingListener {

    private ActivityPostsBinding mBinding;
    private PostsAdapter mAdapter;
    private PostsPresenter mPresenter;
    /**
     * Rows from the first page. A row's position is used both to look up its commentId and to
     * remove it after a successful delete.
     */
    private List<PostsEntity.DataBean> mData=new ArrayList<>();

    @Override
    protected void initPresenter() {
        mPresenter=new PostsPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected View createContentView() {
        mBinding=ActivityPostsBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void setData() {
        showLoading();
        // The flag is false for the first load and true for later pages in nextPage.
        mPresenter.getData(String.valueOf(1),false);
    }

    /**
     * The activity may already be closing when the presenter answers, so nothing is touched then.
     * An empty first page shows the no-data status instead of a list.
     */
    public void showUI(PostsEntity entity) {
        if (isFinishing()) {
            return;
        }
        dismissLoading();

        if (CollectionUtils.isEmpty(entity.getData())) {
            showEmptyUI();
            return;
        }
        mData.addAll(entity.getData());

        mAdapter=new PostsAdapter();
        mAdapter.setData(mData);
        mAdapter.setItemClickListener(new IItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                delete(position);
            }
        });
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mBinding.rvPosts.setLayoutManager(linearLayoutManager);
        mBinding.rvPosts.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 4dp gap above every row except the first.
                if (linearLayoutManager.getPosition(view)!=0){
                    outRect.top= SizeUtils.dp2px(4);
                }
            }
        });
        mBinding.rvPosts.setAdapterWithPaging(mAdapter,linearLayoutManager,true,this);
    }

    private void showEmptyUI() {
        if (isFinishing()) {
            return;
        }
        mBinding.viewStatus.show(StatusView.TYPE_NO_DATA);
    }

    public void showErrorUI() {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        // Only the no-network status is shown. Other failures just dismiss the loading indicator.
        if (!NetworkUtils.isConnected()) {
            mBinding.viewStatus.show(StatusView.TYPE_NO_NET);
        }
    }

    public void loadMoreSuccess(PostsEntity entity) {
        // A null or empty page ends paging: the list stops asking for pages and the footer is
        // hidden.
        if(entity.getData()==null || entity.getData().size() == 0){
            mBinding.rvPosts.noNextPage();
            mAdapter.hideFooter();
            ToastUtils.showShort("无更多数据");
            return;
        }
        mBinding.rvPosts.toNextPageSuccess();
        mAdapter.addMoreAndNotify(entity.getData());
    }

    public void loadMoreFailed() {
        mBinding.rvPosts.toNextPageFailed();
    }

    private void delete(int pos){
        BottomSheetDialog bottomSheetDialog=new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_del_posts);

        bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        bottomSheetDialog.findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                // 删除操作
                showLoading();
                // The position travels with the commentId so the presenter can report back which
                // row to remove.
                mPresenter.delete(pos,mData.get(pos).getCommentId());
            }
        });
        bottomSheetDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
    }

    public void deleteSuccess(int pos) {
        // The event is posted before the isFinishing check, so listeners learn of the count change
        // even if this screen is closing.
        LiveEventBus.get("posts_num_changed").post(true);

        ToastUtils.showLong("删除成功");
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        mData.remove(pos);
        mAdapter.notifyItemRemoved(pos);
        // Rows after the removed one are rebound so the positions they hold stay correct. For
        // example, with 5 rows, deleting position 1 leaves 4 and rebinds the range starting at 1
        // with count 3.
        mAdapter.notifyItemRangeChanged(pos,mData.size()-pos);
    }

    public void deleteFailed(int position) {
        ToastUtils.showLong("删除失败，请重试");
        if (isFinishing()) {
            return;
        }
        dismissLoading();
    }

    @Override
    public void nextPage(int page) {
        // The page number from PagingRecyclerView is sent as a string with the paging flag set.
        mPresenter.getData(String.valueOf(page),true);
    }

}
