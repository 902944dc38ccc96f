/*
 * Gives typed access to the root ConstraintLayout and eleven required children of the
 * layout_ks_native layout. inflate creates the tree, optionally adds it to a parent, and always
 * finishes in bind. bind checks each ID in turn and rejects the tree at the first missing view,
 * with a NullPointerException carrying the resource name. Any binding that exists therefore has
 * every field set.
 */
package com.torrarex.cutedog.money.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvaza.bridge.R;

public final class LayoutKsNativeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView adDislike;

  @NonNull
  public final Button appDownloadBtn;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appTitle;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final ImageView ivGroup0;

  @NonNull
  public final ImageView ivGroup1;

  @NonNull
  public final ImageView ivGroup2;

  @NonNull
  public final ImageView ivMain;

  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final FrameLayout videoContainer;

  /**
   * Assigns fields without validation; only bind enforces that every view exists.
   */
  public LayoutKsNativeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView adDislike,
      @NonNull Button appDownloadBtn, @NonNull ImageView appIcon, @NonNull TextView appTitle,
      @NonNull FrameLayout flMain, @NonNull ImageView ivGroup0, @NonNull ImageView ivGroup1,
      @NonNull ImageView ivGroup2, @NonNull ImageView ivMain, @NonNull LinearLayout llGroup,
      @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.adDislike = adDislike;
    this.appDownloadBtn = appDownloadBtn;
    this.appIcon = appIcon;
    this.appTitle = appTitle;
    this.flMain = flMain;
    this.ivGroup0 = ivGroup0;
    this.ivGroup1 = ivGroup1;
    this.ivGroup2 = ivGroup2;
    this.ivMain = ivMain;
    this.llGroup = llGroup;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKsNativeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload equal to inflate(inflater, null, false), which yields an unattached
    // tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKsNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached. A provided parent only supplies layout params unless
    // attachToParent asks for addView below.
    View root = inflater.inflate(R.layout.layout_ks_native, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKsNativeBinding bind(@NonNull View rootView) {
    // After a failed lookup, id names the view that was not found.
    int id;
    // Each null result breaks out of this block, skipping the constructor call. Lookups after the
    // first miss never run.
    missingId: {
      id = R.id.ad_dislike;
      ImageView adDislike = rootView.findViewById(id);
      if (adDislike == null) {
        break missingId;
      }

      id = R.id.app_download_btn;
      Button appDownloadBtn = rootView.findViewById(id);
      if (appDownloadBtn == null) {
        break missingId;
      }

      id = R.id.app_icon;
      ImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_title;
      TextView appTitle = rootView.findViewById(id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.fl_main;
      // fl_main must resolve to a FrameLayout subclass, or the typed assignment throws
      // ClassCastException.
      FrameLayout flMain = rootView.findViewById(id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.iv_group_0;
      ImageView ivGroup0 = rootView.findViewById(id);
      if (ivGroup0 == null) {
        break missingId;
      }

      id = R.id.iv_group_1;
      ImageView ivGroup1 = rootView.findViewById(id);
      if (ivGroup1 == null) {
        break missingId;
      }

      id = R.id.iv_group_2;
      ImageView ivGroup2 = rootView.findViewById(id);
      if (ivGroup2 == null) {
        break missingId;
      }

      id = R.id.iv_main;
      ImageView ivMain = rootView.findViewById(id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.ll_group;
      LinearLayout llGroup = rootView.findViewById(id);
      if (llGroup == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new LayoutKsNativeBinding((ConstraintLayout) rootView, adDislike, appDownloadBtn,
          appIcon, appTitle, flMain, ivGroup0, ivGroup1, ivGroup2, ivMain, llGroup, videoContainer);
    }
    // Converts the missing int ID into a resource name such as package:id/entry, so the error
    // reads by name. Unknown IDs make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
