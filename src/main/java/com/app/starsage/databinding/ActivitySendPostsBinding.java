/*
 * Collects the nine views of the activity_send_posts layout under a ConstraintLayout root: the
 * add-picture image, send button, text input, picture scroll strip and container, device row, two
 * text views and a close view. inflate builds the tree without attaching and optionally adds it to
 * a parent. bind then looks the views up one by one and either returns the filled holder or throws
 * on the first absent id.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;

public final class ActivitySendPostsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addPic;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final HorizontalScrollView ivContainer;

  @NonNull
  public final RelativeLayout layoutDevice;

  @NonNull
  public final LinearLayout llPicContainer;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvLimit;

  @NonNull
  public final View viewClose;

  /**
   * Only bind reaches this constructor, after all nine lookups succeed, so the public fields are
   * never null once a holder exists.
   */
  private ActivitySendPostsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addPic,
      @NonNull Button btnSend, @NonNull EditText etContent,
      @NonNull HorizontalScrollView ivContainer, @NonNull RelativeLayout layoutDevice,
      @NonNull LinearLayout llPicContainer, @NonNull TextView tvDevice, @NonNull TextView tvLimit,
      @NonNull View viewClose) {
    this.rootView = rootView;
    this.addPic = addPic;
    this.btnSend = btnSend;
    this.etContent = etContent;
    this.ivContainer = ivContainer;
    this.layoutDevice = layoutDevice;
    this.llPicContainer = llPicContainer;
    this.tvDevice = tvDevice;
    this.tvLimit = tvLimit;
    this.viewClose = viewClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendPostsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout attributes such as layout_width on the root have no container to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_send_posts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendPostsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are used as declared in the layout, mixing camelCase (addPic, ivContainer) with
      // underscores (btn_send, ll_picContainer); field names drop the underscores, so
      // ll_picContainer becomes llPicContainer.
      id = R.id.addPic;
      ImageView addPic = rootView.findViewById(id);
      if (addPic == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.ivContainer;
      // The generic findViewById casts to HorizontalScrollView, so a view with this id but of
      // another class throws ClassCastException, not the missing-view error.
      HorizontalScrollView ivContainer = rootView.findViewById(id);
      if (ivContainer == null) {
        break missingId;
      }

      id = R.id.layout_device;
      RelativeLayout layoutDevice = rootView.findViewById(id);
      if (layoutDevice == null) {
        break missingId;
      }

      id = R.id.ll_picContainer;
      LinearLayout llPicContainer = rootView.findViewById(id);
      if (llPicContainer == null) {
        break missingId;
      }

      id = R.id.tv_device;
      TextView tvDevice = rootView.findViewById(id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      TextView tvLimit = rootView.findViewById(id);
      if (tvLimit == null) {
        break missingId;
      }

      id = R.id.view_close;
      View viewClose = rootView.findViewById(id);
      if (viewClose == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, because it is cast here before the constructor runs.
      return new ActivitySendPostsBinding((ConstraintLayout) rootView, addPic, btnSend, etContent,
          ivContainer, layoutDevice, llPicContainer, tvDevice, tvLimit, viewClose);
    }
    // Reached only by a break; id is the first id in the order above whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
