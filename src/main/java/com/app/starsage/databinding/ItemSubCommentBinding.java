/*
 * Turns the item_sub_comment layout into a holder with typed access to its LinearLayout root and
 * the one TextView inside it. Both inflate overloads end in bind, which finds the child by id and
 * either builds the holder or throws naming the absent id, so a constructed holder never carries a
 * null view.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;

public final class ItemSubCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvComment;

  private ItemSubCommentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvComment) {
    this.rootView = rootView;
    this.tvComment = tvComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only supplies layout params; attaching happens below, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_sub_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_comment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      return new ItemSubCommentBinding((LinearLayout) rootView, tvComment);
    }
    // getResourceName yields the full name, for example com.app.starsage:id/tv_comment, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
