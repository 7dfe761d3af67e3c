/*
 * Gives the activity_star_detail layout typed handles on fourteen views under a RelativeLayout
 * root: two buttons, an image, two layouts, a parameter list, a nested scroll area, four text
 * views, two plain views and a status view. inflate builds the tree without attaching and passes
 * its root to bind. bind checks the ids one after another and either returns a holder whose fields
 * all point at found views or throws naming the first absent id.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;
import com.app.starsage.ui.StatusView;

public final class ActivityStarDetailBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot as a RelativeLayout, the same type bind casts to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnIntroduce;

  @NonNull
  public final Button btnParameter;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final LinearLayout layoutType;

  @NonNull
  public final RecyclerView rvParameter;

  @NonNull
  public final NestedScrollView scrollViewContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvParameter;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final View viewBack;

  @NonNull
  public final View viewStarSearch;

  @NonNull
  public final StatusView viewStatus;

  /**
   * Private; bind calls it once all fourteen lookups have succeeded, so no field is left null.
   */
  private ActivityStarDetailBinding(@NonNull RelativeLayout rootView, @NonNull Button btnIntroduce,
      @NonNull Button btnParameter, @NonNull ImageView ivImage, @NonNull RelativeLayout layoutTitle,
      @NonNull LinearLayout layoutType, @NonNull RecyclerView rvParameter,
      @NonNull NestedScrollView scrollViewContent, @NonNull TextView tvContent,
      @NonNull TextView tvParameter, @NonNull TextView tvTitle, @NonNull TextView tvType,
      @NonNull View viewBack, @NonNull View viewStarSearch, @NonNull StatusView viewStatus) {
    this.rootView = rootView;
    this.btnIntroduce = btnIntroduce;
    this.btnParameter = btnParameter;
    this.ivImage = ivImage;
    this.layoutTitle = layoutTitle;
    this.layoutType = layoutType;
    this.rvParameter = rvParameter;
    this.scrollViewContent = scrollViewContent;
    this.tvContent = tvContent;
    this.tvParameter = tvParameter;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.viewBack = viewBack;
    this.viewStarSearch = viewStarSearch;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the tree stands alone until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false here, root is the layout's top view rather than the parent, which
    // is what bind needs for its cast.
    View root = inflater.inflate(R.layout.activity_star_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStarDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the code after it can still read the last id tried.
    int id;
    missingId: {
      // Lookups run in declaration order from btn_introduce to view_status; reordering them
      // changes which id is reported when several are missing.
      id = R.id.btn_introduce;
      Button btnIntroduce = rootView.findViewById(id);
      if (btnIntroduce == null) {
        break missingId;
      }

      id = R.id.btn_parameter;
      Button btnParameter = rootView.findViewById(id);
      if (btnParameter == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.layout_title;
      RelativeLayout layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.layout_type;
      LinearLayout layoutType = rootView.findViewById(id);
      if (layoutType == null) {
        break missingId;
      }

      id = R.id.rv_parameter;
      // findViewById returns the view already cast to RecyclerView, so a view with this id but of
      // another class throws ClassCastException here.
      RecyclerView rvParameter = rootView.findViewById(id);
      if (rvParameter == null) {
        break missingId;
      }

      id = R.id.scroll_view_content;
      NestedScrollView scrollViewContent = rootView.findViewById(id);
      if (scrollViewContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_parameter;
      TextView tvParameter = rootView.findViewById(id);
      if (tvParameter == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.view_back;
      View viewBack = rootView.findViewById(id);
      if (viewBack == null) {
        break missingId;
      }

      id = R.id.view_star_search;
      View viewStarSearch = rootView.findViewById(id);
      if (viewStarSearch == null) {
        break missingId;
      }

      id = R.id.view_status;
      // StatusView is the app's own class, so the view with id view_status must be that class or a
      // subclass of it.
      StatusView viewStatus = rootView.findViewById(id);
      if (viewStatus == null) {
        break missingId;
      }

      // Calling bind on a view that is not a RelativeLayout fails at this cast, even when all
      // fourteen children are found.
      return new ActivityStarDetailBinding((RelativeLayout) rootView, btnIntroduce, btnParameter,
          ivImage, layoutTitle, layoutType, rvParameter, scrollViewContent, tvContent, tvParameter,
          tvTitle, tvType, viewBack, viewStarSearch, viewStatus);
    }
    // For a missing view_star_search, for example, the name has the form
    // com.app.starsage:id/view_star_search and is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
