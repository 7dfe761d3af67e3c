/*
 * Keeps a local viewing history in the app database, capped at MAX_HISTORY_LIST_SIZE rows. Each
 * read or write runs on a newly started thread. getHistoryByTimeDesc stores the query result in
 * mHistoryList and signals handler, which hands that list to the presenter when the message is
 * handled. insertHistory is static and needs no presenter.
 */
package com.app.starsage.model;

import android.os.Handler;
import android.os.Message;

import com.app.starsage.AppDatabase;
import com.app.starsage.entity.History;
import com.app.starsage.presenter.HistoryPresenter;

import java.util.List;

public class HistoryModel implements IModel<HistoryPresenter> {
    public static final int MAX_HISTORY_LIST_SIZE = 100;

    private HistoryPresenter mPresenter;
    private List<History> mHistoryList;

    @Override
    public void attachPresenter(HistoryPresenter presenter) {
        this.mPresenter = presenter;
    }

    public void getHistoryByTimeDesc() {
        new Thread() {
            @Override
            public void run() {
                super.run();

                // The list is assigned before the message is sent, so handleMessage reads the
                // result of this query.
                mHistoryList = AppDatabase.getInstance().historyDao().getAllByTimeDesc();
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this model, and
     * handleMessage runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only what value 0 is acted on, and 0 is the only value this class sends.
            if (msg.what == 0) {
                mPresenter.getHistorySuccess(mHistoryList);
            }
        }
    };

    public static void insertHistory(final History history) {
        new Thread() {
            @Override
            public void run() {
                super.run();

                AppDatabase.getInstance().historyDao().insert(history);

                List<History> historyList = AppDatabase.getInstance().historyDao().getAllByTimeDesc();

                // Drop the oldest entry once the limit is exceeded
                if (historyList.size() > MAX_HISTORY_LIST_SIZE) {
                    // getAllByTimeDesc lists the newest rows first, so the last index is the
                    // oldest row. Only one row is removed per insert: 101 rows after an insert
                    // drop back to 100.
                    AppDatabase.getInstance().historyDao().delete(
                            historyList.get(historyList.size() - 1)
                    );
                }
            }
        }.start();
    }
}
