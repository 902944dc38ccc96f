/*
 * Wraps the activity_splash layout so callers reach its views through typed final fields instead
 * of repeated lookups. Callers either inflate, which builds the view tree and then binds it, or
 * call bind on a tree that already exists, and both paths end in a single constructor call. bind
 * checks every required child before constructing, so a returned binding never holds a null view.
 */
package com.torrarex.cutedog.money.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvaza.app.view.SplashProgressbar;
import com.seventh.round.bigword.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btWechatBind;

  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * Unlike the other children, this view is found with an id from a different R class, so the
   * layout must use that id.
   */
  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final SplashProgressbar splashPb;

  public ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btWechatBind,
      @NonNull ConstraintLayout clRoot, @NonNull FrameLayout flAd,
      @NonNull SplashProgressbar splashPb) {
    this.rootView = rootView;
    this.btWechatBind = btWechatBind;
    this.clRoot = clRoot;
    this.flAd = flAd;
    this.splashPb = splashPb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, while false defers
    // attaching to the addView call below; parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bt_wechat_bind;
      ImageView btWechatBind = rootView.findViewById(id);
      if (btWechatBind == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds the previous value; if the root is not a
      // ConstraintLayout, the cast throws ClassCastException rather than the missing-view
      // exception.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = com.alvaza.bridge.R.id.fl_ad;
      FrameLayout flAd = rootView.findViewById(id);
      if (flAd == null) {
        break missingId;
      }

      id = R.id.splash_pb;
      SplashProgressbar splashPb = rootView.findViewById(id);
      if (splashPb == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, btWechatBind, clRoot, flAd,
          splashPb);
    }
    // Reached only through a break, with id holding the first view that was not found;
    // getResourceName turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
