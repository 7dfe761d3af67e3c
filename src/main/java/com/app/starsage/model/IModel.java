/*
 * Binds each model to exactly one presenter type through attachPresenter.
 */
package com.app.starsage.model;

import com.app.starsage.presenter.IPresenter;

public interface IModel<T extends IPresenter> {

    void attachPresenter(T presenter);
}
