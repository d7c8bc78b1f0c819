/*
 * View binding for the main layout: a FrameLayout root holding two image buttons, five
 * FrameLayouts (map among them) and two text views. Both inflate variants end in bind. bind looks
 * up the ids in order and throws on the first one missing, so a binding exists only when all nine
 * views were found.
 */
package com.ixrovo.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrovo.navi.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final ImageButton fabMenu;
  @NonNull
  public final ImageButton fabSetCurrent;
  @NonNull
  public final FrameLayout frameAreaCross;
  @NonNull
  public final FrameLayout frameDirectionNaviSignal;
  @NonNull
  public final FrameLayout frameDirectionSignal;
  @NonNull
  public final FrameLayout frameUserSignal;
  @NonNull
  public final FrameLayout map;
  @NonNull
  public final TextView tvLog;
  @NonNull
  public final TextView tvSpeed;
  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull ImageButton fabMenu,
      @NonNull ImageButton fabSetCurrent,
      @NonNull FrameLayout frameAreaCross,
      @NonNull FrameLayout frameDirectionNaviSignal,
      @NonNull FrameLayout frameDirectionSignal,
      @NonNull FrameLayout frameUserSignal,
      @NonNull FrameLayout map,
      @NonNull TextView tvLog,
      @NonNull TextView tvSpeed) {
    this.rootView = rootView;
    this.fabMenu = fabMenu;
    this.fabSetCurrent = fabSetCurrent;
    this.frameAreaCross = frameAreaCross;
    this.frameDirectionNaviSignal = frameDirectionNaviSignal;
    this.frameDirectionSignal = frameDirectionSignal;
    this.frameUserSignal = frameUserSignal;
    this.map = map;
    this.tvLog = tvLog;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the init binding: inflate without attaching so the layout root comes back,
    // then add it by hand.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break skips the return and jumps to the error code after the block, which gives one
    // shared failure path for all nine lookups.
    missingId: {
      id = R.id.fab_menu;
      // findViewById searches the whole view tree under rootView, not only its direct children.
      ImageButton fabMenu = rootView.findViewById(id);
      if (fabMenu == null) {
        break missingId;
      }

      id = R.id.fab_set_current;
      ImageButton fabSetCurrent = rootView.findViewById(id);
      if (fabSetCurrent == null) {
        break missingId;
      }

      id = R.id.frame_area_cross;
      FrameLayout frameAreaCross = rootView.findViewById(id);
      if (frameAreaCross == null) {
        break missingId;
      }

      id = R.id.frame_direction_navi_signal;
      FrameLayout frameDirectionNaviSignal = rootView.findViewById(id);
      if (frameDirectionNaviSignal == null) {
        break missingId;
      }

      id = R.id.frame_direction_signal;
      FrameLayout frameDirectionSignal = rootView.findViewById(id);
      if (frameDirectionSignal == null) {
        break missingId;
      }

      id = R.id.frame_user_signal;
      FrameLayout frameUserSignal = rootView.findViewById(id);
      if (frameUserSignal == null) {
        break missingId;
      }

      id = R.id.map;
      FrameLayout map = rootView.findViewById(id);
      if (map == null) {
        break missingId;
      }

      id = R.id.tv_log;
      TextView tvLog = rootView.findViewById(id);
      if (tvLog == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      // This is reached only when all nine lookups succeeded. The arguments follow the
      // constructor's order, and the cast needs a FrameLayout root.
      return new ActivityMainBinding((FrameLayout) rootView, fabMenu, fabSetCurrent, frameAreaCross, frameDirectionNaviSignal, frameDirectionSignal, frameUserSignal, map, tvLog, tvSpeed);
    }
    // Example: if tv_log is absent, id equals R.id.tv_log here, so the message ends with a name
    // such as com.ixrovo.navi:id/tv_log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
