package com.ixrovo.navi.activity;

import static com.ixrovo.navi.TestSupport.CANCEL;
import static com.ixrovo.navi.TestSupport.DEVICE_ID;
import static com.ixrovo.navi.TestSupport.OK;
import static com.ixrovo.navi.TestSupport.app;
import static com.ixrovo.navi.TestSupport.clickDialog;
import static com.ixrovo.navi.TestSupport.dialogText;
import static com.ixrovo.navi.TestSupport.idleUntil;
import static com.ixrovo.navi.TestSupport.waitForDialog;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.EditText;

import com.ixrovo.navi.R;
import com.ixrovo.navi.TestSupport;
import com.ixrovo.navi.api.auth.AuthentificationResult;
import com.ixrovo.navi.api.auth.VersionVo;
import com.ixrovo.navi.database.DbQuery;
import com.ixrovo.navi.preferences.PrefManager;
import com.ixrovo.navi.service.download.ApiDownloadService;
import com.ixrovo.navi.vo.NodeDirCodeVo;
import com.ixrovo.navi.vo.NodeVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {
    /**
     * addNode holds "id,code" pairs separated by '|'. Status 1 and 0 become online and offline, as
     * asserted in the node download test.
     */
    static final String NODES = "[{\"nodeId\":1570100001,\"name\":\"가 교차로\",\"lat\":37.5,\"lng\":127.0,\"type\":4,"
            + "\"addNode\":\"1570100002,30\",\"status\":1},"
            + "{\"nodeId\":1570100002,\"name\":\"나 교차로\",\"lat\":37.498,\"lng\":127.0,\"type\":3,"
            + "\"addNode\":\"1570100001,10|1570100003,20\",\"status\":0}]";

    private BackendServer server;
    private File downloads;

    @Before
    public void setUp() throws Exception {
        downloads = Files.createTempDirectory("downloads").toFile();
        server = TestSupport.startBackend(NODES, downloads);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private InitActivity start() {
        return Robolectric.buildActivity(InitActivity.class).setup().get();
    }

    @Test
    public void startShowsVersionThenInstallSettingsRoundTripLeadsToDeviceCheck() {
        // Sets the device state by hand instead of prepareDevice, so installs start disallowed and
        // the settings round trip happens.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(false);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        InitActivity activity = start();
        assertEquals("version: 1.0", activity.<android.widget.TextView>findViewById(R.id.text_app_version).getText().toString());
        waitForDialog("알림");

        clickDialog(OK);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:com.ixrovo.navi", settings.getDataString());

        // Installs are allowed before the result returns, so the activity's recheck passes and it
        // moves on to the device check.
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        waitForDialog("디바이스 등록");
    }

    /**
     * The first denial asks again. The second ends the app.
     */
    @Test
    public void refusedPermissionIsAskedAgainThenEndsTheApp() {
        TestSupport.prepareDevice();
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        InitActivity activity = start();
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();

        TestSupport.answerPermissions(activity, first.requestCode, first.requestedPermissions, PackageManager.PERMISSION_DENIED);
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
        assertFalse(activity.isFinishing());
        TestSupport.answerPermissions(activity, first.requestCode, first.requestedPermissions, PackageManager.PERMISSION_DENIED);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deviceCheckAnswersUnknownDeviceAndUnreachableServer() throws Exception {
        TestSupport.prepareDevice();
        InitActivity activity = start();
        waitForDialog("디바이스 등록");
        assertTrue(dialogText().contains("등록되어있지 않은 디바이스"));
        clickDialog(CANCEL);
        assertTrue(activity.isFinishing());

        // With the server down, the next start fails its call and the OK button ends the app.
        server.stop();
        activity = start();
        waitForDialog("권한요청 API 호출 실패");
        clickDialog(OK);
        assertTrue(activity.isFinishing());
    }

    /**
     * A cancelled form ends the app. A filled form is posted. The next start gets error code 8,
     * shown with the device id.
     */
    @Test
    public void registrationPostsTheFormThenTheDeviceWaitsForApproval() {
        TestSupport.prepareDevice();
        InitActivity activity = start();
        waitForDialog("디바이스 등록");
        clickDialog(OK);
        Intent register = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(register, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());

        activity = start();
        waitForDialog("디바이스 등록");
        clickDialog(OK);
        register = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals(DEVICE_ID, register.getStringExtra("deviceId"));

        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class, register).setup().get();
        form.<EditText>findViewById(R.id.ed_company).setText("TSI");
        form.<EditText>findViewById(R.id.ed_manager).setText("홍길동");
        form.<EditText>findViewById(R.id.ed_phone).setText("010-0000-0000");
        form.<EditText>findViewById(R.id.ed_email).setText("a@b.c");
        form.findViewById(R.id.btn_register).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("홍길동", shadowOf(form).getResultIntent().getStringExtra("manager"));

        shadowOf(activity).receiveResult(register, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        idleUntil(() -> dialogText().contains("디바이스 정보를 등록 하였습니다"));
        clickDialog(OK);
        assertTrue(activity.isFinishing());

        activity = start();
        waitForDialog("권한요청 오류");
        assertTrue(dialogText().contains("Device ID: " + DEVICE_ID));
        assertTrue(dialogText().contains("오류코드(8)"));
        clickDialog(OK);
        assertTrue(activity.isFinishing());
    }

    /**
     * Arguments are flattened triples of item, version and value. A length that is not a multiple
     * of three throws.
     */
    private static AuthentificationResult versions(String... itemVersionValue) {
        List<VersionVo> list = new ArrayList<>();
        for (int i = 0; i < itemVersionValue.length; i += 3) {
            VersionVo vo = new VersionVo();
            vo.setItem(itemVersionValue[i]);
            vo.setVersion(itemVersionValue[i + 1]);
            vo.setValue(itemVersionValue[i + 2]);
            list.add(vo);
        }
        AuthentificationResult result = new AuthentificationResult();
        result.setVersions(list);
        return result;
    }

    @Test
    public void versionCheckNamesEachMissingVersion() {
        TestSupport.prepareDevice();
        InitActivity activity = start();
        waitForDialog("디바이스 등록");
        // Missing items are reported one at a time in a fixed order: the list, appVersion,
        // websocketUrl, nodeVersion. Each call adds the item named by the previous dialog.
        activity.checkVersion(new AuthentificationResult());
        waitForDialog("버전정보목록 실패");
        activity.checkVersion(versions("nodeVersion", "1", "nodes"));
        waitForDialog("앱버전정보 실패");
        activity.checkVersion(versions("appVersion", "1.0", "navi.apk"));
        waitForDialog("통신정보 실패");
        activity.checkVersion(versions("appVersion", "1.0", "navi.apk", "websocketUrl", "1", "ws://127.0.0.1:1/ws"));
        waitForDialog("노드버전정보 실패");
        clickDialog(OK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newAppVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        TestSupport.prepareDevice();
        // The downloaded file must match these bytes exactly.
        byte[] apk = {0x50, 0x4b, 3, 4, 1, 2, 3, 4, 5};
        Files.write(new File(downloads, "navi-2.0.apk").toPath(), apk);
        InitActivity activity = start();
        waitForDialog("디바이스 등록");
        // Version 2.0 differs from the installed 1.0, which raises the update dialog.
        activity.checkVersion(versions("appVersion", "2.0", "navi-2.0.apk"));
        waitForDialog("어플리케이션 업데이트");
        clickDialog(OK);
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals("navi-2.0.apk", download.getStringExtra("apkFileName"));

        ApkDownloadActivity downloader = Robolectric.buildActivity(ApkDownloadActivity.class, download).setup().get();
        idleUntil(downloader::isFinishing);
        Intent install = shadowOf(downloader).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(downloader.getFilesDir(), "navi-2.0.apk").toPath()));
        assertNotNull(ApiDownloadService.getInstance());

        // Reuses the intent with a name the download folder lacks. The failure toast follows and
        // the activity finishes.
        download.putExtra("apkFileName", "missing.apk");
        downloader = Robolectric.buildActivity(ApkDownloadActivity.class, download).setup().get();
        idleUntil(downloader::isFinishing);
        assertEquals("업데이트 파일 다운로드에 실패하였습니다.", ShadowToast.getTextOfLatestToast());

        activity = start();
        waitForDialog("디바이스 등록");
        activity.checkVersion(versions("appVersion", "2.0", "navi-2.0.apk"));
        waitForDialog("어플리케이션 업데이트");
        clickDialog(CANCEL);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nodeDownloadRebuildsTheDatabaseAndMapSettingsAreClamped() {
        TestSupport.prepareDevice();
        InitActivity activity = start();
        String ws = "ws://127.0.0.1:7/ws/kafka";
        // appVersion matches the installed 1.0, so no update. The node download runs and the
        // activity moves on to MainActivity.
        activity.checkVersion(versions("appVersion", "1.0", "", "websocketUrl", "1", ws, "nodeVersion", "2024.1", "nodes"));
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ws, PrefManager.getWebsocketUrl(activity));
        assertEquals("2024.1", PrefManager.getNodeVersion(activity));

        DbQuery db = new DbQuery(activity);
        db.createDatabase();
        db.open();
        List<NodeVo> nodes = db.getNodes();
        nodes.sort(Comparator.comparing(NodeVo::getNodeId));
        assertEquals(2, nodes.size());
        assertTrue(nodes.get(0).isReal() && nodes.get(1).isReal());
        assertTrue(nodes.get(0).isOnline() && !nodes.get(1).isOnline());
        assertEquals("나 교차로", nodes.get(1).getName());
        List<NodeDirCodeVo> dirs = db.getNodeDir();
        dirs.sort(Comparator.comparing(NodeDirCodeVo::getNodeId));
        // The addNode string is stored unchanged as the direction code.
        assertEquals("1570100001,10|1570100003,20", dirs.get(1).getDirCode());
        db.close();

        String[] common = {"appVersion", "1.0", "", "websocketUrl", "1", ws, "nodeVersion", "2024.1", "nodes"};
        // Map settings are clamped: tilt to 0..90, tracking distance to 3..30, drive distance to
        // 5..50. So 120, 1 and 99 become 90, 3 and 50, and -5, 31 and 2 become 0, 30 and 5.
        activity.checkVersion(versions(concat(common, "mapRunTilt", "", "120", "mapRunTrackingDistance", "", "1", "mapRunDriveDistance", "", "99")));
        assertEquals(90, PrefManager.getInt(activity, "mapRunTilt", -1));
        assertEquals(3, PrefManager.getInt(activity, "mapRunTrackingDistance", -1));
        assertEquals(50, PrefManager.getInt(activity, "mapRunDriveDistance", -1));
        activity.checkVersion(versions(concat(common, "mapRunTilt", "", "-5", "mapRunTrackingDistance", "", "31", "mapRunDriveDistance", "", "2")));
        assertEquals(0, PrefManager.getInt(activity, "mapRunTilt", -1));
        assertEquals(30, PrefManager.getInt(activity, "mapRunTrackingDistance", -1));
        assertEquals(5, PrefManager.getInt(activity, "mapRunDriveDistance", -1));
    }

    /**
     * Appends b to a copy of a.
     */
    private static String[] concat(String[] a, String... b) {
        String[] all = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
