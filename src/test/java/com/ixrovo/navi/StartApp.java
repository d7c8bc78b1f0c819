package com.ixrovo.navi;

import android.widget.TextView;

import com.ixrovo.navi.activity.InitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stub.backend.BackendServer;

/**
 * The app's start: the backend stand-in runs in-process with stubs/backend's data, the Robolectric device
 * gets its state (ANDROID_ID, app installs allowed, location granted), then the launcher, InitActivity,
 * starts and each screen is printed. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Prints each screen instead of asserting, as a manual run of the app's start.
     */
    @Test
    public void start() throws Exception {
        TestSupport.prepareDevice();
        // The path is relative to the working directory, so the run must start from the project
        // root.
        File data = new File("stubs/backend");
        BackendServer server = TestSupport.startBackend(Files.readString(new File(data, "nodes.json").toPath()), data);
        System.out.println("[backend] apiUrl=http://127.0.0.1:" + server.getApiPort()
                + " websocketUrl=ws://127.0.0.1:" + server.getWebsocketPort() + "/ws/kafka");

        InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
        System.out.println("[InitActivity] " + ((TextView) activity.findViewById(R.id.text_app_version)).getText());
        // Waits for InitActivity's first dialog. The toast line prints null if no toast was shown.
        TestSupport.idleUntil(() -> TestSupport.latestDialog() != null);
        System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        System.out.println("[dialog] " + TestSupport.dialogText().replace("\n", "\n         "));
        System.out.println("[next activity] " + Shadows.shadowOf(activity).peekNextStartedActivity());
        // Stopping the server frees its ports for the next run.
        server.stop();
    }
}
