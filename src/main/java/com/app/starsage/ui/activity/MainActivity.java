/*
 * Hosts the four main tabs in a ViewPager whose swiping is disabled, so pages change only through
 * the TabLayout. mFragments, mTitles, mIcons and the size table in getCustomTab are parallel by
 * tab index, and each must keep four entries. setData builds the fragments before the tabs, then
 * starts push setup, a version check and a user info request; user info is fetched again on each
 * "posts_num_changed" event. The version check may show an update dialog. Back needs two presses
 * within 2.5 seconds to close every activity.
 */
package com.app.starsage.ui.activity;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.app.starsage.R;
import com.app.starsage.databinding.ActivityMainBinding;
import com.app.starsage.entity.CheckVersionEntity;
import com.app.starsage.presenter.CheckVersionPresenter;
import com.app.starsage.presenter.MainPresenter;
import com.app.starsage.ui.ICheckVersionView;
import com.app.starsage.ui.IView;
import com.app.starsage.ui.fragment.HomeFragment;
import com.app.starsage.ui.fragment.StarryFragment;
import com.app.starsage.ui.fragment.TodayVisibleFragment;
import com.app.starsage.ui.fragment.UpdateDialogFragment;
import com.app.starsage.ui.fragment.UserCenterFragment;
import com.app.starsage.utils.InitSDKUtils;
import com.app.starsage.utils.StatusBarUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class MainActivity extends BaseActivity implements IView, ICheckVersionView {

    /**
     * Indexed by tab position; the order must match mFragments and mIcons.
     */
    private String[] mTitles = new String[]{"设备", "今日可见", "星空之城", "我的"};
    private int[] mIcons = new int[]{R.drawable.ic_tab_home_selector, R.drawable.ic_tab_today_visible_selector,
            R.drawable.ic_tab_starry_selector, R.drawable.ic_tab_user_center_selector};
    private ActivityMainBinding binding;
    /**
     * Time of the last back press that showed the exit prompt; it starts at 0, so the first press
     * always prompts.
     */
    private long mExitTime;
    private CheckVersionPresenter mCheckVersionPresenter;
    private MainPresenter mMainPresenter;
    /**
     * Set in setupStatusBarView; onPageSelected hides or shows it, and skips the whole status bar
     * change while it is null.
     */
    private View mStatusBarView;
    private Fragment[] mFragments;

    @Override
    protected View createContentView() {
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected boolean isSetStatusBar() {
        return true;
    }

    @Override
    protected void setupStatusBarView() {
        mStatusBarView = StatusBarUtils.setupStatusBarView(this, R.color.white, R.color.color_d5d5d5);
        StatusBarUtils.setStatusBarTextColor(this, true);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initPresenter() {
        // setData calls both presenters, so they must be attached before it runs.
        mMainPresenter = new MainPresenter();
        mMainPresenter.attachView(this);
        mCheckVersionPresenter = new CheckVersionPresenter();
        mCheckVersionPresenter.attachView(this);
    }

    private void initFragment() {
        mFragments = new Fragment[]{new HomeFragment(), new TodayVisibleFragment(),
                new StarryFragment(), new UserCenterFragment()};
    }

    @Override
    protected void setData() {
        // Must come first: setTabLayout reads mFragments.length, and the adapter returns these
        // instances.
        initFragment();
        setTabLayout();
        InitSDKUtils.initPush();
        mCheckVersionPresenter.checkVersion();
        mMainPresenter.getUserInfo();
        LiveEventBus.get("posts_num_changed", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                mMainPresenter.getUserInfo();
            }
        });
    }

    private void setTabLayout() {

        for (int i = 0; i < mFragments.length; i++) {
            binding.mainTabLayout.addTab(binding.mainTabLayout.newTab());
        }

        binding.mainViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the same pre-built fragment for a position on every call rather than
                // creating a new one.
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }

            // Left empty without calling super, so the adapter never detaches a page's fragment
            // and every visited tab keeps its fragment attached.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        });
        // Consuming every touch stops swiping; setupWithViewPager still moves pages when a tab is
        // selected.
        binding.mainViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //禁止viewpager滑动
                return true;
            }
        });
        binding.mainViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //设置状态栏
                if (mStatusBarView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // First child of the content frame, the root of the layout set as the content
                    // view.
                    ViewGroup rootView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                    if (rootView != null) {
                        // Tab 3 holds UserCenterFragment, which lays out under the status bar with
                        // the custom bar hidden and dark status icons. Other tabs restore window
                        // fitting and the custom bar, and call setStatusBarTextColor again.
                        if (position == 3) {
                            rootView.setFitsSystemWindows(false);
                            mStatusBarView.setVisibility(View.GONE);
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        } else {
                            rootView.setFitsSystemWindows(true);
                            mStatusBarView.setVisibility(View.VISIBLE);
                            StatusBarUtils.setStatusBarTextColor(MainActivity.this, true);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With autoRefresh false, the tabs are built from the adapter's count and page titles
        // once, not on later adapter changes.
        binding.mainTabLayout.setupWithViewPager(binding.mainViewPager, false);
        // Recolors the text in each tab's custom view; the loop below attaches those views before
        // any user selection, so getCustomView is not null here.
        binding.mainTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView textView = view.findViewById(R.id.tv_main_tab);
                textView.setTextColor(getResources().getColor(R.color.main_tab_title_selected));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView textView = view.findViewById(R.id.tv_main_tab);
                textView.setTextColor(getResources().getColor(R.color.main_tab_title_unselected));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // getTabAt(i) relies on the four tabs created from the adapter above.
        for (int i = 0; i < mTitles.length; i++) {
            binding.mainTabLayout.getTabAt(i).setCustomView(getCustomTab(mIcons[i], mTitles[i], i));
        }
    }

    private View getCustomTab(int iconId, String title, int index) {
        // Icon width and height in dp for each tab index, in tab order.
        float[][] dp = {{18.67f, 20.67f},
                {20, 20},
                {19.33f, 19.33f},
                {19.33f, 20.67f}};
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_main_tab, null);
        ImageView imageView = view.findViewById(R.id.iv_main_tab);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // Sizes are scaled up by 5%: tab 0 width 18.67dp at density 3 gives dp2px 56, times 1.05
        // is 58.8, cast to 58px.
        lp.width = (int) (1.05f * SizeUtils.dp2px(dp[index][0]));
        lp.height = (int) (1.05f * SizeUtils.dp2px(dp[index][1]));
        imageView.setLayoutParams(lp);
        TextView textView = view.findViewById(R.id.tv_main_tab);
        // Tab 0 is already selected before the listener above is added, so it never receives
        // onTabSelected; its selected color is set here instead.
        textView.setTextColor(getResources().getColor(index == 0 ? R.color.main_tab_title_selected :
                R.color.main_tab_title_unselected));
        imageView.setBackgroundResource(iconId);
        textView.setText(title);
        return view;
    }

    @Override
    public void checkVersionSuccess(CheckVersionEntity entity) {
        // updateType 0 shows nothing; 1 shows the dialog at most once per calendar day; any other
        // value shows it on every check.
        if (entity.getData() == null) {
            return;
        }
        int updateType = entity.getData().getUpdateType();
        if (updateType == 0) {
            return;
        }
        if (updateType == 1) {
            // The default of -1 is not today, so the first check with type 1 always shows the
            // dialog.
            long time = SPUtils.getInstance().getLong("show_update_time", -1);
            boolean isToday = TimeUtils.isToday(time);
            if (isToday) {
                return;
            }
        }
        UpdateDialogFragment dialogFragment = new UpdateDialogFragment(entity.getData());
        try {
            // The show time is saved only if show() does not throw; a failure is printed, and the
            // dialog can appear again on a later check.
            dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
            SPUtils.getInstance().put("show_update_time",System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkVersionFailed() {

    }

    @Override
    public void onBackPressed() {
        // A press at 10000ms prompts. A press at 12000ms is 2000ms later and exits, while one at
        // 13000ms would prompt again.
        if ((System.currentTimeMillis() - mExitTime) > 2500) {
            ToastUtils.showShort("再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            ActivityUtils.finishAllActivities();
        }
    }
}
