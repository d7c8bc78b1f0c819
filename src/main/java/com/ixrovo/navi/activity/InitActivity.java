/*
 * Runs the app's start-up gate: it records the installed version, makes sure the app may install
 * packages and holds its runtime permissions, then asks the server whether this device may be
 * used. Each step calls the next one directly or from a callback, in the order
 * checkAppInstallation, checkPermission, checkDeviceAuth, and then either checkVersion or device
 * registration. checkVersion either sends the user to an APK update, or stores the websocket URL
 * and map settings and starts the node download, whose callback opens MainActivity. Every failure
 * path ends in a dialog whose OK button calls backPressedForFinish.terminate().
 */
package com.ixrovo.navi.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.naver.maps.geometry.LatLng;
import com.ixrovo.navi.R;
import com.ixrovo.navi.TsiNaviApplication;
import com.ixrovo.navi.api.ApiUtils;
import com.ixrovo.navi.api.TsiApiService;
import com.ixrovo.navi.api.auth.AuthentificationResult;
import com.ixrovo.navi.api.auth.VersionVo;
import com.ixrovo.navi.api.node.NodeStatus;
import com.ixrovo.navi.api.node.NodeStatusResult;
import com.ixrovo.navi.api.register.RegisterDevice;
import com.ixrovo.navi.api.register.RegisterDeviceResult;
import com.ixrovo.navi.database.DbHelper;
import com.ixrovo.navi.database.DbQuery;
import com.ixrovo.navi.databinding.ActivityInitBinding;
import com.ixrovo.navi.helper.PermissionHelper;
import com.ixrovo.navi.preferences.PrefManager;
import com.ixrovo.navi.util.BackPressedForFinish;
import com.ixrovo.navi.vo.NodeDirCodeVo;
import com.ixrovo.navi.vo.NodeVo;

