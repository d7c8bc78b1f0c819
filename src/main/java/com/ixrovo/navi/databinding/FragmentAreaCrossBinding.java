/*
 * Binds the fragment_area_cross layout, whose root LinearLayout holds a single RecyclerView. The
 * inflate overloads inflate the layout and pass the root to bind. bind returns the binding only if
 * the RecyclerView is found, and otherwise throws naming its id.
 */
package com.ixrovo.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrovo.navi.R;

public final class FragmentAreaCrossBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentAreaCrossBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAreaCrossBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAreaCrossBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies LayoutParams even though the inflater does not attach;
    // attachToParent true with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.fragment_area_cross, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAreaCrossBinding bind(@NonNull View rootView) {
    // findViewById searches the root and its descendants, so the RecyclerView may sit at any depth
    // under the root.
    RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.recyclerView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast happens only after the lookup succeeds, so a wrong root type surfaces as
    // ClassCastException, not as the missing-view error.
    return new FragmentAreaCrossBinding((LinearLayout) rootView, recyclerView);
  }
}
