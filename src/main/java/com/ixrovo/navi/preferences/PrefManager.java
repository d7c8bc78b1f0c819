/*
 * Wraps one private SharedPreferences file, named by TsiNaviApplication.packageName(), behind
 * static typed getters and setters keyed by the string constants declared here. Each getter passes
 * a default from PrefDefaultValue or a literal, so callers get a value even before anything has
 * been written. Writes go through apply, which updates the in-memory copy at once and persists
 * later, so a read right after a write already sees the new value. Two getters also write: the app
 * version is refreshed from the package manager, and a missing device ID is filled from the
 * Android ID and saved.
 */
package com.ixrovo.navi.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.ixrovo.navi.TsiNaviApplication;

public final class PrefManager {
    public static final String APP_NAME = "tsi-navi";
    public static final String APP_VERSION = "appVersion";
    public static final String NODE_VERSION = "nodeVersion";
    public static final String DEVICE_ID = "deviceId";
    public static final String API_URL = "apiUrl";
    public static final String WEBSOCKET_URL = "websocketUrl";

    /**
     * Key read and written by getMapTrackingZoom and setMapTrackingZoom.
     */
    public static final String MAP_RUN_ZOOM = "mapRunZoom";
    public static final String MAP_TYPE = "mapType";
    public static final String MAP_NIGHT_MODE = "mapNightMode";
    public static final String MAP_RUN_DRIVE_DISTANCE = "mapRunDriveDistance";
    public static final String MAP_RUN_TRACKING_DISTANCE = "mapRunTrackingDistance";
    public static final String MAP_RUN_TILT = "mapRunTilt";
    public static final String DISP_AREA_CROSS = "dispAreaCross";
    public static final String DISP_CVIB_SIGNAL = "dispCvibSignal";

