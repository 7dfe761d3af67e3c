/*
 * List item click callback giving the clicked view and its adapter position.
 */
package com.app.starsage.ui;

import android.view.View;

public interface IItemClickListener {
    void onClick(View view,int position);
}
