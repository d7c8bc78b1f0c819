/*
 * Holds typed handles to the eight text views of the item_user_signal layout, whose root is a
 * LinearLayout. Both inflate overloads build the layout unattached, optionally add it to the
 * parent, and pass it to bind; bind can also take a view inflated elsewhere. The handles are
 * final, so one binding serves one view tree for its whole life.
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

public final class ItemUserSignalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBicycle;

  @NonNull
  public final TextView tvBus;

  @NonNull
  public final TextView tvDirection;

  @NonNull
  public final TextView tvLeftTurn;

  @NonNull
  public final TextView tvRightTurn;

  @NonNull
  public final TextView tvStraight;

  @NonNull
  public final TextView tvUTurn;

  @NonNull
  public final TextView tvWalker;

  private ItemUserSignalBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBicycle,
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

  @NonNull
  public static ItemUserSignalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes yield no layout params until the view is
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserSignalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself rather than the parent,
    // which is what bind must receive.
    View root = inflater.inflate(R.layout.item_user_signal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserSignalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are looked up in a fixed order, bicycle, bus, direction, left turn, right turn,
    // straight, U-turn, walker, and id is set before each lookup; the first null breaks to the
    // throw below, so if both tv_bus and tv_walker are absent only tv_bus is reported.
    missingId: {
      id = R.id.tv_bicycle;
      TextView tvBicycle = rootView.findViewById(id);
      if (tvBicycle == null) {
        break missingId;
      }

      id = R.id.tv_bus;
      TextView tvBus = rootView.findViewById(id);
      if (tvBus == null) {
        break missingId;
      }

      id = R.id.tv_direction;
      TextView tvDirection = rootView.findViewById(id);
      if (tvDirection == null) {
        break missingId;
      }

      id = R.id.tv_left_turn;
      TextView tvLeftTurn = rootView.findViewById(id);
      if (tvLeftTurn == null) {
        break missingId;
      }

      id = R.id.tv_right_turn;
      TextView tvRightTurn = rootView.findViewById(id);
      if (tvRightTurn == null) {
        break missingId;
      }

      id = R.id.tv_straight;
      TextView tvStraight = rootView.findViewById(id);
      if (tvStraight == null) {
        break missingId;
      }

      id = R.id.tv_u_turn;
      TextView tvUTurn = rootView.findViewById(id);
      if (tvUTurn == null) {
        break missingId;
      }

      id = R.id.tv_walker;
      TextView tvWalker = rootView.findViewById(id);
      if (tvWalker == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new ItemUserSignalBinding((LinearLayout) rootView, tvBicycle, tvBus, tvDirection,
          tvLeftTurn, tvRightTurn, tvStraight, tvUTurn, tvWalker);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
