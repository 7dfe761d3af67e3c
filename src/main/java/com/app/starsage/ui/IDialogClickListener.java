/*
 * Callback pair for a dialog's positive and negative actions, each given the clicked view.
 */
package com.app.starsage.ui;

import android.view.View;

public interface IDialogClickListener {
    void positive(View view);

    void negative(View view);
}
