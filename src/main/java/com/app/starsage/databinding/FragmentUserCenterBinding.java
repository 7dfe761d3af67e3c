/*
 * Gives typed, final references to the views of the user center layout, so callers never look them
 * up by hand. Both inflate methods build the view tree and then call bind, and a caller that
 * already holds an inflated root can call bind directly. bind looks up all fifteen child views by
 * id in a fixed order, then passes them with the root to the private constructor. An instance
 * therefore exists only when every required view was found, and its fields stay tied to that one
 * view tree.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;

public final class FragmentUserCenterBinding implements ViewBinding {
  /**
   * The outermost view of the layout, kept private and exposed only through getRoot, which returns
   * it typed as NestedScrollView rather than as a plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RelativeLayout layoutAboutUs;

  @NonNull
  public final LinearLayout layoutCollected;

  @NonNull
  public final RelativeLayout layoutContactUs;

  @NonNull
  public final RelativeLayout layoutFeedback;

  @NonNull
  public final LinearLayout layoutHistory;

  @NonNull
  public final LinearLayout layoutPosts;

  @NonNull
  public final RelativeLayout layoutPrivacyAgreement;

  @NonNull
  public final RelativeLayout layoutSetting;

  @NonNull
  public final RelativeLayout layoutShop;

  @NonNull
  public final RelativeLayout layoutUserProtocol;

  @NonNull
  public final TextView tvCollectedNum;

  @NonNull
  public final TextView tvHistoryNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPostsNum;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every argument is non-null.
   */
  private FragmentUserCenterBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivAvatar,
      @NonNull RelativeLayout layoutAboutUs, @NonNull LinearLayout layoutCollected,
      @NonNull RelativeLayout layoutContactUs, @NonNull RelativeLayout layoutFeedback,
      @NonNull LinearLayout layoutHistory, @NonNull LinearLayout layoutPosts,
      @NonNull RelativeLayout layoutPrivacyAgreement, @NonNull RelativeLayout layoutSetting,
      @NonNull RelativeLayout layoutShop, @NonNull RelativeLayout layoutUserProtocol,
      @NonNull TextView tvCollectedNum, @NonNull TextView tvHistoryNum, @NonNull TextView tvName,
      @NonNull TextView tvPostsNum) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.layoutAboutUs = layoutAboutUs;
    this.layoutCollected = layoutCollected;
    this.layoutContactUs = layoutContactUs;
    this.layoutFeedback = layoutFeedback;
    this.layoutHistory = layoutHistory;
    this.layoutPosts = layoutPosts;
    this.layoutPrivacyAgreement = layoutPrivacyAgreement;
    this.layoutSetting = layoutSetting;
    this.layoutShop = layoutShop;
    this.layoutUserProtocol = layoutUserProtocol;
    this.tvCollectedNum = tvCollectedNum;
    this.tvHistoryNum = tvHistoryNum;
    this.tvName = tvName;
    this.tvPostsNum = tvPostsNum;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has nothing to build the root's layout params against, and the
   * returned view is left detached.
   */
  @NonNull
  public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the inflated root instead of the parent. A
    // non-null parent still lets it create matching layout params. Attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_user_center, parent, false);
    // A true flag requires a non-null parent. The root is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserCenterBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that when the block is left early it still holds the id of the
    // view that was not found.
    int id;
    // Breaking out of this labeled block is the only way to reach the error code after it. A run
    // in which every view is found returns from inside the block.
    missingId: {
      // findViewById also matches the root itself and searches its whole subtree, so a view at any
      // depth is found. If several views share an id, the first match in the search is used.
      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      // Lookups stop at the first missing view, so only one id is reported even if several are
      // absent. For example, if iv_avatar is found but layout_about_us is not, id equals
      // R.id.layout_about_us when the break runs.
      id = R.id.layout_about_us;
      RelativeLayout layoutAboutUs = rootView.findViewById(id);
      if (layoutAboutUs == null) {
        break missingId;
      }

      id = R.id.layout_collected;
      LinearLayout layoutCollected = rootView.findViewById(id);
      if (layoutCollected == null) {
        break missingId;
      }

      id = R.id.layout_contact_us;
      RelativeLayout layoutContactUs = rootView.findViewById(id);
      if (layoutContactUs == null) {
        break missingId;
      }

      id = R.id.layout_feedback;
      RelativeLayout layoutFeedback = rootView.findViewById(id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.layout_history;
      LinearLayout layoutHistory = rootView.findViewById(id);
      if (layoutHistory == null) {
        break missingId;
      }

      id = R.id.layout_posts;
      LinearLayout layoutPosts = rootView.findViewById(id);
      if (layoutPosts == null) {
        break missingId;
      }

      id = R.id.layout_privacy_agreement;
      RelativeLayout layoutPrivacyAgreement = rootView.findViewById(id);
      if (layoutPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.layout_setting;
      RelativeLayout layoutSetting = rootView.findViewById(id);
      if (layoutSetting == null) {
        break missingId;
      }

      id = R.id.layout_shop;
      RelativeLayout layoutShop = rootView.findViewById(id);
      if (layoutShop == null) {
        break missingId;
      }

      id = R.id.layout_user_protocol;
      RelativeLayout layoutUserProtocol = rootView.findViewById(id);
      if (layoutUserProtocol == null) {
        break missingId;
      }

      id = R.id.tv_collected_num;
      TextView tvCollectedNum = rootView.findViewById(id);
      if (tvCollectedNum == null) {
        break missingId;
      }

      id = R.id.tv_history_num;
      TextView tvHistoryNum = rootView.findViewById(id);
      if (tvHistoryNum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_posts_num;
      TextView tvPostsNum = rootView.findViewById(id);
      if (tvPostsNum == null) {
        break missingId;
      }

      // This cast throws ClassCastException if bind receives a root that is not a
      // NestedScrollView, even when every child view was found.
      return new FragmentUserCenterBinding((NestedScrollView) rootView, ivAvatar, layoutAboutUs,
          layoutCollected, layoutContactUs, layoutFeedback, layoutHistory, layoutPosts,
          layoutPrivacyAgreement, layoutSetting, layoutShop, layoutUserProtocol, tvCollectedNum,
          tvHistoryNum, tvName, tvPostsNum);
    }
    // Converts the numeric id into its resource name, of the form package:id/entry, so the message
    // names the layout id. In the example above, the name would end in id/layout_about_us.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown on purpose instead of letting a null reach a field that is declared NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
