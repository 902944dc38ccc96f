/*
 * Typed view holder for the dialog_wechat_login layout. inflate inflates without attaching, adds
 * the root to the parent itself when asked, and passes the root to bind. bind looks up the four
 * child views by id in a fixed order and builds the holder from them. A missing view throws a
 * NullPointerException naming the first absent id, and the cast fails unless the root is a
 * LinearLayout.
 */
package com.alvaza.module.wechat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvaza.module.wechat.R;

/**
 * Holds the close button, login button and agreement toggle of dialog_wechat_login. bind() fails if one is absent.
 */
public final class DialogWechatLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSeverIcon;

  @NonNull
  public final LinearLayout linSeverIcon;

  @NonNull
  public final TextView tvLoginWx;

  public DialogWechatLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivSeverIcon, @NonNull LinearLayout linSeverIcon, @NonNull TextView tvLoginWx) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivSeverIcon = ivSeverIcon;
    this.linSeverIcon = linSeverIcon;
    this.tvLoginWx = tvLoginWx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWechatLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWechatLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching separately means bind always gets the layout's own root and never the parent that
    // an attaching inflate would return.
    View root = inflater.inflate(R.layout.dialog_wechat_login, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWechatLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labelled block while id still holds the missing id, and
    // the code after the block turns that id into its resource name.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_sever_icon;
      ImageView ivSeverIcon = rootView.findViewById(id);
      if (ivSeverIcon == null) {
        break missingId;
      }

      id = R.id.lin_sever_icon;
      LinearLayout linSeverIcon = rootView.findViewById(id);
      if (linSeverIcon == null) {
        break missingId;
      }

      id = R.id.tv_login_wx;
      TextView tvLoginWx = rootView.findViewById(id);
      if (tvLoginWx == null) {
        break missingId;
      }

      return new DialogWechatLoginBinding((LinearLayout) rootView, ivClose, ivSeverIcon, linSeverIcon,
          tvLoginWx);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
