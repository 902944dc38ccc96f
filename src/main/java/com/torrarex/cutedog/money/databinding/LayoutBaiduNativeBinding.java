/*
 * Binds the layout_baidu_native layout, a native ad view holding SDK-specific button, text and
 * video views plus several image views, to typed fields. inflate creates the tree and hands it to
 * bind, which looks up thirteen children by id in a fixed order and uses the root itself for the
 * outer view. Only when all of them are found is the fifteen-argument constructor called, so each
 * field of a returned binding is non-null. The first lookup to fail stops binding and reports that
 * id by name.
 */
package com.torrarex.cutedog.money.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baidu.mobads.sdk.api.BDMarketingTextView;
import com.baidu.mobads.sdk.api.BDRefinedActButton;
import com.baidu.mobads.sdk.api.XNativeView;
import com.alvaza.bridge.R;

public final class LayoutBaiduNativeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BDRefinedActButton btAction;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivAdDislike;

  @NonNull
  public final ImageView ivMain1;

  @NonNull
  public final ImageView ivMain2;

  @NonNull
  public final ImageView ivMain3;

  @NonNull
  public final ImageView nativeAdlogo;

  @NonNull
  public final ImageView nativeBaidulogo;

  @NonNull
  public final ImageView nativeIconImage;

  @NonNull
  public final ImageView nativeMainImage;

  /**
   * Refers to the same object as rootView, since bind assigns the root here instead of searching
   * for a child.
   */
  @NonNull
  public final ConstraintLayout nativeOuterView;

  @NonNull
  public final BDMarketingTextView nativeTitle;

  @NonNull
  public final XNativeView videoview;

  /**
   * Arguments are positional and many share the ImageView type, so swapping two of them compiles
   * without error but binds the wrong views to fields.
   */
  public LayoutBaiduNativeBinding(@NonNull ConstraintLayout rootView,
      @NonNull BDRefinedActButton btAction, @NonNull LinearLayout container,
      @NonNull FrameLayout flContent, @NonNull ImageView ivAdDislike, @NonNull ImageView ivMain1,
      @NonNull ImageView ivMain2, @NonNull ImageView ivMain3, @NonNull ImageView nativeAdlogo,
      @NonNull ImageView nativeBaidulogo, @NonNull ImageView nativeIconImage,
      @NonNull ImageView nativeMainImage, @NonNull ConstraintLayout nativeOuterView,
      @NonNull BDMarketingTextView nativeTitle, @NonNull XNativeView videoview) {
    this.rootView = rootView;
    this.btAction = btAction;
    this.container = container;
    this.flContent = flContent;
    this.ivAdDislike = ivAdDislike;
    this.ivMain1 = ivMain1;
    this.ivMain2 = ivMain2;
    this.ivMain3 = ivMain3;
    this.nativeAdlogo = nativeAdlogo;
    this.nativeBaidulogo = nativeBaidulogo;
    this.nativeIconImage = nativeIconImage;
    this.nativeMainImage = nativeMainImage;
    this.nativeOuterView = nativeOuterView;
    this.nativeTitle = nativeTitle;
    this.videoview = videoview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBaiduNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBaiduNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but left detached, so layout params match the parent
    // while the attach stays under the caller's control; addView needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_baidu_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBaiduNativeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the same order as the fields, and the first null result jumps out of this
    // block to the throw.
    missingId: {
      id = R.id.bt_action;
      // findViewById returns whatever view has this id, and the assignment casts it to the
      // declared SDK type, so a view of another class here fails with ClassCastException.
      BDRefinedActButton btAction = rootView.findViewById(id);
      if (btAction == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_ad_dislike;
      ImageView ivAdDislike = rootView.findViewById(id);
      if (ivAdDislike == null) {
        break missingId;
      }

      id = R.id.iv_main1;
      ImageView ivMain1 = rootView.findViewById(id);
      if (ivMain1 == null) {
        break missingId;
      }

      id = R.id.iv_main2;
      ImageView ivMain2 = rootView.findViewById(id);
      if (ivMain2 == null) {
        break missingId;
      }

      id = R.id.iv_main3;
      ImageView ivMain3 = rootView.findViewById(id);
      if (ivMain3 == null) {
        break missingId;
      }

      id = R.id.native_adlogo;
      ImageView nativeAdlogo = rootView.findViewById(id);
      if (nativeAdlogo == null) {
        break missingId;
      }

      id = R.id.native_baidulogo;
      ImageView nativeBaidulogo = rootView.findViewById(id);
      if (nativeBaidulogo == null) {
        break missingId;
      }

      id = R.id.native_icon_image;
      ImageView nativeIconImage = rootView.findViewById(id);
      if (nativeIconImage == null) {
        break missingId;
      }

      id = R.id.native_main_image;
      ImageView nativeMainImage = rootView.findViewById(id);
      if (nativeMainImage == null) {
        break missingId;
      }

      // No lookup is done here and id is not updated; the root is cast to ConstraintLayout, which
      // throws ClassCastException if the layout root has another type.
      ConstraintLayout nativeOuterView = (ConstraintLayout) rootView;

      id = R.id.native_title;
      BDMarketingTextView nativeTitle = rootView.findViewById(id);
      if (nativeTitle == null) {
        break missingId;
      }

      id = R.id.videoview;
      // This is the last lookup, so reaching the constructor means all thirteen searched views
      // were found.
      XNativeView videoview = rootView.findViewById(id);
      if (videoview == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and nativeOuterView end up as the
      // same object.
      return new LayoutBaiduNativeBinding((ConstraintLayout) rootView, btAction, container,
          flContent, ivAdDislike, ivMain1, ivMain2, ivMain3, nativeAdlogo, nativeBaidulogo,
          nativeIconImage, nativeMainImage, nativeOuterView, nativeTitle, videoview);
    }
    // id still holds the last value assigned before the break, so the message names the first
    // absent view, for example native_title when the ten lookups before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
