/*
 * Binds the layout_min_native_video layout: a ConstraintLayout root plus seven required child
 * views. inflate builds the tree and delegates to bind. bind resolves each ID in order and throws
 * a NullPointerException naming the first absent view. Six lookups use com.alvaza.bridge.R and one
 * uses com.unity3d.player.R, so the layout must agree with both resource classes.
 */
package com.torrarex.cutedog.money.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvaza.bridge.R;
import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.widget.MBAdChoice;

public final class LayoutMinNativeVideoBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout, and returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivNativeIcon;

  /**
   * Must be an MBMediaView instance in the layout; any other type under that ID makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final MBMediaView mbridgeMediaview;

  @NonNull
  public final MBAdChoice mbridgeMediaviewAdchoice;

  @NonNull
  public final TextView tvNativeAdTitle;

  @NonNull
  public final TextView tvNativeCreative;

  /**
   * Copies the arguments into fields. No null or tree checks are done here; bind supplies those
   * guarantees.
   */
  public LayoutMinNativeVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flMain, @NonNull ImageView ivClose, @NonNull ImageView ivNativeIcon,
      @NonNull MBMediaView mbridgeMediaview, @NonNull MBAdChoice mbridgeMediaviewAdchoice,
      @NonNull TextView tvNativeAdTitle, @NonNull TextView tvNativeCreative) {
    this.rootView = rootView;
    this.flMain = flMain;
    this.ivClose = ivClose;
    this.ivNativeIcon = ivNativeIcon;
    this.mbridgeMediaview = mbridgeMediaview;
    this.mbridgeMediaviewAdchoice = mbridgeMediaviewAdchoice;
    this.tvNativeAdTitle = tvNativeAdTitle;
    this.tvNativeCreative = tvNativeCreative;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMinNativeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is unattached and its root layout params are
    // not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMinNativeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. When attachToParent is true, the root is added below, and a null
    // parent fails there.
    View root = inflater.inflate(R.layout.layout_min_native_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMinNativeVideoBinding bind(@NonNull View rootView) {
    // Tracks the ID being tried, so the error path can name it.
    int id;
    // Breaking out of this label on any null lookup skips the return and reaches the exception.
    missingId: {
      id = R.id.fl_main;
      FrameLayout flMain = rootView.findViewById(id);
      if (flMain == null) {
        break missingId;
      }

      // This ID comes from com.unity3d.player.R, not com.alvaza.bridge.R. The lookup succeeds only
      // if the layout's close view carries the same integer ID that class holds.
      id = com.unity3d.player.R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_native_icon;
      ImageView ivNativeIcon = rootView.findViewById(id);
      if (ivNativeIcon == null) {
        break missingId;
      }

      id = R.id.mbridge_mediaview;
      MBMediaView mbridgeMediaview = rootView.findViewById(id);
      if (mbridgeMediaview == null) {
        break missingId;
      }

      id = R.id.mbridge_mediaview_adchoice;
      MBAdChoice mbridgeMediaviewAdchoice = rootView.findViewById(id);
      if (mbridgeMediaviewAdchoice == null) {
        break missingId;
      }

      id = R.id.tv_native_ad_title;
      TextView tvNativeAdTitle = rootView.findViewById(id);
      if (tvNativeAdTitle == null) {
        break missingId;
      }

      id = R.id.tv_native_creative;
      TextView tvNativeCreative = rootView.findViewById(id);
      if (tvNativeCreative == null) {
        break missingId;
      }

      // Runs only when all seven views were found. The root cast throws ClassCastException for a
      // non-ConstraintLayout root.
      return new LayoutMinNativeVideoBinding((ConstraintLayout) rootView, flMain, ivClose,
          ivNativeIcon, mbridgeMediaview, mbridgeMediaviewAdchoice, tvNativeAdTitle,
          tvNativeCreative);
    }
    // If the missing view is iv_close, id holds the com.unity3d.player.R value, and its name is
    // looked up through this view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