import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InitActivity extends AppCompatActivity {
    private static final String TAG = "InitActivity";

    /**
     * Marker value written into the registration result intent as "dialogType", so the launcher
     * callback can send that result to registerDeviceInfo.
     */
    public static final int REGISTER_DEVICE_CODE = 200;
    private ActivityInitBinding binding;

    private BackPressedForFinish backPressedForFinish;
    /**
     * One launcher serves both the unknown-sources settings screen and RegisterActivity, so its
     * callback tells them apart by whether result data came back.
     */
    private ActivityResultLauncher<Intent> launchResult;

    /**
     * Read from preferences once in onCreate and then sent with the auth, node-status and
     * registration requests.
     */
    private String deviceId;
    private TsiApiService tsiApiService;
    /**
     * Stays null below Android M; it is created in checkPermission and reused by
     * onRequestPermissionsResult to judge the result of the request it made.
     */
    private PermissionHelper permissionHelper ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInitBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // app version
        try {
            // Stores the installed versionName so checkVersion can compare it with the server's
            // appVersion entry; if the package lookup fails, the earlier stored value stays and
            // the version label is left unset.
            PrefManager.setAppVersion(this, getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            binding.textAppVersion.setText("version: " + PrefManager.getAppVersion(this));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // device ID
        this.deviceId = PrefManager.getDeviceId(this);
        Log.e(TAG, "API URL: " + PrefManager.getApiUrl(this));

        // registerForActivity - init
        backPressedForFinish = new BackPressedForFinish(this);
        // Every request in this activity goes through this single service, built from the API URL
        // saved in preferences.
        tsiApiService = ApiUtils.getApiService(PrefManager.getApiUrl(this));
        // AndroidX requires registerForActivityResult to run before the activity is started, which
        // is why the launcher is created here in onCreate rather than at launch time.
        launchResult = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        Log.e(TAG, "result.code: " + result.getResultCode());
                        Log.e(TAG, result.toString());
                        // Any result code other than RESULT_OK ends the app. With RESULT_OK and no
                        // data, as from the settings screen, the flow resumes at the permission
                        // check.
                        if (result.getResultCode() == RESULT_OK) {
                            Intent dataIntent = result.getData();
                            if(dataIntent == null) {
                                checkPermission();
                                return;
                            }
                            // The extra is written just before it is read back, so any non-null
                            // result data takes the registration branch and builds a
                            // RegisterDevice from the company, manager, phone and email extras.
                            dataIntent.putExtra("dialogType", REGISTER_DEVICE_CODE);
                            int dialogType = dataIntent.getIntExtra("dialogType", 0);
                            Log.e(TAG, "dialogType: " + dialogType);
                            if(dialogType == REGISTER_DEVICE_CODE) {
                                Log.e(TAG, "REGISTER_DEVICE_CODE");
                                RegisterDevice registerDevice = RegisterDevice.builder()
                                        .deviceId(deviceId)
                                        .company(dataIntent.getStringExtra("company"))
                                        .manager(dataIntent.getStringExtra("manager"))
                                        .phone(dataIntent.getStringExtra("phone"))
                                        .email(dataIntent.getStringExtra("email"))
                                        .build();
                                registerDeviceInfo(registerDevice);
                            }
                        } else {
                            Log.e(TAG, "onActivityResult-failed");
                            backPressedForFinish.terminate();
                        }
                    }
                });

        // The chain starts here; each later step is called from a dialog, a launcher result or a
        // network callback.
        Log.e(TAG, "onCreate - 1");

        // check app installation
        checkAppInstallation();
    }


    /**
     * updateApk
     * @param apkFileName
     */
    private void updateApk(String apkFileName) {
        // Shown when the server's appVersion differs from the installed one. Confirming hands off
        // to downloadApk, and cancelling ends the app, so the user cannot continue on the old
        // version.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("어플리케이션 업데이트");
        builder.setMessage("어플리케이션이 업데이트 되었습니다.\n어플리케이션을 업데이트 하시겠습니까?");
        builder.setIcon(R.drawable.ic_launcher_foreground);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloadApk(apkFileName);
            }
        });
        builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // terminate
                backPressedForFinish.terminate();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * startApkDownloadActivity
     */
    private void downloadApk(String apkFileName) {
        // delete Database
        DbHelper.deleteDatabase(this);

        // ApkDownloadActivity
        Intent intent = new Intent(getApplicationContext(), ApkDownloadActivity.class);
        // The local database was deleted just above; ApkDownloadActivity receives the file name
        // taken from the appVersion entry's value, and finish() keeps this screen out of the back
        // stack.
        intent.putExtra("apkFileName", apkFileName);
        startActivity(intent);
        finish();
    }

    /**
     * check application installation permission
     *
     * 권한 '설정하기' 클릭 : 디바이스 설정 화면 이동 ( ACTION_MANAGE_UNKNOWN_APP_SOURCES )
     */
    public void checkAppInstallation() {
        // 설치 가능 여부 확인
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // canRequestPackageInstalls exists only from Android O. Older versions skip straight
            // to the permission check, and so does a device that already allows installs.
            Log.e(TAG, "checkAppInstallation - 1");
            if (!getApplicationContext().getPackageManager().canRequestPackageInstalls()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The dialog cannot be dismissed and has only the settings button, so the flow
                // continues only through the launcher callback after the settings screen returns.
                builder.setCancelable(false);
                builder.setTitle("알림");
                builder.setMessage("보안을 위해 스마트폰 환경설정의 '앱 설치 허용' 을 설정해 주시기 바랍니다");

                builder.setCancelable(false);
                builder.setPositiveButton("설정하기", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 설치 가능하도록 설정 화면 이동
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        launchResult.launch(intent);
                    }
                }).show();
            } else {
                Log.e(TAG, "checkAppInstallation - 2");
                checkPermission();
            }
        } else {
            Log.e(TAG, "checkAppInstallation - 3");
            checkPermission();
        }
    }


    /**
     * check Permission
     */
    public void checkPermission() {
        Log.e(TAG, "checkPermission");
        // Runtime permissions apply from Android M. Below it, or when every permission is already
        // granted, device authentication starts at once; otherwise the request result arrives in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionHelper = new PermissionHelper(this, this);
            if (permissionHelper.checkPermissions()) {
                // action
                checkDeviceAuth();
            } else {
                // permission
                permissionHelper.requestPermissions();
            }
        } else {
            // action
            checkDeviceAuth();
        }
    }

    // permission result
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the helper reports success, authentication proceeds. If isRequestPermissionAll() is
        // true the app ends; otherwise the permissions are requested again, so the user is asked
        // repeatedly until that condition is met.
        if (permissionHelper.permissionResult(requestCode, permissions, grantResults)) {
            // action
            checkDeviceAuth();
        } else {
            // permission
            if(permissionHelper.isRequestPermissionAll()) {
                // terminate
                backPressedForFinish.terminate();
            } else {
                // permission
                permissionHelper.requestPermissions();
            }
        }
    }


    /**
     * getDeviceAuth
     */
    public void checkDeviceAuth() {
        Log.e(TAG, "checkDeviceAuth");
        // The request is asynchronous, and the callback below decides the next step from the
        // status field of the response body.
        tsiApiService.getDeviceAuth(this.deviceId).enqueue( new Callback<AuthentificationResult>() {
            @Override
            public void onResponse(Call<AuthentificationResult> call, Response<AuthentificationResult> response) {
                Log.e(TAG, "checkDeviceAuth: result code: " + response.code());
                // Only HTTP 200 counts; any other code, including another 2xx, takes the failure
                // dialog.
                if(response.isSuccessful() && response.code() == HttpsURLConnection.HTTP_OK) {
                    Toast.makeText(InitActivity.this.getApplicationContext(), "response checkDeviceAuth", Toast.LENGTH_SHORT).show();
                    AuthentificationResult result = response.body();
                    String msg = "";
                    Log.e(TAG, "DeviceAuth Info: " + response.body().toString());
                    Log.e(TAG, "DeviceAuth Info: " + result.toString());
                    // Status 0 continues to checkVersion and status 1 opens the registration
                    // dialog, and both leave msg empty. Statuses 2, 7, 8 and any other value set a
                    // message that leads to the termination dialog.
                    switch (result.getStatus()) {
                        case 0:
                            checkVersion(result);
                            break;
                        case 1:
                            // 미등록 Device
                            registerDeviceAlert();
                            break;
                        case 2:
                            msg = "사용가능한 유효기간이 지난 디바이스입니다.\n계속 사용하려면 관리자에 문의 하십시요.";
                            break;
                        case 7:
                            msg = "현재 사용할 수 없는 디바이스입니다.\n관리자에게 문의 하십시요.";
                            break;
                        case 8:
                            msg = "사용 승인 대기 중입니다.\n관리자에게 문의 하십시요.\nDevice ID: " + deviceId;
                            break;
                        default:
                            msg = "Device 사용권한요청 중에 알수없는 오류가 발생하였습니다.";
                            break;
                    }
                    // The status number is appended to the message, so status 7 shows its text
                    // followed by "오류코드(7)" before the app ends.
                    if(!msg.equals("")) {
                        msg += "\n오류코드("+ result.getStatus() +")";
                        alertDialogTerminate("권한요청 오류", msg);
                    }
                } else {
                    alertDialogTerminate("권한요청 실패", "Device 사용권한요청에 실패하였습니다.");
                }
            }

            @Override
            public void onFailure(Call<AuthentificationResult> call, Throwable t) {
                Log.e(TAG, "checkDeviceAuth: request service failed: " + t.getMessage());
                Toast.makeText(InitActivity.this.getApplicationContext(), "checkDeviceAuth failed", Toast.LENGTH_SHORT).show();
                alertDialogTerminate("권한요청 API 호출 실패", "Device 사용권한요청에 실패하였습니다.");
            }
        });
    }


    /**
     * check Version
     */
    public void checkVersion(AuthentificationResult result) {
        // check result versions
        if(result.getVersions() == null) {
            // A missing version list ends the app, because the update check, the websocket URL and
            // the node data all come from it.
            alertDialogTerminate("버전정보목록 실패", "어플리케이션 버전정보목록을 알수 없습니다.\n" +
                    "관리자에게 문의하십시요.");
            return;
        }
        Log.e(TAG, "checkVersion ==> versions: " + result.getVersions().toString());

        // [appVersion]
        VersionVo versionItem = result.getVersions().stream().filter( q -> "appVersion".equalsIgnoreCase(q.getItem())).findFirst().orElse(null);
        if(versionItem == null) {
            alertDialogTerminate("앱버전정보 실패", "어플리케이션 버전정보를 알수 없습니다.\n" +
                    "관리자에게 문의하십시요.");
            return;
        }

        // check apk version
        Log.e(TAG, "appVersion: " + versionItem.getVersion());
        // The comparison is plain string equality ignoring case, not an ordering. Installed
        // "1.2.0" against server "1.2.1" triggers an update, and so does a server version older
        // than the installed one. The early return skips all the settings below.
        if (!versionItem.getVersion().equalsIgnoreCase(PrefManager.getAppVersion(this))) {
            // update apk
            String apkFile = versionItem.getValue();
            updateApk(apkFile);
            return;
        }


        // [websocketUrl]
        versionItem = result.getVersions().stream().filter( q -> "websocketUrl".equalsIgnoreCase(q.getItem())).findFirst().orElse(null);
        if(versionItem == null) {
            alertDialogTerminate("통신정보 실패", "어플리케이션 통신정보를 알수 없습니다.\n" +
                    "관리자에게 문의하십시요.");
            return;
        }
        Log.e(TAG, "websocketUrl: " + versionItem.getValue());
        // Saved to preferences so later screens can read the websocket address; a missing entry
        // ends the app before any node download starts.
        PrefManager.setWebsocketUrl(this, versionItem.getValue());


        // [nodeVersion]
        versionItem = result.getVersions().stream().filter( q -> "nodeVersion".equalsIgnoreCase(q.getItem())).findFirst().orElse(null);
        if(versionItem == null) {
            alertDialogTerminate("노드버전정보 실패", "어플리케이션 노드버전정보를 알수 없습니다.\n" +
                    "관리자에게 문의하십시요.");
            return;
        }

        Log.e(TAG, "nodeVersion: " + versionItem.getVersion());
        // [nodeFile]
        String nodeFile = versionItem.getValue();

        // node download
        updateNode(versionItem.getVersion(), nodeFile);

        // load map config file
        TsiNaviApplication.getMapConfig().loadConfig(this);


        // map run tilt
        VersionVo configItem = result.getVersions().stream().filter( q -> "mapRunTilt".equalsIgnoreCase(q.getItem())).findFirst().orElse(null);
        if(configItem != null) {
            // Tilt is clamped to 0..90 degrees, so a server value of -5 becomes 0 and 120 becomes
            // 90. A missing entry leaves the loaded value unchanged.
            int tilt = Integer.parseInt(configItem.getValue());
            if(tilt < 0) {
                tilt = 0;
            }
            if(tilt > 90) {
                tilt = 90;
            }
            // set tilt
            Log.e(TAG, "mapRunTilt: " + tilt);
            TsiNaviApplication.getMapConfig().setRunTilt(tilt);
        }


        // map run tracking distance
        configItem = result.getVersions().stream().filter( q -> "mapRunTrackingDistance".equalsIgnoreCase(q.getItem())).findFirst().orElse(null);
        if(configItem != null) {
            // Tracking distance is clamped to 3..30, so 1 becomes 3 and 45 becomes 30.
            int distance = Integer.parseInt(configItem.getValue());
            if(distance < 3) {
                distance = 3;
            }
            if(distance > 30) {
                distance = 30;
            }
            // set distance
            Log.e(TAG, "mapRunTrackingDistance: " + distance);
            TsiNaviApplication.getMapConfig().setRunTrackingDistance(distance);
        }


        // map run drive distance
        configItem = result.getVersions().stream().filter( q -> "mapRunDriveDistance".equalsIgnoreCase(q.getItem())).findFirst().orElse(null);
        if(configItem != null) {
            // Drive distance is clamped to 5..50, so 2 becomes 5 and 80 becomes 50.
            int distance = Integer.parseInt(configItem.getValue());
            if(distance < 5) {
                distance = 5;
            }
            if(distance > 50) {
                distance = 50;
            }
            // set distance
            Log.e(TAG, "mapRunDriveDistance: " + distance);
            TsiNaviApplication.getMapConfig().setRunDriveDistance(distance);
        }

        // save Config
        TsiNaviApplication.getMapConfig().saveConfig(this);
    }

    /**
     * Replaces this screen with MainActivity. Only the successful node download reaches it.
     */
    private void startMainActivity() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * init Node Info
     */
    private void updateNode(String nodeVersion, String filePath) {
        // The version and file values come from the nodeVersion entry. The request asks for this
        // device's node status list, which is used to rebuild the local node database from
        // scratch.
        tsiApiService.getNodeStatusList(this.deviceId).enqueue(new Callback<NodeStatusResult>() {
            @Override
            public void onResponse(Call<NodeStatusResult> call, Response<NodeStatusResult> response) {
                Log.e(TAG, "downloadNodeInfo: result code: " + response.code());
                if(response.isSuccessful() && response.code() == HttpsURLConnection.HTTP_OK) {
                    Toast.makeText(InitActivity.this.getApplicationContext(), "downloadNodeInfo success", Toast.LENGTH_SHORT).show();
                    NodeStatusResult result = response.body();
                    List<NodeStatus> nodeStatusList = result != null ? result.getStatusList() : null;
                    Log.e(TAG, "Status Info: " + nodeStatusList);
                    Log.e(TAG, "Status Info: " + result);
                    Log.e(TAG, "Status Info: " + (nodeStatusList != null ? nodeStatusList.size() : 0));

                    // The database is deleted and rebuilt only when a list arrived. With a null
                    // body or list, the old data stays, but the node version is still saved and
                    // MainActivity still opens.
                    if(result != null && result.getStatusList() != null) {
                        Log.e(TAG, "Status Info: " + result.getStatusList().size() + " EA.");
                        DbHelper.deleteDatabase(InitActivity.this);

                        DbQuery dbQuery = new DbQuery(InitActivity.this);
                        dbQuery.createDatabase();
                        dbQuery.open();

                        // Each status becomes a real node that is online only when its status
                        // equals 1, with its position built from the reported latitude and
                        // longitude.
                        for (NodeStatus status : result.getStatusList()) {
                            NodeVo node = NodeVo.builder()
                                    .nodeId(status.getNodeId())
                                    .name(status.getName())
                                    .type(status.getType())
                                    .online(status.getStatus() == 1)
                                    .isReal(true)
                                    .latLng(new LatLng(status.getLat(), status.getLng()))
                                    .build();
                            // A node already present, for example one repeated later in the list,
                            // is not inserted again. Its direction code is stored only on first
                            // insert and only when addNode is non-null.
                            if (dbQuery.getNodeCount(node) < 1) {
                                dbQuery.insertNodeInfo(node);
                                if (status.getAddNode() != null)
                                    dbQuery.insertNodeDir(NodeDirCodeVo.builder().nodeId(status.getNodeId()).dirCode(status.getAddNode()).build());
                            }
                        }
                        dbQuery.close();
                    }

                    // set node version
                    PrefManager.setNodeVersion(InitActivity.this, nodeVersion);

                    // The node version is saved just above, after the list has been processed, so
                    // the stored version goes with the data now on the device.
                    startMainActivity();
                } else {
                    alertDialogTerminate("노드정보 다운로드 실패", "노드정보 다운로드에 실패하였습니다.");
                }
            }

            @Override
            public void onFailure(Call<NodeStatusResult> call, Throwable t) {
                alertDialogTerminate("노드정보 API 호출 실패", "노드정보 다운로드에 실패하였습니다.");
            }
        });
    }

    /**
     * Terminate
     */
    private void alertDialogTerminate(String title, String msg) {
        // The title appears both as a short toast and as the dialog title. The dialog message
        // always ends with a notice that the app will close, and OK ends it through
        // backPressedForFinish.
        Toast.makeText(getApplicationContext(), title, Toast.LENGTH_SHORT).show();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg + "\n앱을 종료 합니다.");
        builder.setIcon(R.drawable.ic_launcher_foreground);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // terminate
                backPressedForFinish.terminate();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * registerDevice Alert
     */
    private void registerDeviceAlert() {
        // Reached when the server reports the device as unregistered (status 1). Confirming opens
        // RegisterActivity through the shared launcher with this device's ID, and cancelling ends
        // the app.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("디바이스 등록");
        builder.setMessage("등록되어있지 않은 디바이스 입니다.\n디바이스를 등록 하시겠습니까?");
        builder.setIcon(R.drawable.ic_launcher_foreground);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // RegisterActivity
                Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                intent.putExtra("deviceId", deviceId);
                launchResult.launch(intent);
            }
        });
        builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // terminate
                backPressedForFinish.terminate();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * registerDevice
     */
    public void registerDeviceInfo(RegisterDevice registerDevice) {
        Log.e(TAG, "registerDeviceInfo");
        // Even a successful registration ends with the termination dialog, because the device
        // still awaits administrator approval; a later launch repeats the auth check.
        tsiApiService.registerDeviceInfo(registerDevice).enqueue( new Callback<RegisterDeviceResult>() {
            @Override
            public void onResponse(Call<RegisterDeviceResult> call, Response<RegisterDeviceResult> response) {
                Log.e(TAG, "register result code: " + response.code());
                if(response.isSuccessful()) {
                    alertDialogTerminate("디바이스 등록", "디바이스 정보를 등록 하였습니다.\n" +
                            "관리자 승인 후 앱을 이용할 수 있습니다.\n"+
                            "관리자 승인 후 앱을 이용하십시요.");
                } else {
                    alertDialogTerminate("디바이스 등록 실패", "디바이스 등록에 실패하였습니다.");
                }
            }

            @Override
            public void onFailure(Call<RegisterDeviceResult> call, Throwable t) {
                alertDialogTerminate("디바이스 등록 API 호출 실패", "디바이스 등록에 실패하였습니다.");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back presses are delegated to the helper, which also supplies terminate() for every exit
        // path here.
        backPressedForFinish.onBackPressed(true);
    }

    /**
     * 알림창
     *
     * @param context                  Context
     * @param title                    String
     * @param message                  String
     * @param onOkClickListener        DialogInterface.OnClickListener
     */
    public static void showAlert(Context context, String title, String message,
                                 DialogInterface.OnClickListener onOkClickListener) {
        // Static helper for any context. The dialog cannot be cancelled, so it closes only through
        // the caller's OK listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("확인", onOkClickListener);
        builder.setCancelable(false);
        builder.setIcon(R.mipmap.ic_launcher);
        AlertDialog alert = builder.create();
        alert.show();
    }
}
