/*
 * Handles press-back-twice-to-exit. A first press, or one more than two seconds after the last,
 * records the time and shows a toast. A second press inside the window cancels the toast and
 * finishes either just the activity or, through finishAffinity, the activity and those below it
 * with the same affinity.
 */
package com.ixrovo.navi.util;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

public class BackPressedForFinish {
    private static final long FINISH_INTERVAL_TIME = 2000;

    private final Activity activity;
    private long backKeyPressedTime = 0;
    private Toast toast;

    public BackPressedForFinish(Activity activity) {
        this.activity = activity;
    }

    // first press: ask for a second press; a second press within two seconds ends the app (or the activity)
    public void onBackPressed(boolean isTerminate) {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime ignores wall-clock changes. Example: a press at 10000 ms then one at
        // 11500 finishes; a press at 12500 instead shows the prompt again.
        if (backKeyPressedTime == 0 || now > backKeyPressedTime + FINISH_INTERVAL_TIME) {
            backKeyPressedTime = now;
            toast = Toast.makeText(activity, "'뒤로' 버튼을 한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }
        toast.cancel();
        if (isTerminate) {
            terminate();
        } else {
            activity.finish();
        }
    }

    public void terminate() {
        ActivityCompat.finishAffinity(activity);
    }
}
