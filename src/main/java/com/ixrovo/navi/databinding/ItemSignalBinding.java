/*
 * Wraps one inflated signal item row and keeps typed references to its eight text views, one per
 * movement or traveller type plus a direction label. Callers inflate through either inflate
 * overload or pass an existing row view to bind, which finds the children by ID in declaration
 * order. A binding is returned only when all of them are present, so its fields can be used
 * without null checks. If one is absent, bind reports the first missing ID through an exception.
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

public final class ItemSignalBinding implements ViewBinding {
  /** The root view.*/
  @NonNull
  private final LinearLayout rootView;

  /** The bicycle text. */
  @NonNull
  public final TextView tvBicycle;

  /** The bus text. */
  @NonNull
  public final TextView tvBus;

  /** The direction text. */
  @NonNull
  public final TextView tvDirection;

  /** The left turn text. */
  @NonNull
  public final TextView tvLeftTurn;

  /** The right turn text.*/
  @NonNull
  public final TextView tvRightTurn;

  /** The straight text. */
  @NonNull
  public final TextView tvStraight;

  /** The UTurn text. */
  @NonNull
  public final TextView tvUTurn;

  /** The walker text. */
  @NonNull
  public final TextView tvWalker;

  /**
   * Only reachable through bind, which guarantees that every argument is a view already found
   * under the root.
   */
  private ItemSignalBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBicycle,
      @NonNull TextView tvBus, @NonNull TextView tvDirection, @NonNull TextView tvLeftTurn,
      @NonNull TextView tvRightTurn, @NonNull TextView tvStraight, @NonNull TextView tvUTurn,
      @NonNull TextView tvWalker) {
    this.rootView = rootView;
    this.tvBicycle = tvBicycle;
    this.tvBus = tvBus;
    this.tvDirection = tvDirection;
    this.tvLeftTurn = tvLeftTurn;
    this.tvRightTurn = tvRightTurn;
    this.tvStraight = tvStraight;
    this.tvUTurn = tvUTurn;
    this.tvWalker = tvWalker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** The Inflating method.*/
  @NonNull
  public static ItemSignalBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form leaves the row unattached and without a parent to size its layout
    // params against.
    return inflate(inflater, null, false);
  }

  /** Inflates the layout, optionally attaching it to the parent.*/
  @NonNull
  public static ItemSignalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; the parent only supplies layout params, and
    // when attachToParent is true a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_signal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the required views found in the given root view.*/
  @NonNull
  public static ItemSignalBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path can report which ID failed; for example, if
    // tv_bus is absent the loop stops with id set to R.id.tv_bus.
    int id;
    // Leaving this block early by break is the only way to reach the failure path below.
    missingId: {
      id = R.id.tv_bicycle;
      TextView tvBicycle = rootView.findViewById(R.id.tv_bicycle);
      if (tvBicycle == null) {
        break missingId;
      }

      id = R.id.tv_bus;
      TextView tvBus = rootView.findViewById(R.id.tv_bus);
      if (tvBus == null) {
        break missingId;
      }

      id = R.id.tv_direction;
      TextView tvDirection = rootView.findViewById(R.id.tv_direction);
      if (tvDirection == null) {
        break missingId;
      }

      id = R.id.tv_left_turn;
      TextView tvLeftTurn = rootView.findViewById(R.id.tv_left_turn);
      if (tvLeftTurn == null) {
        break missingId;
      }

      id = R.id.tv_right_turn;
      TextView tvRightTurn = rootView.findViewById(R.id.tv_right_turn);
      if (tvRightTurn == null) {
        break missingId;
      }

      id = R.id.tv_straight;
      TextView tvStraight = rootView.findViewById(R.id.tv_straight);
      if (tvStraight == null) {
        break missingId;
      }

      id = R.id.tv_u_turn;
      TextView tvUTurn = rootView.findViewById(R.id.tv_u_turn);
      if (tvUTurn == null) {
        break missingId;
      }

      id = R.id.tv_walker;
      TextView tvWalker = rootView.findViewById(R.id.tv_walker);
      if (tvWalker == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root is cast unchecked, so a
      // non-LinearLayout root throws ClassCastException.
      return new ItemSignalBinding((LinearLayout) rootView, tvBicycle, tvBus, tvDirection,
          tvLeftTurn, tvRightTurn, tvStraight, tvUTurn, tvWalker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message carries the resolved resource name, not the raw integer ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
