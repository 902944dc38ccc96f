/*
 * Typed holder for the views of layout activity_web_view: a ConstraintLayout root, the iv_close
 * image, the lin_title bar, the tv_title text and the MyWebView web_view. inflate always inflates
 * without attaching, adds the root to the parent itself when asked, then calls bind. bind checks
 * the four ids in that order and throws NullPointerException naming the first missing one, so all
 * four views are non-null in any binding it returns.
 */
package com.alvaza.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvaza.bridge.R;
import com.alvaza.view.MyWebView;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout linTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final MyWebView webView;

  public ActivityWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull RelativeLayout linTitle, @NonNull TextView tvTitle, @NonNull MyWebView webView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.linTitle = linTitle;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root element are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so breaking out of the block leaves it on the view that
    // was missing.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.lin_title;
      RelativeLayout linTitle = rootView.findViewById(id);
      if (linTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The lookup is typed as MyWebView, so the web_view entry must be that view class.
      id = R.id.web_view;
      MyWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new ActivityWebViewBinding((ConstraintLayout) rootView, ivClose, linTitle, tvTitle,
          webView);
    }
    // The full "package:type/entry" name of the first missing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
