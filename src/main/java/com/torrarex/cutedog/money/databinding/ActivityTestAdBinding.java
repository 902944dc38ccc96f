/*
 * Binds the activity_test_ad layout to three typed child fields plus its root. inflate builds the
 * tree and hands it to bind, and bind looks up each child in a fixed order before building the
 * binding. Because every lookup is checked first, callers can use all fields without null checks.
 */
package com.torrarex.cutedog.money.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.seventh.round.bigword.R;

public final class ActivityTestAdBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final Button btRequest;

  @NonNull
  public final Button btShow;

  @NonNull
  public final FrameLayout flTest;

  public ActivityTestAdBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button btRequest,
      @NonNull Button btShow, @NonNull FrameLayout flTest) {
    this.rootView = rootView;
    this.btRequest = btRequest;
    this.btShow = btShow;
    this.flTest = flTest;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when a parent is given, which still lets the inflater
    // size it for that parent; attaching is left to addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestAdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break anywhere in this block skips the constructor and falls through to the throw, so the
    // first missing view in lookup order is the one reported.
    missingId: {
      id = R.id.bt_request;
      Button btRequest = rootView.findViewById(id);
      if (btRequest == null) {
        break missingId;
      }

      id = R.id.bt_show;
      Button btShow = rootView.findViewById(id);
      if (btShow == null) {
        break missingId;
      }

      id = R.id.fl_test;
      FrameLayout flTest = rootView.findViewById(id);
      if (flTest == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed; a root of another type fails here
      // with ClassCastException.
      return new ActivityTestAdBinding((LinearLayoutCompat) rootView, btRequest, btShow, flTest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