    /**
     * Every accessor reopens the preferences through the given context; the fixed name and private
     * mode mean any context of this app reaches the same file.
     */
    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(TsiNaviApplication.packageName(), Context.MODE_PRIVATE);
    }

    /**
     * Null, the empty string and the literal text "null" all count as unset, so a stored "null"
     * under API_URL yields the default API address, and a stored empty string can never be read
     * back.
     */
    public static String getString(Context context, String key, String defValue) {
        String value = get(context).getString(key, defValue);
        if (value == null || value.equals("") || value.equals("null")) {
            value = defValue;
        }
        return value;
    }

    /**
     * apply returns immediately; the disk write happens later, but later reads in this process
     * already see the value.
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = get(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = get(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return get(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = get(context).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return get(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = get(context).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * The installed versionName takes precedence: it is looked up and stored on every call, then
     * read back through getString. If the package lookup throws, the previously stored version is
     * returned, or the PrefDefaultValue version if none was stored.
     */
    public static String getAppVersion(Context context) {
        String defValue = PrefDefaultValue.APP_VERSION;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            defValue = packageInfo.versionName;
            setAppVersion(context, defValue);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        defValue = getString(context, APP_VERSION, defValue);
        return defValue;
    }

    public static void setAppVersion(Context context, String value) {
        putString(context, APP_VERSION, value);
    }

    /**
     * Assigns the device ID lazily: the first call finds nothing stored, so getString returns the
     * marker "X", the Android ID is fetched and saved, and later calls return the saved ID without
     * asking the system again.
     */
    public static String getDeviceId(Context context) {
        String defValue = PrefDefaultValue.UNKNOWN_DEVICE_ID;
        String value = getString(context, DEVICE_ID, defValue);
        if (value.equals(PrefDefaultValue.UNKNOWN_DEVICE_ID)) {
            value = getAndroidId(context);
            setDeviceId(context, value);
        }
        return value;
    }

    /**
     * Reads the device's ANDROID_ID from Settings.Secure through the context's content resolver.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void setDeviceId(Context context, String value) {
        putString(context, DEVICE_ID, value);
    }

    // 저장된 API 주소, 없으면 기본 API 주소를 사용
    public static String getApiUrl(Context context) {
        String defValue = PrefDefaultValue.API_URL;
        String value = getString(context, API_URL, defValue);
        return value;
    }

    public static void setApiUrl(Context context, String value) {
        putString(context, API_URL, value);
    }

    public static String getWebsocketUrl(Context context) {
        String defValue = PrefDefaultValue.WEBSOCKET_URL;
        String value = getString(context, WEBSOCKET_URL, defValue);
        return value;
    }

    public static void setWebsocketUrl(Context context, String value) {
        putString(context, WEBSOCKET_URL, value);
    }

    /**
     * Defaults to true when the key has never been written, unlike getDispCvibSignal, which
     * defaults to false.
     */
    public static boolean getDispAreaCross(Context context) {
        boolean defValue = true;
        boolean value = getBoolean(context, DISP_AREA_CROSS, defValue);
        return value;
    }

    public static void setDispAreaCross(Context context, boolean value) {
        putBoolean(context, DISP_AREA_CROSS, value);
    }

    public static boolean getDispCvibSignal(Context context) {
        boolean defValue = false;
        boolean value = getBoolean(context, DISP_CVIB_SIGNAL, defValue);
        return value;
    }

    public static void setDispCvibSignal(Context context, boolean value) {
        putBoolean(context, DISP_CVIB_SIGNAL, value);
    }

    public static String getNodeVersion(Context context) {
        String defValue = PrefDefaultValue.NODE_VERSION;
        String value = getString(context, NODE_VERSION, defValue);
        return value;
    }

    public static void setNodeVersion(Context context, String value) {
        putString(context, NODE_VERSION, value);
    }

    public static String getMapType(Context context) {
        String defValue = PrefDefaultValue.MAP_TYPE;
        String value = getString(context, MAP_TYPE, defValue);
        return value;
    }

    public static void setMapType(Context context, String value) {
        putString(context, MAP_TYPE, value);
    }

    /**
     * Falls back to PrefDefaultValue.MAP_TRACKING_ZOOM, which is 16, when nothing is stored under
     * MAP_RUN_ZOOM.
     */
    public static int getMapTrackingZoom(Context context) {
        int defValue = PrefDefaultValue.MAP_TRACKING_ZOOM;
        int value = getInt(context, MAP_RUN_ZOOM, defValue);
        return value;
    }

    public static void setMapTrackingZoom(Context context, int value) {
        putInt(context, MAP_RUN_ZOOM, value);
    }

    public static boolean getMapNightMode(Context context) {
        boolean defValue = PrefDefaultValue.MAP_NIGHT_MODE;
        boolean value = getBoolean(context, MAP_NIGHT_MODE, defValue);
        return value;
    }

    public static void setMapNightMode(Context context, boolean value) {
        putBoolean(context, MAP_NIGHT_MODE, value);
    }

    /**
     * Shows a Toast and then a non-cancelable alert whose only button ends the app. The context
     * must be an Activity because the click handler casts it.
     */
    public static void error(final Context context) {
        Toast.makeText(context, "설정정보 읽어오기 실패", Toast.LENGTH_LONG).show();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("알림");
        builder.setMessage("시스템 설정정보를 얻어오지 못하였습니다.\nAPP 를 종료합니다.");
        // With cancel disabled, back press or an outside tap cannot dismiss the dialog, so the
        // button is the only way out.
        builder.setCancelable(false);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // finishAffinity closes this activity and those below it in the task before
                // System.exit ends the process.
                ActivityCompat.finishAffinity((Activity) context);
                System.exit(0);
            }
        });
        builder.show();
    }

    /**
     * Returns its argument unchanged; decryptInteger does the same, so passing any int through
     * both gives back the same int.
     */
    public static int encryptInteger(final int value) {
        return value;
    }

    public static int decryptInteger(final int value) {
        return value;
    }
}
