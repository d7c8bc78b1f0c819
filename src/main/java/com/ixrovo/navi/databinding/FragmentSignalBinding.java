/*
 * Wraps the inflated signal screen layout and holds typed references to its list and its text
 * views so callers avoid repeated lookups. Both inflate overloads inflate the layout resource and
 * then hand the root to bind, which looks up each required child by ID in a fixed order. An
 * instance exists only once every lookup has succeeded, so each public field is non-null for the
 * life of the object. A missing view makes bind throw instead of returning a partial binding.
 */
package com.ixrovo.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrovo.navi.R;

public final class FragmentSignalBinding implements ViewBinding {
  /** The root view.*/
  @NonNull
  private final LinearLayout rootView;

  /** Recyclerview.*/
  @NonNull
  public final RecyclerView recyclerView;

  /** Cycle.*/
  @NonNull
  public final TextView tvCycle;

  /** Name.*/
  @NonNull
  public final TextView tvName;

  /** Status1.*/
  @NonNull
  public final TextView tvStatus1;

  /** Status2.*/
  @NonNull
  public final TextView tvStatus2;

  /** Status3.*/
  @NonNull
  public final TextView tvStatus3;

  /** Status4.*/
  @NonNull
  public final TextView tvStatus4;

  /** Status5.*/
  @NonNull
  public final TextView tvStatus5;

  /** Time.*/
  @NonNull
  public final TextView tvTime;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after all ten
   * views were found.
   */
  private FragmentSignalBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvCycle, @NonNull TextView tvName,
      @NonNull TextView tvStatus1, @NonNull TextView tvStatus2, @NonNull TextView tvStatus3,
      @NonNull TextView tvStatus4, @NonNull TextView tvStatus5, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvCycle = tvCycle;
    this.tvName = tvName;
    this.tvStatus1 = tvStatus1;
    this.tvStatus2 = tvStatus2;
    this.tvStatus3 = tvStatus3;
    this.tvStatus4 = tvStatus4;
    this.tvStatus5 = tvStatus5;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** The inflate method.*/
  @NonNull
  public static FragmentSignalBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  /** Inflates the layout, optionally attaching it to the parent.*/
  @NonNull
  public static FragmentSignalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it, and attaching
    // is always false here; attaching happens below by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_signal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the required views found in the given root view.*/
  @NonNull
  public static FragmentSignalBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first view that was
    // not found.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw below.
    missingId: {
      id = R.id.recyclerView;
      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth under the root.
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_cycle;
      TextView tvCycle = rootView.findViewById(R.id.tv_cycle);
      if (tvCycle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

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

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here even when every child was found.
      return new FragmentSignalBinding((LinearLayout) rootView, recyclerView, tvCycle, tvName,
          tvStatus1, tvStatus2, tvStatus3, tvStatus4, tvStatus5, tvTime);
    }
    // getResourceName turns the numeric ID into its full resource name, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
