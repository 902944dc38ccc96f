/*
 * Typed view holder for layout_net_error. inflate inflates without attaching, adds the root to the
 * parent when asked, and passes the root to bind. bind finds the error panel and then the loading
 * panel by id. The root must be a FrameLayout, or the cast in bind throws.
 */
package com.model.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.model.base.R;

/**
 * Holds the loading and error panels of layout_net_error. bind() fails if either is absent.
 */
public final class LayoutNetErrorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final LinearLayout llLoading;

  public LayoutNetErrorBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llError,
      @NonNull LinearLayout llLoading) {
    this.rootView = rootView;
    this.llError = llError;
    this.llLoading = llLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_net_error, parent, false);
    // With attachToParent true, parent must be non-null or this throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNetErrorBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits at the first missing view with its id kept, so when both panels are
    // absent the exception names ll_error.
    missingId: {
      id = R.id.ll_error;
      LinearLayout llError = rootView.findViewById(id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = rootView.findViewById(id);
      if (llLoading == null) {
        break missingId;
      }

      return new LayoutNetErrorBinding((FrameLayout) rootView, llError, llLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
