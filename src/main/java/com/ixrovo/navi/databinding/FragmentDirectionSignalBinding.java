/*
 * Gives typed access to the views of the fragment_direction_signal layout: one Button, six
 * ImageViews, fifteen TextViews and the root LinearLayout. Both inflate overloads inflate the
 * layout and pass the root to bind. bind checks each of the 22 children in a fixed order, storing
 * the current id before each lookup. At the first null it leaves the labeled block and throws,
 * naming that id. Otherwise it builds the instance from all the views it found.
 */
package com.ixrovo.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrovo.navi.R;

public final class FragmentDirectionSignalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDirection;

  @NonNull
  public final ImageView imgBicycle;

  @NonNull
  public final ImageView imgBus;

  @NonNull
  public final ImageView imgLeftTurn;

  @NonNull
  public final ImageView imgRightTurn;

  @NonNull
  public final ImageView imgStraight;

  @NonNull
  public final ImageView imgUTurn;

  @NonNull
  public final ImageView imgWalker;

  @NonNull
  public final TextView tvBicycle;

  @NonNull
  public final TextView tvBus;

  @NonNull
  public final TextView tvCycle;

  @NonNull
  public final TextView tvLeftTurn;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRightTurn;

  /**
   * tvStatus1 through tvStatus5 are five separately bound TextViews, each needing its own id in
   * the layout.
   */
  @NonNull
  public final TextView tvStatus1;

  @NonNull
  public final TextView tvStatus2;

  @NonNull
  public final TextView tvStatus3;

  @NonNull
  public final TextView tvStatus4;

  @NonNull
  public final TextView tvStatus5;

  @NonNull
  public final TextView tvStraight;

  @NonNull
  public final TextView tvUTurn;

  @NonNull
  public final TextView tvWalker;

  /**
   * Twenty-one of the parameters are ImageView or TextView, several in a row of the same type, so
   * the order in the constructor call at the end of bind must match this list exactly; a
   * transposition would compile silently.
   */
  private FragmentDirectionSignalBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDirection, @NonNull ImageView imgBicycle, @NonNull ImageView imgBus,
      @NonNull ImageView imgLeftTurn, @NonNull ImageView imgRightTurn,
      @NonNull ImageView imgStraight, @NonNull ImageView imgUTurn, @NonNull ImageView imgWalker,
      @NonNull TextView tvBicycle, @NonNull TextView tvBus, @NonNull TextView tvCycle,
      @NonNull TextView tvLeftTurn, @NonNull TextView tvName, @NonNull TextView tvRightTurn,
      @NonNull TextView tvStatus1, @NonNull TextView tvStatus2, @NonNull TextView tvStatus3,
      @NonNull TextView tvStatus4, @NonNull TextView tvStatus5, @NonNull TextView tvStraight,
      @NonNull TextView tvUTurn, @NonNull TextView tvWalker) {
    this.rootView = rootView;
    this.btnDirection = btnDirection;
    this.imgBicycle = imgBicycle;
    this.imgBus = imgBus;
    this.imgLeftTurn = imgLeftTurn;
    this.imgRightTurn = imgRightTurn;
    this.imgStraight = imgStraight;
    this.imgUTurn = imgUTurn;
    this.imgWalker = imgWalker;
    this.tvBicycle = tvBicycle;
    this.tvBus = tvBus;
    this.tvCycle = tvCycle;
    this.tvLeftTurn = tvLeftTurn;
    this.tvName = tvName;
    this.tvRightTurn = tvRightTurn;
    this.tvStatus1 = tvStatus1;
    this.tvStatus2 = tvStatus2;
    this.tvStatus3 = tvStatus3;
    this.tvStatus4 = tvStatus4;
    this.tvStatus5 = tvStatus5;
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
  public static FragmentDirectionSignalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDirectionSignalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the LayoutParams even with attachToRoot false; attaching is done only by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_direction_signal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDirectionSignalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The Button is checked first, so a layout missing both btn_direction and any later view
      // reports btn_direction.
      id = R.id.btn_direction;
      Button btnDirection = rootView.findViewById(R.id.btn_direction);
      if (btnDirection == null) {
        break missingId;
      }

      // The six ImageViews are checked before any TextView; a missing img_walker is reported ahead
      // of a missing tv_bicycle.
      id = R.id.img_bicycle;
      ImageView imgBicycle = rootView.findViewById(R.id.img_bicycle);
      if (imgBicycle == null) {
        break missingId;
      }

      id = R.id.img_bus;
      ImageView imgBus = rootView.findViewById(R.id.img_bus);
      if (imgBus == null) {
        break missingId;
      }

      id = R.id.img_left_turn;
      ImageView imgLeftTurn = rootView.findViewById(R.id.img_left_turn);
      if (imgLeftTurn == null) {
        break missingId;
      }

      id = R.id.img_right_turn;
      ImageView imgRightTurn = rootView.findViewById(R.id.img_right_turn);
      if (imgRightTurn == null) {
        break missingId;
      }

      id = R.id.img_straight;
      ImageView imgStraight = rootView.findViewById(R.id.img_straight);
      if (imgStraight == null) {
        break missingId;
      }

      id = R.id.img_u_turn;
      ImageView imgUTurn = rootView.findViewById(R.id.img_u_turn);
      if (imgUTurn == null) {
        break missingId;
      }

      id = R.id.img_walker;
      ImageView imgWalker = rootView.findViewById(R.id.img_walker);
      if (imgWalker == null) {
        break missingId;
      }

      // From here the fifteen TextViews are checked, in the same order as the constructor
      // parameters.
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

      id = R.id.tv_cycle;
      TextView tvCycle = rootView.findViewById(R.id.tv_cycle);
      if (tvCycle == null) {
        break missingId;
      }

      id = R.id.tv_left_turn;
      TextView tvLeftTurn = rootView.findViewById(R.id.tv_left_turn);
      if (tvLeftTurn == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_right_turn;
      TextView tvRightTurn = rootView.findViewById(R.id.tv_right_turn);
      if (tvRightTurn == null) {
        break missingId;
      }

      // The status views are checked in numeric order; if only tv_status4 is absent, tv_status1 to
      // tv_status3 pass and the error names tv_status4.
      id = R.id.tv_status1;
      TextView tvStatus1 = rootView.findViewById(R.id.tv_status1);
      if (tvStatus1 == null) {
        break missingId;
      }

      id = R.id.tv_status2;
      TextView tvStatus2 = rootView.findViewById(R.id.tv_status2);
      if (tvStatus2 == null) {
        break missingId;
      }

      id = R.id.tv_status3;
      TextView tvStatus3 = rootView.findViewById(R.id.tv_status3);
      if (tvStatus3 == null) {
        break missingId;
      }

      id = R.id.tv_status4;
      TextView tvStatus4 = rootView.findViewById(R.id.tv_status4);
      if (tvStatus4 == null) {
        break missingId;
      }

      id = R.id.tv_status5;
      TextView tvStatus5 = rootView.findViewById(R.id.tv_status5);
      if (tvStatus5 == null) {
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

      // tv_walker is the last lookup, so getting past it means all 22 views are non-null.
      id = R.id.tv_walker;
      TextView tvWalker = rootView.findViewById(R.id.tv_walker);
      if (tvWalker == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed, so a wrong root type shows up
      // as ClassCastException and not as the missing-view error.
      return new FragmentDirectionSignalBinding((LinearLayout) rootView, btnDirection, imgBicycle,
          imgBus, imgLeftTurn, imgRightTurn, imgStraight, imgUTurn, imgWalker, tvBicycle, tvBus,
          tvCycle, tvLeftTurn, tvName, tvRightTurn, tvStatus1, tvStatus2, tvStatus3, tvStatus4,
          tvStatus5, tvStraight, tvUTurn, tvWalker);
    }
    // This line runs only after a break, with id set to the view whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
