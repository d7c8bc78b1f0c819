/*
 * Gives typed access to the views of the dialog_node_cross layout: a RecyclerView, a SearchView
 * and the root LinearLayout. The inflate overloads inflate the layout and pass the root to bind.
 * bind checks recyclerView first and then sv_search, stopping at the first one missing. It returns
 * an instance only when both are found.
 */
package com.ixrovo.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrovo.navi.R;

public final class DialogNodeCrossBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView; both come from the single cast of the root in bind.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView svSearch;

  private DialogNodeCrossBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull RecyclerView recyclerView, @NonNull SearchView svSearch) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.svSearch = svSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNodeCrossBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root is not attached and gets no parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNodeCrossBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to shape LayoutParams here; adding to it happens below, and doing so
    // with a null parent would fail.
    View root = inflater.inflate(R.layout.dialog_node_cross, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNodeCrossBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Casting before the lookups means a non-LinearLayout root fails with ClassCastException
      // before either id is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sv_search;
      SearchView svSearch = rootView.findViewById(R.id.sv_search);
      if (svSearch == null) {
        break missingId;
      }

      return new DialogNodeCrossBinding((LinearLayout) rootView, container, recyclerView, svSearch);
    }
    // If both views are missing, the message names recyclerView, because that lookup runs first
    // and breaks out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
