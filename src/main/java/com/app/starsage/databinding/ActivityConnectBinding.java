/*
 * Holds typed references to the views of the activity_connect layout, whose root is a
 * NestedScrollView. Either inflate method inflates the layout and passes its root to bind. bind
 * finds btn_connect_wifi, common_title, layout_connect_select, tv_connect_tutorial and
 * view_connect_top in that order and throws for the first one that is absent. A returned instance
 * therefore never carries a null field.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;
import com.app.starsage.ui.view.CommonTitle;

/**
 * 连接页面
 */
public final class ActivityConnectBinding implements ViewBinding {
    /**
     * Returned by getRoot with its NestedScrollView type, so callers can use its scroll methods
     * without casting.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final Button btnConnectWifi;

    @NonNull
    public final CommonTitle commonTitle;

    @NonNull
    public final LinearLayout layoutConnectSelect;

    @NonNull
    public final TextView tvConnectTutorial;

    @NonNull
    public final View viewConnectTop;

    private ActivityConnectBinding(@NonNull NestedScrollView rootView,
                                   @NonNull Button btnConnectWifi, @NonNull CommonTitle commonTitle,
                                   @NonNull LinearLayout layoutConnectSelect, @NonNull TextView tvConnectTutorial,
                                   @NonNull View viewConnectTop) {
        this.rootView = rootView;
        this.btnConnectWifi = btnConnectWifi;
        this.commonTitle = commonTitle;
        this.layoutConnectSelect = layoutConnectSelect;
        this.tvConnectTutorial = tvConnectTutorial;
        this.viewConnectTop = viewConnectTop;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, the root is added through parent.addView after inflating, so
     * parent must not be null then. With false, parent only shapes the root's LayoutParams.
     */
    @NonNull
    public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_connect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityConnectBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The button is checked first here, so when both it and common_title are absent, only
            // btn_connect_wifi is reported.
            id = R.id.btn_connect_wifi;
            Button btnConnectWifi = rootView.findViewById(id);
            if (btnConnectWifi == null) {
                break missingId;
            }

            id = R.id.common_title;
            CommonTitle commonTitle = rootView.findViewById(id);
            if (commonTitle == null) {
                break missingId;
            }

            id = R.id.layout_connect_select;
            LinearLayout layoutConnectSelect = rootView.findViewById(id);
            if (layoutConnectSelect == null) {
                break missingId;
            }

            id = R.id.tv_connect_tutorial;
            TextView tvConnectTutorial = rootView.findViewById(id);
            if (tvConnectTutorial == null) {
                break missingId;
            }

            id = R.id.view_connect_top;
            View viewConnectTop = rootView.findViewById(id);
            if (viewConnectTop == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a NestedScrollView; otherwise
            // ClassCastException is thrown after all five lookups have succeeded.
            return new ActivityConnectBinding((NestedScrollView) rootView, btnConnectWifi, commonTitle,
                    layoutConnectSelect, tvConnectTutorial, viewConnectTop);
        }
        // Example: if only tv_connect_tutorial is absent, the first three lookups pass and id is
        // R.id.tv_connect_tutorial at the break. Its name, ending in id/tv_connect_tutorial, goes
        // into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
