/*
 * Loads the stars visible today for the user's location, handling the first page and later pages
 * differently. getData sends page, uid and optional rounded coordinates. The callback hands the
 * whole data object to the presenter for page 1 but only the viewStar list for later pages. failed
 * routes every failure to the first-page or load-more method by the same page test.
 */
package com.app.starsage.model;

import com.app.starsage.UserManager;
import com.app.starsage.entity.TodayVisibleEntity;
import com.app.starsage.net.HttpUtils;
import com.app.starsage.net.RequestParams;
import com.app.starsage.presenter.TodayVisiblePresenter;

import java.math.BigDecimal;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodayVisibleModel implements IModel<TodayVisiblePresenter> {
    private TodayVisiblePresenter mPresenter;

    @Override
    public void attachPresenter(TodayVisiblePresenter presenter) {
        mPresenter = presenter;
    }

    public void getData(int page, double longitude, double latitude) {
        RequestParams params = new RequestParams();
        params.addParams("page", String.valueOf(page));
        params.addParams("uid", UserManager.getInstance().getUid());
        addLocationParams(params, longitude, latitude);
        HttpUtils.getApiService().starIndex(params.getMap()).enqueue(new Callback<TodayVisibleEntity>() {
            @Override
            public void onResponse(Call<TodayVisibleEntity> call, Response<TodayVisibleEntity> response) {
                TodayVisibleEntity body = response.body();
                if (response.isSuccessful() && body != null && body.getData() != null) {
                    if (page == 1) {
                        mPresenter.getDataSuccess(body.getData());
                    } else {
                        // Later pages need only the star list, so a null list counts as failure
                        // while an empty list is still passed on as success.
                        List<TodayVisibleEntity.DataDTO.ViewStarDTO> viewStar = body.getData().getViewStar();
                        if (viewStar == null) {
                            failed(page);
                        } else {
                            mPresenter.getMoreDataSuccess(viewStar);
                        }
                    }
                } else {
                    failed(page);
                }
            }

            @Override
            public void onFailure(Call<TodayVisibleEntity> call, Throwable t) {
                failed(page);
            }
        });
    }

    /**
     * Page 1 and later pages fail into different presenter methods, matching the split in
     * onResponse.
     */
    private void failed(int page) {
        if (page == 1) {
            mPresenter.getDataFailed();
        } else {
            mPresenter.getMoreDataFailed();
        }
    }

    private void addLocationParams(RequestParams params, double longitude, double latitude) {
        // Only nonzero coordinates are sent; an exact 0 leaves out that key, so a true zero
        // longitude or latitude never reaches the server.
        if (longitude != 0) {
            params.addParams("lon", String.valueOf(getDoubleValue(longitude)));
        }
        if (latitude != 0) {
            params.addParams("lat", String.valueOf(getDoubleValue(latitude)));
        }
    }
    private double getDoubleValue(double coordinate) {
        // valueOf starts from the double's shortest decimal form, so 116.48 gives 116.4 and -39.97
        // gives -39.9, because ROUND_DOWN cuts toward zero.
        BigDecimal bigDecimal = BigDecimal.valueOf(coordinate);
        return bigDecimal.setScale(1, BigDecimal.ROUND_DOWN).doubleValue();//舍一保一位小数
    }
}
