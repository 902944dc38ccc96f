/*
 * Binds the activity_unity layout, a FrameLayout root holding two frame containers and a splash
 * view, to typed fields. inflate creates the tree from the layout resource and passes it to bind,
 * which resolves the three children and fails with a named exception on the first one it cannot
 * find. The layout and ids come from two different R classes, so which class each reference names
 * matters.
 */
package com.torrarex.cutedog.money.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvaza.app.view.SplashView;
import com.alvaza.bridge.R;

public final class ActivityUnityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flResumeSplash;

  @NonNull
  public final SplashView viewSplash;

  public ActivityUnityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull FrameLayout flResumeSplash, @NonNull SplashView viewSplash) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.flResumeSplash = flResumeSplash;
    this.viewSplash = viewSplash;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is fully qualified here because the imported R in this file is a different class
    // from the one that holds this layout.
    View root = inflater.inflate(com.seventh.round.bigword.R.layout.activity_unity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout missing any required id fails at inflation time
    // rather than on later field access.
    return bind(root);
  }

  @NonNull
  public static ActivityUnityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // This id is from the imported com.alvaza.bridge.R, while the next two are fully qualified.
      // Lookups depend on each naming the id used in the layout.
      id = R.id.fl_container;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = com.seventh.round.bigword.R.id.fl_resume_splash;
      FrameLayout flResumeSplash = rootView.findViewById(id);
      if (flResumeSplash == null) {
        break missingId;
      }

      id = com.seventh.round.bigword.R.id.view_splash;
      SplashView viewSplash = rootView.findViewById(id);
      if (viewSplash == null) {
        break missingId;
      }

      // Reached only when all three lookups return views; a root that is not a FrameLayout throws
      // ClassCastException from this cast.
      return new ActivityUnityBinding((FrameLayout) rootView, flContainer, flResumeSplash,
          viewSplash);
    }
    // id still holds the last id assigned before the break, which is the first lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
