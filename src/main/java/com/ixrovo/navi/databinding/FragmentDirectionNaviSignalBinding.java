/*
 * Gives typed access to the views of the fragment_direction_navi_signal layout: four ImageViews,
 * one TextView and the root LinearLayout. Both inflate overloads inflate the layout and pass the
 * root to bind. bind looks up the five views in a fixed order and stops at the first one missing.
 * It throws naming that view, or returns an instance with all fields set.
 */
package com.ixrovo.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrovo.navi.R;

public final class FragmentDirectionNaviSignalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final ImageView imgRed;

  @NonNull
  public final ImageView imgStraight;

  @NonNull
  public final ImageView imgYellow;

  @NonNull
  public final TextView tvCycle;

  /**
   * The three middle ImageView parameters share a type, so the argument order in bind must match
   * this one; a swap would compile and bind the wrong views.
   */
  private FragmentDirectionNaviSignalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgLeft, @NonNull ImageView imgRed, @NonNull ImageView imgStraight,
      @NonNull ImageView imgYellow, @NonNull TextView tvCycle) {
    this.rootView = rootView;
    this.imgLeft = imgLeft;
    this.imgRed = imgRed;
    this.imgStraight = imgStraight;
    this.imgYellow = imgYellow;
    this.tvCycle = tvCycle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDirectionNaviSignalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDirectionNaviSignalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, which needs parent to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_direction_navi_signal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDirectionNaviSignalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Unlike the dialog bindings, no container field is filled, so the root is not cast until the
    // constructor call at the end.
    missingId: {
      // Lookups run in the order img_left, img_red, img_straight, img_yellow, tv_cycle; if img_red
      // and tv_cycle are both missing, the error names img_red.
      id = R.id.img_left;
      ImageView imgLeft = rootView.findViewById(R.id.img_left);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.img_red;
      ImageView imgRed = rootView.findViewById(R.id.img_red);
      if (imgRed == null) {
        break missingId;
      }

      id = R.id.img_straight;
      ImageView imgStraight = rootView.findViewById(R.id.img_straight);
      if (imgStraight == null) {
        break missingId;
      }

      id = R.id.img_yellow;
      ImageView imgYellow = rootView.findViewById(R.id.img_yellow);
      if (imgYellow == null) {
        break missingId;
      }

      // tv_cycle is the last check, so reaching the return means all five views were found.
      id = R.id.tv_cycle;
      TextView tvCycle = rootView.findViewById(R.id.tv_cycle);
      if (tvCycle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout passes every lookup and only fails here with
      // ClassCastException.
      return new FragmentDirectionNaviSignalBinding((LinearLayout) rootView, imgLeft, imgRed,
          imgStraight, imgYellow, tvCycle);
    }
    // id still holds the id whose lookup returned null, because each assignment comes before its
    // findViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
