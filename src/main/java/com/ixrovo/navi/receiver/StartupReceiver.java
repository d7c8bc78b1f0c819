/*
 * Responds to any broadcast it receives by starting InitActivity. The NEW_TASK flag is needed
 * because a receiver's context is not an activity.
 */
package com.ixrovo.navi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.navi.activity.InitActivity;

public class StartupReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent activityIntent = new Intent(context, InitActivity.class);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(activityIntent);
    }
}
