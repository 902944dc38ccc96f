/*
 * Binds the layout_growmore_native layout to twelve typed fields, one per required child view,
 * plus the root. The root must be a TTNativeAdView. The inflate overloads only create the tree and
 * pass it to bind, and bind does all validation: it resolves IDs one after another and throws a
 * NullPointerException naming the first missing one. The constructor trusts its arguments.
 */
package com.torrarex.cutedog.money.databinding;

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

import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.alvaza.bridge.R;

public final class LayoutGrowmoreNativeBinding implements ViewBinding {
  /**
   * Returned by getRoot; a TTNativeAdView because bind casts the root to that type.
   */
  @NonNull
  public final TTNativeAdView rootView;

  @NonNull
  public final Button btCreative;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final TTMediaView flVideo;

  @NonNull
  public final ImageView ivAdDislike;

  @NonNull
  public final ImageView ivAdIcon;

  /**
   * Typed as RelativeLayout, so the view with ID iv_ad_logo must be a RelativeLayout or subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout ivAdLogo;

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
  public final TextView tvAdTitle;

  /**
   * Performs a plain field copy in parameter order. Passing views from another tree would give a
   * binding whose fields do not sit under rootView.
   */
  public LayoutGrowmoreNativeBinding(@NonNull TTNativeAdView rootView, @NonNull Button btCreative,
      @NonNull FrameLayout flMain, @NonNull TTMediaView flVideo, @NonNull ImageView ivAdDislike,
      @NonNull ImageView ivAdIcon, @NonNull RelativeLayout ivAdLogo, @NonNull ImageView ivGroup0,
      @NonNull ImageView ivGroup1, @NonNull ImageView ivGroup2, @NonNull ImageView ivMain,
      @NonNull LinearLayout llGroup, @NonNull TextView tvAdTitle) {
    this.rootView = rootView;
    this.btCreative = btCreative;
    this.flMain = flMain;
    this.flVideo = flVideo;
    this.ivAdDislike = ivAdDislike;
    this.ivAdIcon = ivAdIcon;
    this.ivAdLogo = ivAdLogo;
    this.ivGroup0 = ivGroup0;
    this.ivGroup1 = ivGroup1;
    this.ivGroup2 = ivGroup2;
    this.ivMain = ivMain;
    this.llGroup = llGroup;
    this.tvAdTitle = tvAdTitle;
  }

  @Override
  @NonNull
  public TTNativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGrowmoreNativeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGrowmoreNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and handled below, so inflation never attaches by
    // itself. Attaching with a null parent fails in addView.
    View root = inflater.inflate(R.layout.layout_growmore_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGrowmoreNativeBinding bind(@NonNull View rootView) {
    // Records the most recently tried ID so the exception below can name exactly the view that
    // broke the sequence.
    int id;
    // A labelled block replaces a chain of nested ifs: each failed lookup jumps straight past the
    // return to the error path.
    missingId: {
      id = R.id.bt_creative;
      Button btCreative = rootView.findViewById(id);
      if (btCreative == null) {
        break missingId;
      }

      id = R.id.fl_main;
      FrameLayout flMain = rootView.findViewById(id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.fl_video;
      // The view found under fl_video must be a TTMediaView, or the assignment here throws
      // ClassCastException before the null check runs.
      TTMediaView flVideo = rootView.findViewById(id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.iv_ad_dislike;
      ImageView ivAdDislike = rootView.findViewById(id);
      if (ivAdDislike == null) {
        break missingId;
      }

      id = R.id.iv_ad_icon;
      ImageView ivAdIcon = rootView.findViewById(id);
      if (ivAdIcon == null) {
        break missingId;
      }

      id = R.id.iv_ad_logo;
      RelativeLayout ivAdLogo = rootView.findViewById(id);
      if (ivAdLogo == null) {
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

      id = R.id.tv_ad_title;
      TextView tvAdTitle = rootView.findViewById(id);
      if (tvAdTitle == null) {
        break missingId;
      }

      // Reached only after all twelve lookups return non-null. The root cast fails if the layout's
      // top element is not a TTNativeAdView.
      return new LayoutGrowmoreNativeBinding((TTNativeAdView) rootView, btCreative, flMain, flVideo,
          ivAdDislike, ivAdIcon, ivAdLogo, ivGroup0, ivGroup1, ivGroup2, ivMain, llGroup,
          tvAdTitle);
    }
    // For example, a layout without tv_ad_title ends here with id equal to R.id.tv_ad_title, and
    // the message shows that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
