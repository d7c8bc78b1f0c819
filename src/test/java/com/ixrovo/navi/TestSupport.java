package com.ixrovo.navi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.ixrovo.navi.preferences.PrefManager;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

/** Test helpers: the device's state, the backend stand-in in-process, waiting on the main looper. */
public final class TestSupport {
    /**
     * Tests compare register extras and dialog texts against this ANDROID_ID.
     */
    public static final String DEVICE_ID = "device-0001";

    private TestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The device state a run sets: an ANDROID_ID, app installs allowed, location granted. */
    public static void prepareDevice() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Starts the backend stand-in on free ports and points apiUrl and websocketUrl at it. */
    public static BackendServer startBackend(String nodesJson, File downloadDir) throws Exception {
        File nodes = File.createTempFile("nodes", ".json");
        Files.writeString(nodes.toPath(), nodesJson);
        BackendServer server = new BackendServer(nodes, downloadDir);
        // Port 0 lets the system choose free ports. They are read back through getApiPort and
        // getWebsocketPort.
        server.start(0, 0);
        PrefManager.setApiUrl(app(), "http://127.0.0.1:" + server.getApiPort());
        PrefManager.setWebsocketUrl(app(), "ws://127.0.0.1:" + server.getWebsocketPort() + "/ws/kafka");
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void idleUntil(BooleanSupplier condition) {
        // Ten-second overall limit. The 20 ms sleeps give network threads time to post their
        // results.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs every task queued on the main looper, including results posted with
            // runOnUiThread.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Answers the activity's pending permission request as Android does. */
    public static void answerPermissions(Activity activity, int requestCode, String[] permissions, int result) {
        // Every requested permission gets the same result.
        int[] results = new int[permissions.length];
        Arrays.fill(results, result);
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // dispatchRequestPermissionsResult is not public, so it is reached by reflection. The
        // activity's permission callback then runs as it does on a device.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer));
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Title and message of the latest AlertDialog. */
    public static String dialogText() {
        Dialog dialog = latestDialog();
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        TextView message = dialog.findViewById(android.R.id.message);
        // A dialog without a message view yields the title followed by an empty line.
        return title.getText() + "\n" + (message != null ? message.getText() : "");
    }

    public static void waitForDialog(String title) {
        // The title must be followed by "\n", so a title that only starts the same way does not
        // match.
        idleUntil(() -> latestDialog() != null && latestDialog().isShowing() && dialogText().startsWith(title + "\n"));
    }

    public static void clickDialog(int which) {
        ((AlertDialog) latestDialog()).getButton(which).performClick();
        // Runs the work the button's click handler posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static final int OK = DialogInterface.BUTTON_POSITIVE;
    public static final int CANCEL = DialogInterface.BUTTON_NEGATIVE;
}
