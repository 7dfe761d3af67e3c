/*
 * A presenter is bound to its view type, which must extend IView, through attachView.
 */
package com.app.starsage.presenter;

import com.app.starsage.ui.IView;

public interface IPresenter<T extends IView> {

    void attachView(T view);

}
