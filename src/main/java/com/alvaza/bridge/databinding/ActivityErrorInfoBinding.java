/*
 * Typed holder for the views of layout activity_error_info: a ConstraintLayout root, the bt_finish
 * button and the tv_info text view. inflate always inflates without attaching, adds the root to
 * the parent itself if asked, then goes through bind. bind looks up each required id in turn and
 * throws NullPointerException naming the first one it cannot find.
 */
package com.alvaza.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvaza.bridge.R;

public final class ActivityErrorInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btFinish;

  @NonNull
  public final TextView tvInfo;

  public ActivityErrorInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btFinish,
      @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.btFinish = btFinish;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityErrorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityErrorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_error_info, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityErrorInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each missing view breaks out with id still holding the id it failed on, so the error names
    // that view; success returns from inside the block.
    missingId: {
      id = R.id.bt_finish;
      Button btFinish = rootView.findViewById(id);
      if (btFinish == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new ActivityErrorInfoBinding((ConstraintLayout) rootView, btFinish, tvInfo);
    }
    // getResourceName gives the full "package:type/entry" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
