/*
 * Gives typed access to the views of the dialog_map_setting layout: two Spinners, a
 * CheckedTextView and the root LinearLayout. Both inflate overloads inflate the layout and hand
 * the root to bind, which looks up each child by id. bind either returns an instance with every
 * field filled or throws, naming the first id it could not find. Only bind can create an instance,
 * because the constructor is private.
 */
package com.ixrovo.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrovo.navi.R;

public final class DialogMapSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind casts the root once and passes it twice; a
   * change through either field affects one view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Spinner mapRunZoomLevel;

  @NonNull
  public final Spinner mapTypes;

  @NonNull
  public final CheckedTextView toggleNightMode;

  /**
   * Private, so every instance comes through bind and every field has already passed its null
   * check.
   */
  private DialogMapSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull Spinner mapRunZoomLevel, @NonNull Spinner mapTypes,
      @NonNull CheckedTextView toggleNightMode) {
    this.rootView = rootView;
    this.container = container;
    this.mapRunZoomLevel = mapRunZoomLevel;
    this.mapTypes = mapTypes;
    this.toggleNightMode = toggleNightMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMapSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams suited to parent, while
    // attaching happens only through addView below; attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_map_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMapSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The cast comes before any child lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view error.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.map_run_zoom_level;
      Spinner mapRunZoomLevel = rootView.findViewById(R.id.map_run_zoom_level);
      if (mapRunZoomLevel == null) {
        break missingId;
      }

      id = R.id.map_types;
      Spinner mapTypes = rootView.findViewById(R.id.map_types);
      if (mapTypes == null) {
        break missingId;
      }

      id = R.id.toggle_night_mode;
      CheckedTextView toggleNightMode = rootView.findViewById(R.id.toggle_night_mode);
      if (toggleNightMode == null) {
        break missingId;
      }

      return new DialogMapSettingBinding((LinearLayout) rootView, container, mapRunZoomLevel,
          mapTypes, toggleNightMode);
    }
    // getResourceName returns the package:type/entry form; if map_run_zoom_level is found but
    // map_types is not, the message names map_types.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
