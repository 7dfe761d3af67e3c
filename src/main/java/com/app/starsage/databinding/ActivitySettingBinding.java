/*
 * Binds the activity_setting layout, whose root is a LinearLayout. Its views are the logout
 * button, title bar, check-version and clear-cache rows, avatar and nickname rows with their image
 * and text, and a cache-size text. inflate creates the tree, and bind resolves the nine children
 * in order, so a holder exists only when all of them are present.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;
import com.app.starsage.ui.view.CommonTitle;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, matching the cast in bind and the return type of getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final CommonTitle commonTitle;

  @NonNull
  public final FrameLayout flCheckVersion;

  @NonNull
  public final FrameLayout flClearCache;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RelativeLayout layoutAvatar;

  @NonNull
  public final RelativeLayout layoutNickname;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvNickname;

  /**
   * Called from bind alone, after each of the nine lookups has returned a view.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogout,
      @NonNull CommonTitle commonTitle, @NonNull FrameLayout flCheckVersion,
      @NonNull FrameLayout flClearCache, @NonNull ImageView ivAvatar,
      @NonNull RelativeLayout layoutAvatar, @NonNull RelativeLayout layoutNickname,
      @NonNull TextView tvCacheSize, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.commonTitle = commonTitle;
    this.flCheckVersion = flCheckVersion;
    this.flClearCache = flClearCache;
    this.ivAvatar = ivAvatar;
    this.layoutAvatar = layoutAvatar;
    this.layoutNickname = layoutNickname;
    this.tvCacheSize = tvCacheSize;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is the layout's top view because the inflater does not attach; with attachToParent
    // true, parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives all nine checks one shared exit: any null lookup breaks out, skips
    // the return and reaches the throw below with id still set.
    missingId: {
      id = R.id.btn_logout;
      Button btnLogout = rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.common_title;
      CommonTitle commonTitle = rootView.findViewById(id);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.fl_check_version;
      FrameLayout flCheckVersion = rootView.findViewById(id);
      if (flCheckVersion == null) {
        break missingId;
      }

      id = R.id.fl_clear_cache;
      FrameLayout flClearCache = rootView.findViewById(id);
      if (flClearCache == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layout_avatar;
      RelativeLayout layoutAvatar = rootView.findViewById(id);
      if (layoutAvatar == null) {
        break missingId;
      }

      id = R.id.layout_nickname;
      RelativeLayout layoutNickname = rootView.findViewById(id);
      if (layoutNickname == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView tvCacheSize = rootView.findViewById(id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      // A root of another class, such as one inflated from a different layout, makes this cast
      // throw ClassCastException.
      return new ActivitySettingBinding((LinearLayout) rootView, btnLogout, commonTitle,
          flCheckVersion, flClearCache, ivAvatar, layoutAvatar, layoutNickname, tvCacheSize,
          tvNickname);
    }
    // If tv_cache_size and tv_nickname are both missing, the message names only tv_cache_size, the
    // earlier of the two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
