/*
 * Shows the signed-in user's name, avatar and counts of posts, collected items and history
 * entries, and links each menu row to another screen or a web page. onViewCreated calls setData
 * once to register the user-info event observer and every click listener. Both onResume and a true
 * user-info event call setUserInfo, which sets the name and avatar at once, then reads the three
 * counts on a background thread and posts them back to the main thread. All methods reach views
 * through mBinding.
 */
package com.app.starsage.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.app.starsage.AppDatabase;
import com.app.starsage.UserManager;
import com.app.starsage.databinding.FragmentUserCenterBinding;
import com.app.starsage.entity.History;
import com.app.starsage.ui.activity.CollectActivity;
import com.app.starsage.ui.activity.FeedbackActivity;
import com.app.starsage.ui.activity.HistoryActivity;
import com.app.starsage.ui.activity.PostsActivity;
import com.app.starsage.ui.activity.SettingActivity;
import com.app.starsage.ui.activity.WebActivity;
import com.app.starsage.utils.Config;
import com.app.starsage.utils.ImageLoader;
import com.blankj.utilcode.util.ViewUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

public class UserCenterFragment extends BaseFragment{

    /**
     * Assigned in onCreateView; onResume checks it for null, while the other methods assume it is
     * already set.
     */
    private FragmentUserCenterBinding mBinding;

    @Override
    protected void initPresenter() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentUserCenterBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // setUserInfo dereferences mBinding directly, so the refresh is skipped while no view has
        // been inflated.
        if (mBinding == null) {
            return;
        }
        // Runs on every resume, so counts changed on the collect, history or posts screens are
        // read again when the user comes back.
        setUserInfo();
    }

    private void setData() {
        // The observer is tied to this view's lifecycle. Only a true value triggers a refresh,
        // and false is ignored.
        LiveEventBus.get("update_user_info", Boolean.class).observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLogin) {
                if (isLogin) {
                    setUserInfo();
                }
            }
        });

        //联系我们
        mBinding.layoutContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = Config.getContactUrl();
                // TextUtils.isEmpty is true for null as well as for an empty string, so in both
                // cases the tap does nothing.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", url);
                // Only this row passes is_contact_us; the rows that go through toWeb send the url
                // extra alone.
                intent.putExtra("is_contact_us", true);
                startActivity(intent);
            }
        });
        //意见反馈
        mBinding.layoutFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                getContext().startActivity(intent);
            }
        });
        //隐私协议
        mBinding.layoutPrivacyAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = Config.getPrivateAgreementUrl();
                // toWeb ignores a null or empty URL, so with no URL configured the tap does
                // nothing.
                toWeb(url);
            }
        });
        //用户协议
        mBinding.layoutUserProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = Config.getUserAgreementUrl();
                toWeb(url);
            }
        });
        //关于我们
        mBinding.layoutAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = Config.getAboutUsUrl();
                toWeb(url);
            }
        });
        //设置
        mBinding.layoutSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                getContext().startActivity(intent);
            }
        });
        //收藏
        mBinding.layoutCollected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CollectActivity.class);
                getContext().startActivity(intent);
            }
        });
        //足迹
        mBinding.layoutHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getContext(), HistoryActivity.class);
                getContext().startActivity(intent);
            }
        });
        //Posts
        mBinding.layoutPosts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PostsActivity.class);
                getContext().startActivity(intent);
            }
        });
        mBinding.layoutShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as toWeb, but the activity is started through the host activity rather
                // than through the fragment.
                String url = Config.getShopUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(getActivity(),WebActivity.class);
                intent.putExtra("url",url);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Fills the header: name and avatar synchronously on the calling thread, which must be the
     * main thread because views are touched, then the three counts asynchronously.
     */
    private void setUserInfo() {
        mBinding.tvName.setText(UserManager.getInstance().getUserName());
        ImageLoader.loadCircle(mBinding.ivAvatar, UserManager.getInstance().getAvatar());
        // A new thread is started on every call so the counts and the full history query stay off
        // the main thread; two quick refreshes run in parallel and whichever finishes last sets
        // the text.
        new Thread() {
            @Override
            public void run() {
                super.run();
                final int postsNum = UserManager.getInstance().getPosts();
                final int collectedNum = UserManager.getInstance().getCollectedNum();
                // The history count is the size of the whole list that getAll returns; a null list
                // counts as 0.
                List<History> list = AppDatabase.getInstance().historyDao().getAll();
                int historyNum = 0;
                if (list != null) {
                    historyNum = list.size();
                }
                // Effectively final copy so the anonymous Runnable below can capture it.
                final int finalHistoryNum = historyNum;
                // Views may only be changed on the main thread, so the counts are handed back
                // through ViewUtils.runOnUiThread.
                ViewUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached while the thread ran; with no
                        // activity the update is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        mBinding.tvPostsNum.setText(String.valueOf(postsNum));
                        mBinding.tvCollectedNum.setText(String.valueOf(collectedNum));
                        mBinding.tvHistoryNum.setText(String.valueOf(finalHistoryNum));
                    }
                });
            }
        }.start();
    }

    /**
     * Shared by the privacy, user agreement and about rows: opens WebActivity with the URL under
     * the url extra, or does nothing for a null or empty URL.
     */
    private void toWeb(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
