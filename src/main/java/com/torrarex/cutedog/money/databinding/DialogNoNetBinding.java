/*
 * Binds the dialog_no_net layout, whose only required child is one image view, to a typed field
 * next to its root. inflate and bind follow the same flow as the other bindings: build or take a
 * tree, check the child, then construct.
 */
package com.torrarex.cutedog.money.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.seventh.round.bigword.R;

public final class DialogNoNetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView tvAgainLoad;

  public DialogNoNetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView tvAgainLoad) {
    this.rootView = rootView;
    this.tvAgainLoad = tvAgainLoad;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached first and then calling addView means the attach happens only when
    // requested, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_no_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoNetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With a single lookup, any failure here always reports this one id.
    missingId: {
      id = R.id.tv_again_load;
      ImageView tvAgainLoad = rootView.findViewById(id);
      if (tvAgainLoad == null) {
        break missingId;
      }

      // The root is cast without a type check, so a layout whose root is not a ConstraintLayout
      // fails with ClassCastException.
      return new DialogNoNetBinding((ConstraintLayout) rootView, tvAgainLoad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
