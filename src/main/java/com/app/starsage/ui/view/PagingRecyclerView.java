/*
 * A RecyclerView that asks its listener for the next page when scrolling stops with the adapter's
 * last item on screen. setAdapterWithPaging installs the layout manager, a scroll listener and the
 * adapter. The listener counts the page up, marks a load as running and calls nextPage. The caller
 * must then answer with toNextPageSuccess, noNextPage or toNextPageFailed to clear that mark, or
 * no further page is requested. The last two also undo the page increment. resetState returns to
 * page 1 and allows paging again.
 */
package com.app.starsage.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.starsage.adapter.BaseFooterRVAdapter;
import com.app.starsage.adapter.BaseHeaderAndFooterRVAdapter;

public class PagingRecyclerView extends RecyclerView {

    private RecyclerView.Adapter mAdapter;
    /**
     * Number of the last page requested; starts at 1, so the first request asks for page 2.
     */
    protected int mCurrPage = 1;
    private IPagingListener mPagingListener;

    /**
     * Vertical delta of the most recent onScrolled call; a negative value means the last movement
     * was upward.
     */
    private int mScrollY;
    /**
     * Set while a page request is outstanding; blocks further requests until one of the result
     * methods clears it.
     */
    private boolean mLoadingMore;

    private boolean mNoNextPage;

    public PagingRecyclerView(Context context) {
        super(context);
    }

    public PagingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Does not clear mLoadingMore, so a request still outstanding keeps blocking new ones.
     */
    public void resetState() {
        mCurrPage = 1;
        mNoNextPage = false;
    }

    public void setAdapterWithPaging(final RecyclerView.Adapter adapter, LinearLayoutManager linearLayoutManager, final boolean hasFooter, IPagingListener pagingListener) {
        this.mPagingListener = pagingListener;
        this.mLinearLayoutManager = linearLayoutManager;
        this.mAdapter = adapter;
        super.setLayoutManager(linearLayoutManager);

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Requests only when idle, more pages may exist, the last scroll was not upward,
                // nothing is loading and the final adapter position is visible. Without a footer,
                // the list must also be unable to scroll further down (direction 1).
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        !mNoNextPage &&
                        mScrollY >= 0 && mPagingListener != null &&
                        !mLoadingMore &&
                        mLinearLayoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1 &&
                        (hasFooter || !recyclerView.canScrollVertically(1))) {
                    mLoadingMore = true;
                    // Increments before the request, so the listener receives the page it should
                    // load, for example 1 becomes 2.
                    mCurrPage++;
                    if (adapter instanceof BaseFooterRVAdapter) {
                        ((BaseFooterRVAdapter)adapter).showFooter();
                    } else if (adapter instanceof BaseHeaderAndFooterRVAdapter) {
                        ((BaseHeaderAndFooterRVAdapter)adapter).showFooter();
                    }
                    mPagingListener.nextPage(mCurrPage);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                mScrollY = dy;
            }
        });

        super.setAdapter(adapter);
    }

    public void toNextPageSuccess() {
        mLoadingMore = false;
    }

    public void noNextPage() {
        mLoadingMore = false;
        mNoNextPage = true;
        // Rolls back the increment from the scroll listener, so mCurrPage again names the last
        // page that loaded.
        mCurrPage--;
    }

    public void toNextPageFailed() {
        mLoadingMore = false;
        // Same rollback as noNextPage: a failed request for page 2 leaves mCurrPage at 1, so the
        // next idle scroll asks for page 2 again.
        mCurrPage--;
        if (null != mAdapter) {
            if (mAdapter instanceof BaseFooterRVAdapter) {
                ((BaseFooterRVAdapter)mAdapter).hideFooter();
            } else if (mAdapter instanceof BaseHeaderAndFooterRVAdapter) {
                ((BaseHeaderAndFooterRVAdapter)mAdapter).hideFooter();
            }
        }
    }

    public interface IPagingListener {
        void nextPage(int nextPage);
    }
}
