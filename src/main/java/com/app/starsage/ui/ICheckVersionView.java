/*
 * View callbacks for a version check: success receives the response entity, failure receives
 * nothing.
 */
package com.app.starsage.ui;

import com.app.starsage.entity.CheckVersionEntity;

public interface ICheckVersionView extends IView {
    void checkVersionSuccess(CheckVersionEntity responseBody);

    void checkVersionFailed();
}
