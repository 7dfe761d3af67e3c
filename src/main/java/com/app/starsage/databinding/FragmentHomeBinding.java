/*
 * Binds the home layout, whose root is a RelativeLayout, to twelve final view fields: a Button,
 * three ImageViews, a RelativeLayout, a LinearLayout, a ConstraintLayout, three TextViews, a plain
 * View and a ViewPager. The inflate overloads inflate the layout, optionally attach it to a
 * parent, and pass the tree to bind. bind looks up each id once and either returns a fully
 * populated object or throws, naming the first absent id.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.app.starsage.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnConnect;

  /**
   * btnFinderscope and btnLearn are typed ImageView, not Button, because bind looks them up with
   * that type; only ImageView and View methods are available on them.
   */
  @NonNull
  public final ImageView btnFinderscope;

  @NonNull
  public final ImageView btnLearn;

  @NonNull
  public final ImageView ivHomeLogo;

  @NonNull
  public final RelativeLayout layoutCurrentModel;

  @NonNull
  public final LinearLayout layoutSpots;

  @NonNull
  public final ConstraintLayout layoutToConnect;

  @NonNull
  public final TextView tvCurrentModel;

  @NonNull
  public final TextView tvHowToConnect;

  @NonNull
  public final TextView tvSelectModelTip;

  /**
   * Typed as plain View, so any view class in the layout satisfies the lookup, but only View
   * methods are available without a cast.
   */
  @NonNull
  public final View viewExpand;

  @NonNull
  public final ViewPager vpPic;

  /**
   * Called only by bind after all twelve lookups have returned non-null views.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnConnect,
      @NonNull ImageView btnFinderscope, @NonNull ImageView btnLearn,
      @NonNull ImageView ivHomeLogo, @NonNull RelativeLayout layoutCurrentModel,
      @NonNull LinearLayout layoutSpots, @NonNull ConstraintLayout layoutToConnect,
      @NonNull TextView tvCurrentModel, @NonNull TextView tvHowToConnect,
      @NonNull TextView tvSelectModelTip, @NonNull View viewExpand, @NonNull ViewPager vpPic) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.btnFinderscope = btnFinderscope;
    this.btnLearn = btnLearn;
    this.ivHomeLogo = ivHomeLogo;
    this.layoutCurrentModel = layoutCurrentModel;
    this.layoutSpots = layoutSpots;
    this.layoutToConnect = layoutToConnect;
    this.tvCurrentModel = tvCurrentModel;
    this.tvHowToConnect = tvHowToConnect;
    this.tvSelectModelTip = tvSelectModelTip;
    this.viewExpand = viewExpand;
    this.vpPic = vpPic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent only supplies layout params, so root
    // stays the RelativeLayout that bind expects.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A null parent together with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a RelativeLayout, but only after every id has
   * been found.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break leaves id set to the failed lookup, which the code after the block names in its
    // exception.
    missingId: {
      // The order decides what is reported: if btn_learn and vp_pic are both missing, the
      // exception names btn_learn.
      id = R.id.btn_connect;
      Button btnConnect = rootView.findViewById(id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btn_finderscope;
      ImageView btnFinderscope = rootView.findViewById(id);
      if (btnFinderscope == null) {
        break missingId;
      }

      id = R.id.btn_learn;
      ImageView btnLearn = rootView.findViewById(id);
      if (btnLearn == null) {
        break missingId;
      }

      id = R.id.iv_home_logo;
      ImageView ivHomeLogo = rootView.findViewById(id);
      if (ivHomeLogo == null) {
        break missingId;
      }

      id = R.id.layout_current_model;
      RelativeLayout layoutCurrentModel = rootView.findViewById(id);
      if (layoutCurrentModel == null) {
        break missingId;
      }

      id = R.id.layout_spots;
      LinearLayout layoutSpots = rootView.findViewById(id);
      if (layoutSpots == null) {
        break missingId;
      }

      id = R.id.layout_to_connect;
      ConstraintLayout layoutToConnect = rootView.findViewById(id);
      if (layoutToConnect == null) {
        break missingId;
      }

      id = R.id.tv_current_model;
      TextView tvCurrentModel = rootView.findViewById(id);
      if (tvCurrentModel == null) {
        break missingId;
      }

      id = R.id.tv_how_to_connect;
      TextView tvHowToConnect = rootView.findViewById(id);
      if (tvHowToConnect == null) {
        break missingId;
      }

      id = R.id.tv_select_model_tip;
      TextView tvSelectModelTip = rootView.findViewById(id);
      if (tvSelectModelTip == null) {
        break missingId;
      }

      id = R.id.view_expand;
      View viewExpand = rootView.findViewById(id);
      if (viewExpand == null) {
        break missingId;
      }

      id = R.id.vp_pic;
      ViewPager vpPic = rootView.findViewById(id);
      if (vpPic == null) {
        break missingId;
      }

      return new FragmentHomeBinding((RelativeLayout) rootView, btnConnect, btnFinderscope,
          btnLearn, ivHomeLogo, layoutCurrentModel, layoutSpots, layoutToConnect, tvCurrentModel,
          tvHowToConnect, tvSelectModelTip, viewExpand, vpPic);
    }
    // Reached only through a break; produces a name such as "com.app.starsage:id/btn_learn" for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
