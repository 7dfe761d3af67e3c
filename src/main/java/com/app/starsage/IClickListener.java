/*
 * Click callback returning a boolean, plus a text variant that does nothing by default.
 */
package com.app.starsage;

import android.view.View;

public interface IClickListener {

    boolean onClick(View view);

    default void onClick(View view, String text){};

}
