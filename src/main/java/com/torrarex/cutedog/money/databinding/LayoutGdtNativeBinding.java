/*
 * Keeps direct references to every required child view of the layout_gdt_native layout, so callers
 * can fill in a native ad without repeating lookups. The only factory path is bind: the inflate
 * overloads build the view tree and then hand it to bind. bind looks up each view by ID in a fixed
 * order and stops at the first one that is absent, throwing a NullPointerException that names that
 * ID. As a result a binding either holds all fifteen child views or is never created. The root
 * must be a FrameLayout because bind casts it to one.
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
import androidx.viewbinding.ViewBinding;

import com.alvaza.bridge.R;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public final class LayoutGdtNativeBinding implements ViewBinding {
  /**
   * The same object that was passed to bind; getRoot returns it unchanged.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button btnCta;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final FrameLayout customContainer;

  @NonNull
  public final MediaView gdtMediaView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView imgAdClose;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgPoster;

  @NonNull
  public final LinearLayout native3img;

  @NonNull
  public final LinearLayout native3imgAdContainer;

  @NonNull
  public final TextView native3imgDesc;

  @NonNull
  public final NativeAdContainer nativeAdContainer;

  @NonNull
  public final TextView textTitle;

  /**
   * Stores the views as given, with no checks. Only bind guarantees they are non-null and belong
   * to one tree, so a direct caller must supply a matching set itself.
   */
  public LayoutGdtNativeBinding(@NonNull FrameLayout rootView, @NonNull Button btnCta,
      @NonNull Button btnDownload, @NonNull FrameLayout customContainer,
      @NonNull MediaView gdtMediaView, @NonNull ImageView img1, @NonNull ImageView img2,
      @NonNull ImageView img3, @NonNull ImageView imgAdClose, @NonNull ImageView imgLogo,
      @NonNull ImageView imgPoster, @NonNull LinearLayout native3img,
      @NonNull LinearLayout native3imgAdContainer, @NonNull TextView native3imgDesc,
      @NonNull NativeAdContainer nativeAdContainer, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnCta = btnCta;
    this.btnDownload = btnDownload;
    this.customContainer = customContainer;
    this.gdtMediaView = gdtMediaView;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.imgAdClose = imgAdClose;
    this.imgLogo = imgLogo;
    this.imgPoster = imgPoster;
    this.native3img = native3img;
    this.native3imgAdContainer = native3imgAdContainer;
    this.native3imgDesc = native3imgDesc;
    this.nativeAdContainer = nativeAdContainer;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root element's layout_ attributes
   * have nothing to resolve against and are dropped.
   */
  @NonNull
  public static LayoutGdtNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGdtNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. A non-null
    // parent therefore still shapes the root's layout params even when attachToParent is false.
    View root = inflater.inflate(R.layout.layout_gdt_native, parent, false);
    // If attachToParent is true and parent is null, the addView call below throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGdtNativeBinding bind(@NonNull View rootView) {
    // id always holds the last ID tried, so after a break it identifies the view that was missing.
    int id;
    // Any null lookup breaks out of this labelled block to the exception below. The return inside
    // is reached only when all fifteen lookups succeed.
    missingId: {
      id = R.id.btn_cta;
      // findViewById searches the root and all its descendants, so a match may sit at any depth,
      // or be the root itself.
      Button btnCta = rootView.findViewById(id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.btn_download;
      Button btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.custom_container;
      FrameLayout customContainer = rootView.findViewById(id);
      if (customContainer == null) {
        break missingId;
      }

      id = R.id.gdt_media_view;
      MediaView gdtMediaView = rootView.findViewById(id);
      if (gdtMediaView == null) {
        break missingId;
      }

      id = R.id.img_1;
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img_2;
      ImageView img2 = rootView.findViewById(id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img_3;
      ImageView img3 = rootView.findViewById(id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img_ad_close;
      ImageView imgAdClose = rootView.findViewById(id);
      if (imgAdClose == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = rootView.findViewById(id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.img_poster;
      ImageView imgPoster = rootView.findViewById(id);
      if (imgPoster == null) {
        break missingId;
      }

      id = R.id.native_3img;
      LinearLayout native3img = rootView.findViewById(id);
      if (native3img == null) {
        break missingId;
      }

      id = R.id.native_3img_ad_container;
      LinearLayout native3imgAdContainer = rootView.findViewById(id);
      if (native3imgAdContainer == null) {
        break missingId;
      }

      id = R.id.native_3img_desc;
      TextView native3imgDesc = rootView.findViewById(id);
      if (native3imgDesc == null) {
        break missingId;
      }

      id = R.id.native_ad_container;
      NativeAdContainer nativeAdContainer = rootView.findViewById(id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // This cast runs only after every lookup succeeded, and it throws ClassCastException if the
      // root is not a FrameLayout.
      return new LayoutGdtNativeBinding((FrameLayout) rootView, btnCta, btnDownload,
          customContainer, gdtMediaView, img1, img2, img3, imgAdClose, imgLogo, imgPoster,
          native3img, native3imgAdContainer, native3imgDesc, nativeAdContainer, textTitle);
    }
    // getResourceName turns the int ID into its package:type/entry text, which makes the message
    // readable. It throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // This NullPointerException reports a layout that lacks a required view, not a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
