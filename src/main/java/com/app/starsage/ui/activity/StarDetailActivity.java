/*
 * Shows the detail page for one item whose name arrives in the "name" Intent extra. The name is
 * sent to StarDetailPresenter; showUI fills the title, type, description, image and parameter
 * list, and showErrorUI shows a no-network view. Two tab buttons, introduce and parameter, are
 * kept in step with the scroll position. Their state lives in mCurrentIsIntroduce, and both
 * styling methods return early when that state already matches, so repeated scroll callbacks do
 * not restyle the buttons.
 */
package com.app.starsage.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.starsage.R;
import com.app.starsage.adapter.ParameterAdapter;
import com.app.starsage.databinding.ActivityStarDetailBinding;
import com.app.starsage.entity.StarDetailEntity;
import com.app.starsage.presenter.StarDetailPresenter;
import com.app.starsage.ui.IView;
import com.app.starsage.ui.StatusView;
import com.app.starsage.utils.ActivityUtils;
import com.app.starsage.utils.ImageLoader;
import com.app.starsage.utils.StatusBarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.NetworkUtils;

public class StarDetailActivity extends BaseActivity implements IView {

    private ActivityStarDetailBinding mBinding;
    private StarDetailPresenter mPresenter;

    @Override
    protected void setupStatusBarView() {
        StatusBarUtils.setupStatusBarView(this, R.color.white, R.color.color_d5d5d5);
        StatusBarUtils.setStatusBarTextColor(this, true);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new StarDetailPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected View createContentView() {
        mBinding = ActivityStarDetailBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void setListeners() {
        mBinding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private String mName;

    @Override
    protected void setData() {
        // The introduce tab is styled first; since mCurrentIsIntroduce starts false, this call
        // passes its guard and applies the styles.
        introduceBtnChecked();
        mName = getIntent().getStringExtra("name");
        // Without a name no request is made and the page keeps its default content.
        if (TextUtils.isEmpty(mName)) return;
        showLoading();
        mPresenter.getData(mName);
        // The extra defaults to true, so only an explicit false hides the search entry.
        if (!getIntent().getBooleanExtra("is_show_star_search", true)) {
            mBinding.viewStarSearch.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isSetStatusBar() {
        return true;
    }

    public void showUI(StarDetailEntity.DataDTO data) {
        if (isFinishing()) return;
        dismissLoading();
        mBinding.tvTitle.setText(data.getName());
        // The type is only shown when non-empty, wrapped in parentheses: a type "X" appears as
        // "(X)".
        if (!TextUtils.isEmpty(data.getType())) {
            mBinding.tvType.setText("(" + data.getType() + ")");
        }
        mBinding.tvContent.setText(data.getDesc());
        ImageLoader.load(mBinding.ivImage, data.getImage());
        // The list gets a layout manager and adapter only when parameters exist; otherwise the
        // RecyclerView is left without an adapter.
        if (!CollectionUtils.isEmpty(data.getParam())) {
            ParameterAdapter adapter = new ParameterAdapter();
            adapter.setData(data.getParam());
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mBinding.rvParameter.setLayoutManager(layoutManager);
            mBinding.rvParameter.setAdapter(adapter);
        }
        mBinding.scrollViewContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Non-negative once the parameter heading's Y position is at or above the bottom
                // edge of the visible area. With height 1000 and heading at 1200: scrollY 300
                // gives 100 and selects the parameter tab, while scrollY 100 gives -100 and
                // selects introduce.
                float showParameter = scrollY + mBinding.scrollViewContent.getHeight() - mBinding.tvParameter.getY();
                if (showParameter >= 0) {
                    parameterBtnChecked();
                } else {
                    introduceBtnChecked();
                }
            }
        });
        mBinding.btnIntroduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.scrollViewContent.scrollTo(0, 0);
                introduceBtnChecked();
            }
        });
        mBinding.btnParameter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps so the parameter heading sits at the top. The scroll listener also fires,
                // but the state guards make its repeated styling a no-op.
                int y = (int) mBinding.tvParameter.getY();
                mBinding.scrollViewContent.scrollTo(0, y);
                parameterBtnChecked();
            }
        });
        mBinding.viewStarSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StarDetailActivity.this, SubUnityPlayerActivity.class);
                ActivityUtils.toSubUnityPlayerActivityWithName(StarDetailActivity.this, intent, mName, false);
            }
        });
    }

    /**
     * Starts false so the first introduceBtnChecked call in setData applies its styles.
     */
    private boolean mCurrentIsIntroduce = false;

    private void introduceBtnChecked() {
        if (mCurrentIsIntroduce) return;
        mCurrentIsIntroduce = true;
        mBinding.btnIntroduce.setTextColor(getResources().getColor(R.color.ff9c00));
        mBinding.btnIntroduce.setBackgroundResource(R.drawable.shape_bg_f2f2f2_radius_6);
        mBinding.btnIntroduce.getPaint().setFakeBoldText(true);
        mBinding.btnParameter.setTextColor(getResources().getColor(R.color.color666666));
        mBinding.btnParameter.setBackgroundResource(R.drawable.shape_bg_white_radius_6_right);
        mBinding.btnParameter.getPaint().setFakeBoldText(false);
    }

    private void parameterBtnChecked() {
        if (!mCurrentIsIntroduce) return;
        mCurrentIsIntroduce = false;
        mBinding.btnIntroduce.setTextColor(getResources().getColor(R.color.color666666));
        mBinding.btnIntroduce.setBackgroundResource(R.drawable.shape_bg_white_radius_6_left);
        mBinding.btnIntroduce.getPaint().setFakeBoldText(false);
        mBinding.btnParameter.setTextColor(getResources().getColor(R.color.ff9c00));
        mBinding.btnParameter.setBackgroundResource(R.drawable.shape_bg_f2f2f2_radius_6);
        mBinding.btnParameter.getPaint().setFakeBoldText(true);
    }

    public void showErrorUI() {
        if (isFinishing()) return;
        dismissLoading();
        // A status view appears only when there is no connection; for other errors the page just
        // stays as it is once loading is dismissed.
        if (!NetworkUtils.isConnected()) {
            mBinding.viewStatus.show(StatusView.TYPE_NO_NET);
        }
    }
}
