/*
 * View binding for the init layout. It inflates or wraps a LinearLayout root and looks up its one
 * required view, text_app_version, throwing when the layout lacks it.
 */
package com.ixrovo.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrovo.navi.R;

public final class ActivityInitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textAppVersion;

  private ActivityInitBinding(@NonNull LinearLayout rootView, @NonNull TextView textAppVersion) {
    this.rootView = rootView;
    this.textAppVersion = textAppVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, so bind always gets that
    // root and never the parent. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInitBinding bind(@NonNull View rootView) {
    TextView textAppVersion = rootView.findViewById(R.id.text_app_version);
    if (textAppVersion == null) {
      String missingId = rootView.getResources().getResourceName(R.id.text_app_version);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast expects the layout root to be a LinearLayout; any other root type throws
    // ClassCastException.
    return new ActivityInitBinding((LinearLayout) rootView, textAppVersion);
  }
}
