/*
 * Runs the main driving map screen: a map with intersection markers that follows the device's
 * location in tracking mode and shows live signal status for one intersection at a time. Each time
 * the camera goes idle, updateNodeMarker rebuilds the visible markers and activeNodes from a
 * database bounds query, then updateNodeMarkerInDrive picks the intersection ahead of the car and
 * subscribes to its topic through requestTopicMessage. Broadcasts from the websocket service are
 * parsed and passed to whichever signal fragments currently show that node id. A gesture drops
 * tracking, after which the user can pick a node from a marker or a dialog. isTrackingMode,
 * selectedNode, the request node in gpsTracking and lastTopics are shared by all these paths, and
 * onMapReady must run before the map-dependent methods.
 */
package com.ixrovo.navi.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.Rect;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.naver.maps.geometry.LatLng;
import com.naver.maps.geometry.LatLngBounds;
import com.naver.maps.map.CameraPosition;
import com.naver.maps.map.CameraUpdate;
import com.naver.maps.map.CameraUpdateParams;
import com.naver.maps.map.LocationTrackingMode;
import com.naver.maps.map.MapFragment;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.NaverMapOptions;
import com.naver.maps.map.NaverMapSdk;
import com.naver.maps.map.OnMapReadyCallback;
import com.naver.maps.map.overlay.Align;
import com.naver.maps.map.overlay.InfoWindow;
import com.naver.maps.map.overlay.Marker;
import com.naver.maps.map.overlay.OverlayImage;
import com.naver.maps.map.util.FusedLocationSource;
import com.ixrovo.navi.R;
import com.ixrovo.navi.TsiNaviApplication;
import com.ixrovo.navi.activity.dialog.AppInformationDialog;
import com.ixrovo.navi.activity.dialog.IDialogClickListener;
import com.ixrovo.navi.activity.dialog.MapSettingDialog;
import com.ixrovo.navi.activity.dialog.NodeCrossDialog;
import com.ixrovo.navi.activity.fragment.AreaCrossFragment;
import com.ixrovo.navi.activity.fragment.DirectionNaviSignalFragment;
import com.ixrovo.navi.activity.fragment.DirectionSignalFragment;
import com.ixrovo.navi.activity.fragment.UserSignalFragment;
import com.ixrovo.navi.activity.model.NodeCrossItem;
import com.ixrovo.navi.database.DbQuery;
import com.ixrovo.navi.databinding.ActivityMainBinding;
import com.ixrovo.navi.dto.CpuNodeStatusDTO;
import com.ixrovo.navi.preferences.PrefManager;
import com.ixrovo.navi.util.BackPressedForFinish;
import com.ixrovo.navi.util.BoundaryUtils;
import com.ixrovo.navi.util.CameraInfo;
import com.ixrovo.navi.util.TsiUtils;
import com.ixrovo.navi.vo.NodeVo;
import com.ixrovo.navi.vo.TsiGpsTrackingVo;
import com.ixrovo.navi.websocket.NaviWebsocketClientService;

import java.util.HashSet;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as the map-ready callback; onMapReady is where the map, location source, overlays and
 * listeners are wired.
 */
public class MainActivity extends AppCompatActivity implements OnMapReadyCallback {
    private static final String TAG                  = MainActivity.class.getSimpleName();
    /**
     * The same code goes to FusedLocationSource and to requestPermissions, so
     * onRequestPermissionsResult can pass the matching result back to the location source.
     */
    private static final int    LOCATION_PERMISSION_REQUEST_CODE = 1000;

    private BackPressedForFinish      backPressedForFinish       = null;
    private ActivityMainBinding       binding                    = null;
    private FragmentManager           fragmentManager;
    private AreaCrossFragment         areaCrossFragment;
    private DirectionSignalFragment   directionSignalFragment;
    private DirectionNaviSignalFragment directionNaviSignalFragment;
    private UserSignalFragment        userSignalFragment;
    private Context                   context;
    private NaverMap                  naverMap               = null;
    private FusedLocationSource       locationSource;
    private CameraUpdateParams        cameraUpdateParams;
    private NaviWebsocketClientService naviClientService;
    private DbQuery                   dbQuery;
    private String                    deviceId;
    /**
     * Requested together in onMapReady once the map exists.
     */
    private final String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Holds the last topic string handed to requestTopicMessage, or "" after a clear; the event
     * listener resends it when the socket opens again.
     */
    private String lastTopics;
    private boolean dispAllSignal             = false;
    private boolean isTrackingMode            = false;
    private boolean isDebugMode               = false;
    private boolean                       dispCvibSignal     = false;
    /**
     * Speed in km/h, converted from the location's m/s; 0 when the fix carries no speed.
     */
    private float                         currSpeed          = 0.0f;
    /**
     * Keeps the last valid heading taken while the car was moving; -1 until the first such fix.
     */
    private float                         lastBearing        = -1.0f;
    private float                         currBearing        = -1.0f;
    /**
     * Metres between the previous fix and the current one; 0 for the first fix.
     */
    private float                         moveDist           = 0.0f;
    /**
     * Set in setMapContentPadding to the centre of the map's content area, or to a screen-based
     * default before the map is ready.
     */
    private float                         carX               = 0.0f;
    private float                         carY               = 0.0f;
    private double                        tilt               = 45.0;
    /**
     * This and the following field are loaded from the map config in onCreate.
     */
    private float                         trackingDistance   = 5.0f;
    private float                         driveDistance      = 8.0f;
    private Location                      lastLocation       = null;
    /**
     * Window size from setMapContentPadding; onMapReady reads it to decide whether the screen is
     * small.
     */
    private float                         width;
    private float                         height;
    double                                trackingZoom;
    /**
     * Nodes whose markers are currently on screen, keyed by node id; replaced on each camera-idle
     * refresh and scanned by updateNodeMarkerInDrive.
     */
    private ConcurrentHashMap<Long, NodeVo> activeNodes;
    private Vector<Marker>                 activeMarkers;
    /**
     * Output buffer reused for every Location.distanceBetween call: index 0 is the distance in
     * metres and index 1 is the initial bearing from -180 to 180 degrees.
     */
    private final float[]                  resultDistance = {-999.0f, -999.0f, -999.0f};
    private NodeVo                         selectedNode = null;
    private CameraInfo                     cameraInfo;
    private InfoWindow                     infoWindow;
    /**
     * Drive-tracking state: the intersection the car is inside, start and end nodes, the node
     * whose signal is subscribed, and the last direction code.
     */
    private TsiGpsTrackingVo               gpsTracking;
    /**
     * Set to false when each fix arrives and to true once the fix shows real movement or the
     * screen size changes; also reset at the start of each drive update.
     */
    private final AtomicBoolean                moveByGps             = new AtomicBoolean(false);
    private int                            overlayResourceId;
    BoundaryUtils mapUtils;
    /**
     * Both receivers are registered in startNaviWebsocketClientService and unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver messageListener = new NaviWebsocketMessageListener();
    private final BroadcastReceiver eventListener = new NaviWebsocketEventListener();

    /**
     * Sends "topics:" plus the given value when the service is bound and records the value in
     * lastTopics either way, so an unbound request is still sent on the next "open" event.
     */
    private void requestTopicMessage(String topics) {
        try {
            if (naviClientService != null) naviClientService.sendMsg("topics:" + topics);
            lastTopics = topics;
            // "x" is the clear value: it empties lastTopics, drops both the selected and the
            // requested node, and hides the user and direction fragments.
            if (topics.equalsIgnoreCase("x")) {
                lastTopics  = "";
                setSelectedNode(null);
                setRequestNode(null);
                if (userSignalFragment.isVisible())
                    fragmentManager.beginTransaction().hide(userSignalFragment).commit();

                if (directionNaviSignalFragment.isVisible())
                    fragmentManager.beginTransaction().hide(directionNaviSignalFragment).commit();

                if (directionSignalFragment.isVisible())
                    fragmentManager.beginTransaction().hide(directionSignalFragment).commit();
            }
        } catch (Exception e) {
            Log.e(TAG, "Request topic error: " + e.getMessage());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Keeps the display awake for as long as this window is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        this.context     = this;
        this.deviceId    = PrefManager.getDeviceId(this);
        this.dispAllSignal = PrefManager.getDispAreaCross(this);
        this.dispCvibSignal= PrefManager.getDispCvibSignal(this);

        // The config must be loaded before the zoom, tilt and distance values are read from it.
        TsiNaviApplication.getMapConfig().loadConfig(this);
        this.trackingZoom = TsiNaviApplication.getMapConfig().getTrackingZoom();
        this.tilt = TsiNaviApplication.getMapConfig().getRunTilt();
        this.trackingDistance = TsiNaviApplication.getMapConfig().getRunTrackingDistance();
        this.driveDistance = TsiNaviApplication.getMapConfig().getRunDriveDistance();

        this.isTrackingMode = false;
        // Compared with the camera position in the idle listener to decide whether the bounds need
        // redrawing.
        this.cameraInfo      = new CameraInfo(this);
        this.mapUtils        = new BoundaryUtils(this);
        this.gpsTracking     = new TsiGpsTrackingVo();

        //back key 종료
        backPressedForFinish = new BackPressedForFinish(this);

        //Database init
        MainActivityUtils.initDatabase(this);
        // The database is prepared, created and opened before the map can fire camera-idle events
        // that query it through getBoundsNodes; onDestroy closes it.
        dbQuery = new DbQuery(this);
        dbQuery.createDatabase();
        dbQuery.open();

        // Handles the location permission result itself through onRequestPermissionsResult.
        this.locationSource = new FusedLocationSource(this, LOCATION_PERMISSION_REQUEST_CODE);

        //info
        binding.tvLog.setText(" ");
        // The log text view starts empty and hidden.
        binding.tvLog.setVisibility(View.INVISIBLE);
        binding.tvSpeed.setText("   ");

        //add fragment
        this.fragmentManager               = getSupportFragmentManager();
        // All four signal fragments are added hidden in a single transaction; later code only
        // shows or hides them, so they stay attached for the life of the activity.
        FragmentTransaction fragmentTrans  = fragmentManager.beginTransaction();
        this.areaCrossFragment             = new AreaCrossFragment();
        this.directionSignalFragment       = new DirectionSignalFragment();
        this.directionNaviSignalFragment   = new DirectionNaviSignalFragment();
        this.userSignalFragment            = new UserSignalFragment();
        fragmentTrans.add(R.id.frame_area_cross,          areaCrossFragment, "AreaCross");
        fragmentTrans.add(R.id.frame_direction_signal,    directionSignalFragment, "DirectionSignal");
        fragmentTrans.add(R.id.frame_direction_navi_signal, directionNaviSignalFragment, "DirectionNaviSignal");
        fragmentTrans.add(R.id.frame_user_signal,         userSignalFragment, "UserSignal");

        fragmentTrans.hide(areaCrossFragment);
        fragmentTrans.hide(directionSignalFragment);
        fragmentTrans.hide(directionNaviSignalFragment);
        fragmentTrans.hide(userSignalFragment);
        fragmentTrans.commit();

        FragmentManager fm = getSupportFragmentManager();
        // Reuses a map fragment already in the layout or manager, for example after recreation,
        // and creates one only when none is found; getMapAsync later calls onMapReady.
        MapFragment mapFragment = (MapFragment) fm.findFragmentById(R.id.map);
        if (mapFragment == null) {
            mapFragment = MapFragment.newInstance(new NaverMapOptions());
            fm.beginTransaction().add(R.id.map, mapFragment).commit();
        }
        mapFragment.getMapAsync(this);

        //WebSocket Service
        startNaviWebsocketClientService();

        // Hidden at first because tracking mode is switched on in onMapReady; setTrackingMode
        // shows it again when tracking stops, and clicking it resumes tracking.
        this.binding.fabSetCurrent.setVisibility(View.INVISIBLE);
        this.binding.fabSetCurrent.setOnClickListener(view -> setTrackingMode(true));
        // Builds a popup menu each time; the three toggle entries get a check icon that reflects
        // the current flag before the menu is shown.
        this.binding.fabMenu.setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(this, v);
            popup.getMenuInflater().inflate(R.menu.bottom_menu, popup.getMenu());
            MenuItem dispCrossMenu = popup.getMenu().findItem(R.id.menu_disp_cross);
            if (dispCrossMenu != null) {
                if (this.dispAllSignal)
                    dispCrossMenu.setIcon(R.drawable.ic_check_yes);
                else
                    dispCrossMenu.setIcon(R.drawable.ic_check_no);
            }

            dispCrossMenu = popup.getMenu().findItem(R.id.menu_debug_mode);
            if (dispCrossMenu != null) {
                if (this.isDebugMode)
                    dispCrossMenu.setIcon(R.drawable.ic_check_yes);
                else
                    dispCrossMenu.setIcon(R.drawable.ic_check_no);
            }

            dispCrossMenu = popup.getMenu().findItem(R.id.menu_disp_cvib);
            if (dispCrossMenu != null) {
                if (this.dispCvibSignal)
                    dispCrossMenu.setIcon(R.drawable.ic_check_yes);
                else
                    dispCrossMenu.setIcon(R.drawable.ic_check_no);
            }
            // The menu button shows a close icon while the popup is open; the dismiss listener
            // below restores the menu icon.
            binding.fabMenu.setImageResource(R.drawable.ic_action_close);
            popup.setOnMenuItemClickListener(menuItem -> {
                switch (menuItem.getItemId()) {
                    case R.id.menu_app_info:
                        // The dialog listeners do nothing; the dialog only displays information,
                        // full screen, and closes on an outside touch.
                        AppInformationDialog appinfo = new AppInformationDialog(this, new IDialogClickListener() {
                            @Override
                            public void onPositiveClick() {
                            }
                            @Override
                            public void onNegativeClick() {
                            }
                        });
                        appinfo.setCanceledOnTouchOutside(true);
                        appinfo.setCancelable(true);
                        appinfo.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        appinfo.show();
                        break;
                    case R.id.menu_cross:
                        NodeCrossDialog dialog = new NodeCrossDialog(this, new IDialogClickListener(){
                            @Override
                            public void onPositiveClick() {
                            }
                            @Override
                            public void onNegativeClick() {
                            }
                        });
                        // The chosen item's id is looked up in the application's node map; unknown
                        // ids are ignored. setSelectedNode runs before setTrackingMode(false) so
                        // that leaving tracking finds a selected node and shows the user signal
                        // fragment, and requestSelectedNode then fills the fragments and
                        // subscribes.
                        dialog.setOnDismissListener(dialog1 -> {
                            NodeCrossItem selItem = dialog.getSelectedNode();
                            if (selItem == null)
                                return;
                            NodeVo selNode = TsiNaviApplication.getNodeMap().get(selItem.getId());
                            if (selNode != null) {
                                naverMap.moveCamera(CameraUpdate.scrollTo(selNode.getLatLng()));

                                setSelectedNode(selNode);
                                setTrackingMode(false);
                                requestSelectedNode();
                            }
                        });
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        dialog.show();
                        break;
                    case R.id.menu_debug_mode:
                        // Toggling debug mode redraws the bounds. Switching it off drops any
                        // active drive subscription and clears and hides both direction fragments.
                        this.isDebugMode = !this.isDebugMode;
                        mapUtils.setDebugMode(this.isDebugMode);
                        mapUtils.drawBounds(null);
                        if (!this.isDebugMode) {
                            if (gpsTracking.getRequestNode() != null) {
                                requestTopicMessage("x");
                                directionNaviSignalFragment.setNodeCross(null, 10);
                                directionSignalFragment.setNodeCross(null, 10);
                            }
                            if (directionSignalFragment.isVisible()) fragmentManager.beginTransaction().hide(directionSignalFragment).commit();
                            if (directionNaviSignalFragment.isVisible()) fragmentManager.beginTransaction().hide(directionNaviSignalFragment).commit();
                        }

                        break;
                    case R.id.menu_disp_cross:
                        // The toggle is saved to preferences but only changes the screen outside
                        // tracking mode. Turning it on shows the navi fragment, and the direction
                        // fragment when CVIB is on, for the selected node; turning it off clears
                        // their node without hiding them.
                        dispAllSignal = !dispAllSignal;
                        PrefManager.setDispAreaCross(context, dispAllSignal);

                        if (!isTrackingMode) {
                            if (dispAllSignal) {
                                if (selectedNode != null) {
                                    if (!directionNaviSignalFragment.isVisible()) {
                                        fragmentManager.beginTransaction().show(directionNaviSignalFragment).commit();
                                        directionNaviSignalFragment.setNodeCross(selectedNode, 10);
                                    }
                                    if (dispCvibSignal && !directionSignalFragment.isVisible()) {
                                        fragmentManager.beginTransaction().show(directionSignalFragment).commit();
                                        directionSignalFragment.setNodeCross(selectedNode, 10);
                                    }
                                }
                            } else {
                                if (directionNaviSignalFragment.isVisible()) {
                                    directionNaviSignalFragment.setNodeCross(null, 10);
                                }
                                if (directionSignalFragment.isVisible()) directionSignalFragment.setNodeCross(null, 10);
                            }
                        }
                        break;
                    case R.id.menu_disp_cvib:
                        // Turning CVIB display on copies the navi fragment's node and direction
                        // into the direction fragment before showing it; turning it off hides the
                        // direction fragment.
                        dispCvibSignal = !dispCvibSignal;
                        PrefManager.setDispCvibSignal(context, dispCvibSignal);

                        if (dispCvibSignal) {
                            if (directionNaviSignalFragment.isVisible() && !directionSignalFragment.isVisible()) {
                                directionSignalFragment.setNodeCross(directionNaviSignalFragment.getNode(), directionNaviSignalFragment.getDirection());
                                fragmentManager.beginTransaction().show(directionSignalFragment).commit();
                            }
                        } else {
                            if (directionSignalFragment.isVisible()) {
                                directionSignalFragment.setNodeCross(directionNaviSignalFragment.getNode(), directionNaviSignalFragment.getDirection());
                                fragmentManager.beginTransaction().hide(directionSignalFragment).commit();
                            }
                        }
                        break;
                    case R.id.menu_map_settings:
                        MapSettingDialog mapsetting = new MapSettingDialog(this, new IDialogClickListener() {
                            @Override
                            public void onPositiveClick() {
                            }
                            @Override
                            public void onNegativeClick() {
                            }
                        }, naverMap, mapUtils);
                        mapsetting.setCanceledOnTouchOutside(true);
                        mapsetting.setCancelable(true);
                        // When the settings dialog closes, the map setup is applied again,
                        // trackingZoom is refreshed from the config and the config is saved.
                        mapsetting.setOnDismissListener(dialog1 -> {
                            MainActivityUtils.setupMap(naverMap, trackingZoom);
                            this.trackingZoom = TsiNaviApplication.getMapConfig().getTrackingZoom();
                            TsiNaviApplication.getMapConfig().saveConfig(this);
                        });
                        mapsetting.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        mapsetting.show();
                        break;
                    case R.id.menu_map_cache_delete:
                        // Clears the map tile cache and shows a toast once the SDK reports the
                        // flush is done.
                        NaverMapSdk.getInstance(this).flushCache(new NaverMapSdk.CacheFlushCallback() {
                            @Override
                            public void onCacheFlushed() {
                                Toast.makeText(MainActivity.this, "지도캐시초기화 완료.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                    default:
                        // Unknown item ids return false so the click is not consumed.
                        Log.e(TAG, "뭐가 클릭된거야?");
                        return false;
                }
                return true;
            });
            // setForceShowIcon exists only from API 29, so older devices show the menu without
            // icons.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                popup.setForceShowIcon(true);
            }

            popup.setOnDismissListener(menu -> binding.fabMenu.setImageResource(R.drawable.ic_action_menu));
            popup.show();
        });
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Parses service broadcasts. A message containing "offline" is split on ":" and, with exactly
     * two parts such as "1234:offline", node 1234 is looked up for a toast. Any other message is
     * read as JSON into a status DTO. Parse errors, non-numeric ids and a missing extra are caught
     * and logged.
     */
    private class NaviWebsocketMessageListener extends BroadcastReceiver {
        /**
         * One mapper is kept per receiver and reused for every message.
         */
        ObjectMapper mapper = new ObjectMapper();

        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            try {
                if (message.contains("offline")) {
                    List<String> split = TsiUtils.split(message, ":");
                    if (split.size() == 2) {
                        long nodeId   = Long.parseLong(split.get(0));
                        NodeVo nodeVo = TsiNaviApplication.getNodeMap().get(nodeId);
                        if (nodeVo != null)
                            Toast.makeText(context, nodeVo.getName() + " 는(은) 통신 OffLine 입니다.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    CpuNodeStatusDTO nodeStatus = mapper.readValue(message, CpuNodeStatusDTO.class);
                    // Each visible fragment gets the status only when its node id matches, so
                    // updates for other nodes are dropped.
                    if (directionNaviSignalFragment.isVisible() && directionNaviSignalFragment.getNodeId() == nodeStatus.getNodeId().longValue())
                        directionNaviSignalFragment.updateSignal(nodeStatus);

                    if (directionSignalFragment.isVisible() && directionSignalFragment.getNodeId() == nodeStatus.getNodeId().longValue())
                        directionSignalFragment.updateSignal(nodeStatus);

                    if (userSignalFragment.isVisible() && userSignalFragment.getNodeId() == nodeStatus.getNodeId().longValue() )
                        userSignalFragment.updateSignal(nodeStatus, 10);
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * On "open", registers the device id as a group and then resends lastTopics unless it is
     * empty, which restores the subscription after a reconnect. "close" and "error" only show a
     * toast.
     */
    private class NaviWebsocketEventListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String eventName = intent.getStringExtra("event");
            if (eventName.equalsIgnoreCase("open")) {
                //서버 그룹 등록
                naviClientService.sendMsg("group:" + deviceId);

                //topics 전송 & Get Message
                if (!lastTopics.equals("")) requestTopicMessage(lastTopics);
            } else if (eventName.equalsIgnoreCase("close")) {
                Toast.makeText(context, "서버와 연결이 종료되었습니다.", Toast.LENGTH_SHORT).show();
            } else if (eventName.equalsIgnoreCase("error")) {
                Toast.makeText(context, "서버와 연결 중 오류가 발생했습니다.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stores the bound service for sending messages. A disconnect only shows a toast.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            NaviWebsocketClientService.NaviWebsocketClientBinder binder = (NaviWebsocketClientService.NaviWebsocketClientBinder) iBinder;
            naviClientService = binder.getService();
            Toast.makeText(context, "서버 통신 시작", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Toast.makeText(context, "서버 통신 연결 종료", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * lastTopics is set to "" first so the open-event check has a value to compare. startService
     * keeps the service running apart from the binding, and bindService provides the handle used
     * by sendMsg. Both receivers are registered as not exported, so only this app's broadcasts
     * reach them.
     */
    private void startNaviWebsocketClientService() {
        lastTopics        = "";
        Intent naviCltSrv = new Intent(context, NaviWebsocketClientService.class);
        startService(naviCltSrv);
        bindService(new Intent(context, NaviWebsocketClientService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        ContextCompat.registerReceiver(this, messageListener, new IntentFilter(NaviWebsocketClientService.ACTION_CONTENT), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, eventListener, new IntentFilter(NaviWebsocketClientService.ACTION_EVENT), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The location source claims results for its own request code. A denied permission leaves
        // it inactive and stops location tracking; otherwise the map follows the user. Other
        // request codes go to the superclass.
        if (locationSource.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            if (!locationSource.isActivated()) { // 권한 거부됨
                naverMap.setLocationTrackingMode(LocationTrackingMode.None);
            } else {
                naverMap.setLocationTrackingMode(LocationTrackingMode.Follow);
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onMapReady(@NonNull NaverMap naverMap) {
        // The map is stored before anything that dereferences naverMap runs.
        this.naverMap = naverMap;

        this.cameraUpdateParams = new CameraUpdateParams();
        // The boundary helper gets the map before any bounds are drawn.
        this.mapUtils.setup(this.naverMap);
        this.naverMap.setLocationSource(locationSource);
        ActivityCompat.requestPermissions(this, permissions, LOCATION_PERMISSION_REQUEST_CODE);
        // Called before the small-screen check because it sets width and height; for a 1080×2400
        // window the shorter side 1080 is at most 1440, so isSmall is true.
        setMapContentPadding();
        MainActivityUtils.initMap(this.naverMap);

        this.overlayResourceId = R.drawable.ic_car_red;
        // a screen whose shorter side is at most 1440 px counts as small
        double r = 120.0 * 12.0;
        double w = Math.min(width, height);
        boolean isSmall = r >= w;

        // The car overlay uses the red car icon, sized according to isSmall.
        MainActivityUtils.initMapOverlay(this.naverMap, this.overlayResourceId, isSmall);
        MainActivityUtils.setupMap(this.naverMap, trackingZoom);

        //Map Marker InfoWindow
        initNodeMarker();

        //초기 설정
        this.setTrackingMode(true);

        //idle
        this.naverMap.addOnCameraIdleListener(() -> {
            // Bounds are reset and redrawn only when the camera differs from what CameraInfo
            // holds; markers are refreshed on every idle event.
            if (!this.cameraInfo.equals(this.naverMap.getCameraPosition())) {
                this.mapUtils.initMap();
                this.mapUtils.drawBounds(this.naverMap.getCameraPosition().target);
            }
            updateNodeMarker();
        });

        // Speed is converted from m/s to km/h, so 10 m/s shows as 36. When the car is at or below
        // 1 km/h or moved at most 2 m, the overlay keeps lastBearing and the camera is left alone.
        // Otherwise a valid bearing replaces lastBearing, and in tracking mode the camera is
        // centred on the fix with the tracking zoom, tilt and that bearing.
        this.naverMap.addOnLocationChangeListener(location -> {
            moveByGps.set(false);
            this.currSpeed = location.hasSpeed() ? location.getSpeed() * 3.6f : 0.0f;
            this.currBearing = location.hasBearing() ? location.getBearing() : -1.0f;
            this.moveDist = lastLocation == null ? 0.0f : lastLocation.distanceTo(location);
            this.lastLocation = location;
            this.binding.tvSpeed.setText(String.valueOf((int) this.currSpeed));
            if (this.currSpeed <= 1.0f || this.moveDist <= 2.0f) {
                this.naverMap.getLocationOverlay().setBearing(lastBearing);
                return;
            }

            if (this.currBearing >= 0.0f )
                this.lastBearing = this.currBearing;

            moveByGps.set(true);
            if (this.isTrackingMode) {
                CameraPosition cameraPosition = new CameraPosition(new LatLng(location.getLatitude(),
                        location.getLongitude()), this.trackingZoom, this.tilt, this.lastBearing);
                this.naverMap.setCameraPosition(cameraPosition);
            }
        });

        // Only user gestures and map controls end tracking; camera moves made by this code keep
        // it. Because this fires repeatedly during a gesture, setTrackingMode guards each change
        // with a state check.
        this.naverMap.addOnCameraChangeListener((reason, animated) -> {
            if (reason == CameraUpdate.REASON_GESTURE || reason == CameraUpdate.REASON_CONTROL)
                setTrackingMode(false);
        });

        // Tapping the map closes the info window if it is open.
        this.naverMap.setOnMapClickListener((pointF, latLng) -> {
            if (this.infoWindow != null) {
                if (this.infoWindow.isVisible()) this.infoWindow.close();
            }
        });
    }

    /**
     * Draws the boundary around the given fix, or around the camera target when the location is
     * null.
     */
    private void updateBounds(Location location) {
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            this.mapUtils.drawBounds(latLng);
        } else {
            this.mapUtils.drawBounds(this.naverMap.getCameraPosition().target);
        }
    }

    /**
     * Detaches every marker from the map and starts a new list; on the first call there is nothing
     * to detach.
     */
    private void freeActiveMarkers() {
        if (this.activeMarkers == null) {
            this.activeMarkers = new Vector<Marker>();
            return;
        }
        for (Marker marker : this.activeMarkers) {
            marker.setMap(null);
        }
        this.activeMarkers = new Vector<Marker>();
    }

    /**
     * Picks the intersection to subscribe to while driving. It runs for tracking-mode calls, or
     * for any call in debug mode. The heading code must match on two calls in a row: a new code is
     * only stored and the call returns, and the next call with the same code carries on.
     */
    private void updateNodeMarkerInDrive(boolean fromGps) {
        moveByGps.getAndSet(false);
        if (!fromGps && !this.isDebugMode) return;

        LatLngBounds cameraBounds = mapUtils.getCarBounds();
        PointF carPoint = mapUtils.getCarPosition();
        LatLng lastLatLng = naverMap.getCameraPosition().target;
        // The direction code comes from the camera bearing; code 0 stops the update.
        int signalDir = TsiNaviApplication.getDirection().getSignalDirectionCode(naverMap.getCameraPosition().bearing);
        if (signalDir == 0) return;

        if (gpsTracking.getSignalDirCode() != signalDir) {
            gpsTracking.setSignalDirCode(signalDir);
            return;
        } else {
            gpsTracking.setSignalDirCode(signalDir);
        }

        NodeVo inNode        = null;
        NodeVo nearNode      = null;
        HashSet<Double> dirSet = new HashSet<>();
        // Float.MAX_VALUE is the starting value, so the first node found in range always becomes
        // the nearest.
        double minCarDist  = Float.MAX_VALUE;
        double minCrossDist= Float.MAX_VALUE;

        for (ConcurrentHashMap.Entry<Long, NodeVo> entry : this.activeNodes.entrySet()) {
            NodeVo node = entry.getValue();
            //현재 교차로가 자동차 좌표보다 위에 결려 있을 경우 지나간건가 ?
            PointF nodePoint = naverMap.getProjection().toScreenLocation(node.getLatLng());

            //차량 진행방향 근처 교차로.
            float[] results = this.resultDistance;
            // Distance and bearing are measured from the camera target to the node. A negative
            // bearing is shifted into 0–360, so -90 becomes 270 before it is turned into a
            // direction code.
            Location.distanceBetween(lastLatLng.latitude, lastLatLng.longitude,
                    node.getLatLng().latitude, node.getLatLng().longitude, results);

            double dist = results[0];
            double bearing = results[1];
            if (results[1] < 0) {
                bearing = results[1] + 360;
            }
            int nodeDir = TsiNaviApplication.getDirection().getSignalDirectionCode(bearing);

            // Among nodes inside the car bounds, the nearest one becomes inNode. The current
            // subscription is dropped when an in-bounds node is a different node, or when the
            // requested node is drawn lower on screen than the car point (a larger y).
            if (cameraBounds.contains(node.getLatLng())) {
                if (dist < minCarDist) {
                    minCarDist = dist;
                    inNode = node;
                }

                if (gpsTracking.getRequestNode() != null) {
                    if (gpsTracking.getRequestNode().getNodeId() != node.getNodeId()) {
                        requestTopicMessage("x");
                        gpsTracking.setRequestNode(null);
                    } else if (nodePoint.y > carPoint.y) {
                        requestTopicMessage("x");
                        gpsTracking.setRequestNode(null);
                    }
                }
            }
            // A node inside the helper's area is a candidate ahead only when its
            // incoming-direction set holds the code for the bearing from the car to it; the
            // nearest such node becomes nearNode.
            if (mapUtils.contains(node.getLatLng())) {
                if (node.getInDirMap().contains(nodeDir)) {
                    if (dist < minCrossDist) {
                        minCrossDist = dist;
                        nearNode = node;
                    }
                }
            }
        }

        // Inside an intersection, it is only recorded. After leaving one, it becomes the start
        // node: a real node ahead is subscribed unless it is already requested, a node that is not
        // real becomes the end node, and having none ahead drops the subscription. Without a
        // previous intersection, a real node ahead is subscribed, and otherwise the subscription
        // is dropped.
        if (inNode != null) {
            gpsTracking.setInCrossNode(inNode);
        } else {
            if (gpsTracking.getInCrossNode() != null) {
                gpsTracking.setStartNode(gpsTracking.getInCrossNode());
                if (nearNode != null) { //Cross Node
                    if (nearNode.isReal()) {
                        if (gpsTracking.getRequestNode() == null || gpsTracking.getRequestNode().getNodeId() != nearNode.getId()) {
                            requestNodeSignal(nearNode.getNodeId(), signalDir);
                            gpsTracking.setRequestNode(nearNode);
                        }
                    } else {
                        gpsTracking.setEndNode(nearNode);
                    }
                } else {
                    if (gpsTracking.getRequestNode() != null) {
                        requestTopicMessage("x");
                        gpsTracking.setRequestNode(null);
                    }
                }
            } else if (nearNode != null) {
                if (nearNode.isReal()) {
                    if (gpsTracking.getRequestNode() == null || gpsTracking.getRequestNode().getNodeId() != nearNode.getId()) {
                        requestNodeSignal(nearNode.getNodeId(), signalDir);
                        gpsTracking.setRequestNode(nearNode);
                    }
                }
            } else {
                if (gpsTracking.getRequestNode() != null) {
                    requestTopicMessage("x");
                    gpsTracking.setRequestNode(null);
                }
            }
            gpsTracking.setInCrossNode(null);
        }

        // Drops the subscription when the requested node is no longer among the nodes on screen.
        if (gpsTracking.getRequestNode() != null) {
            NodeVo findNode = this.activeNodes.get(gpsTracking.getRequestNode().getNodeId());
            if (findNode == null) {
                requestTopicMessage("x");
                gpsTracking.setRequestNode(null);
            }
        }
    }

    /**
     * Rebuilds the on-screen markers after each camera idle. The marker that carried the info
     * window is remembered so the window can be reopened on it after all markers are detached.
     */
    private void updateNodeMarker() {
        updateBounds(null);
        Marker windowMarker = this.infoWindow != null ? this.infoWindow.getMarker() : null;

        //오래된 마커 정리
        freeActiveMarkers();

        // Below zoom 13 no markers are drawn and the info window closes; activeNodes keeps its
        // previous contents and the drive update is skipped.
        if (naverMap.getCameraPosition().zoom < 13) {
            if (windowMarker != null) this.infoWindow.close();
            return;
        }

        LatLngBounds bounds = naverMap.getCoveringBounds();
        ConcurrentHashMap<Long, NodeVo> activeNodes = new ConcurrentHashMap();
        Vector<Marker> activeMarkers = new Vector();
        List<Long> findNodeIds = MainActivityUtils.getBoundsNodes(dbQuery, bounds);
        // Markers are built only when the bounds query returns at most 300 ids; a larger result
        // leaves the map and activeNodes empty. A failure on one id is logged and the loop goes
        // on.
        if (findNodeIds != null && findNodeIds.size() <= 300) {
            for (Long id : findNodeIds) {
                try {
                    NodeVo nodeVo = TsiNaviApplication.getNodeMap().get(id);
                    if (nodeVo != null) {
                        activeMarkers.add(nodeVo.getMarker());
                        activeNodes.put(nodeVo.getNodeId(), nodeVo);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "updateNodeMarker: " + e.getMessage());
                }
            }
        }

        this.activeMarkers = activeMarkers;
        for (Marker marker : this.activeMarkers) {
            // Markers tagged "x" stay in the list but are not placed on the map.
            if (marker.getTag().equals("x")) continue;
            marker.setMap(naverMap);
        }

        if (windowMarker != null)
            this.infoWindow.open(windowMarker, Align.TopLeft);

        // Both branches install the new node set; the flag passed on lets the drive update run
        // only in tracking or debug mode.
        if (this.isTrackingMode) {
            this.activeNodes = activeNodes;
            updateNodeMarkerInDrive(true);
        } else {
            this.activeNodes = activeNodes;
            updateNodeMarkerInDrive(false);
        }
    }

    /**
     * Subscribes to one node's signal for a direction code. The node is highlighted, the user
     * fragment is cleared, and both direction fragments get the node and direction. The navi
     * fragment is shown, the direction fragment only when CVIB display is on, and the user
     * fragment is hidden.
     */
    private void requestNodeSignal(long nodeId, int signalDirCode) {
        NodeVo node = TsiNaviApplication.getNodeMap().get(nodeId);
        setRequestNode(node);

        userSignalFragment.setNodeCross(null);
        directionNaviSignalFragment.setNodeCross(node, signalDirCode);
        directionSignalFragment.setNodeCross(node, signalDirCode);
        requestTopicMessage(String.valueOf(nodeId));
        if (dispCvibSignal && !directionSignalFragment.isVisible()) fragmentManager.beginTransaction().show(directionSignalFragment).commit();
        if (!directionNaviSignalFragment.isVisible()) fragmentManager.beginTransaction().show(directionNaviSignalFragment).commit();
        if (userSignalFragment.isVisible())           fragmentManager.beginTransaction().hide(userSignalFragment).commit();
    }

    /**
     * Clears the drive request, resets the previous selection's icon and closes the info window. A
     * non-null node is then highlighted and the info window opened on its marker, which requires
     * initNodeMarker to have run.
     */
    private void setSelectedNode(NodeVo node) {
        gpsTracking.setRequestNode(null);
        if (this.selectedNode != null) this.selectedNode.marker.setIcon(OverlayImage.fromResource(R.drawable.ic_cross_normal));
        if (this.infoWindow != null) {
            if (this.infoWindow.isVisible()) this.infoWindow.close();
        }

        this.selectedNode = node;
        if (this.selectedNode != null) {
            this.selectedNode.marker.setIcon(OverlayImage.fromResource(R.drawable.ic_cross_select));
            this.infoWindow.open(this.selectedNode.marker, Align.TopLeft);
        }
    }

    /**
     * The counterpart for the drive request: it forgets the selected node, resets the old
     * request's icon, closes the info window, then highlights the new request and opens the window
     * on it.
     */
    private void setRequestNode(NodeVo node) {
        this.selectedNode = null;
        if (gpsTracking.getRequestNode() != null) gpsTracking.getRequestNode().marker.setIcon(OverlayImage.fromResource(R.drawable.ic_cross_normal));
        if (this.infoWindow != null) {
            if (this.infoWindow.isVisible()) this.infoWindow.close();
        }

        gpsTracking.setRequestNode(node);
        if (gpsTracking.getRequestNode() != null) {
            gpsTracking.getRequestNode().marker.setIcon(OverlayImage.fromResource(R.drawable.ic_cross_select));
            this.infoWindow.open(gpsTracking.getRequestNode().marker, Align.TopLeft);
        }
    }

    /**
     * Switching tracking on clears any topic and selection through "x". Switching it off resets
     * gpsTracking. Tracking follows the location with the tracking zoom, tilt and last heading,
     * hides the zoom control and the button, and shows the speed. Manual mode turns north-up only
     * when it actually leaves Follow, shows the zoom control and the button, and shows the signal
     * fragments of the selected node. Each UI change is guarded, so repeated calls are cheap.
     */
    private void setTrackingMode(boolean isTracking) {
        if (!this.isTrackingMode && isTracking) {
            requestTopicMessage("x");
            moveByGps.set(true);
        }

        if (this.isTrackingMode && !isTracking) {
            this.gpsTracking.init();
        }
        this.isTrackingMode = isTracking;

        if (this.isTrackingMode) {
            if (this.naverMap.getLocationTrackingMode() != LocationTrackingMode.Follow)
                this.naverMap.setLocationTrackingMode(LocationTrackingMode.Follow);
            this.cameraUpdateParams.zoomTo(this.trackingZoom).rotateTo(this.lastBearing).tiltTo(this.tilt);
            this.naverMap.moveCamera(CameraUpdate.withParams(this.cameraUpdateParams));


            if (this.naverMap.getUiSettings().isZoomControlEnabled()) this.naverMap.getUiSettings().setZoomControlEnabled(false);
            if (this.binding.tvSpeed.getVisibility() == View.INVISIBLE)  this.binding.tvSpeed.setVisibility(View.VISIBLE);
            // Jumps straight to the last fix instead of waiting for the next one.
            if (this.lastLocation != null) {
                CameraPosition cameraPosition = new CameraPosition(new LatLng(this.lastLocation.getLatitude(),
                        this.lastLocation.getLongitude()), this.trackingZoom, this.tilt, this.lastBearing);
                this.naverMap.setCameraPosition(cameraPosition);
            }

            if (this.binding.fabSetCurrent.getVisibility() == View.VISIBLE) this.binding.fabSetCurrent.setVisibility(View.INVISIBLE);
            if (this.infoWindow != null) {
                if (this.infoWindow.isVisible()) this.infoWindow.close();
            }
        } else {
            if (this.naverMap.getLocationTrackingMode() != LocationTrackingMode.NoFollow) {
                this.naverMap.setLocationTrackingMode(LocationTrackingMode.NoFollow);
                this.cameraUpdateParams.zoomTo(this.trackingZoom).rotateTo(0).tiltTo(this.tilt);
                this.naverMap.moveCamera(CameraUpdate.withParams(this.cameraUpdateParams));
            }
            if (!this.naverMap.getUiSettings().isZoomControlEnabled()) {
                this.naverMap.getUiSettings().setZoomControlEnabled(true);
            }
            if (this.binding.tvSpeed.getVisibility() == View.VISIBLE) this.binding.tvSpeed.setVisibility(View.INVISIBLE);
            if (this.binding.fabSetCurrent.getVisibility() != View.VISIBLE) this.binding.fabSetCurrent.setVisibility(View.VISIBLE);

            if (!userSignalFragment.isVisible() && selectedNode != null) fragmentManager.beginTransaction().show(userSignalFragment).commit();

            if (this.dispAllSignal) {
                if (!directionNaviSignalFragment.isVisible() && selectedNode != null) fragmentManager.beginTransaction().show(directionNaviSignalFragment).commit();
                if (dispCvibSignal && !directionSignalFragment.isVisible() && selectedNode != null) fragmentManager.beginTransaction().show(directionSignalFragment).commit();
            }
        }
    }

    /**
     * Scrolls to the selected node, gives it to the user fragment and to both direction fragments
     * with direction 10, then subscribes to its node id.
     */
    private void requestSelectedNode() {
        if (this.selectedNode != null) {
            naverMap.moveCamera(CameraUpdate.scrollTo(this.selectedNode.getLatLng()));
            this.userSignalFragment.setNodeCross(this.selectedNode);
            this.directionNaviSignalFragment.setNodeCross(this.selectedNode, 10);
            this.directionSignalFragment.setNodeCross(this.selectedNode, 10);

            requestTopicMessage(String.valueOf(this.selectedNode.getNodeId()));
        }
    }

    /**
     * Creates the info window anchored at its bottom-left corner with offsets taken from
     * resources. A click on it, with a node selected outside tracking, requests that node again;
     * with no selection it just closes the window. Clicks are always consumed.
     */
    private void initNodeMarker() {
        this.infoWindow = new InfoWindow();
        this.infoWindow.setAnchor(new PointF(0, 1));
        this.infoWindow.setOffsetX(getResources().getDimensionPixelSize(R.dimen.marker_info_window_offset_x));
        this.infoWindow.setOffsetY(getResources().getDimensionPixelSize(R.dimen.marker_info_window_offset_y));
        this.infoWindow.setAdapter(new InfoWindowAdapter(MainActivity.this));
        this.infoWindow.setOnClickListener(view -> {
            if (this.selectedNode != null) {
                if (!isTrackingMode) {
                    setTrackingMode(false);
                    requestSelectedNode();
                }
            } else {
                infoWindow.close();
            }
            return true;
        });

        // Each node in the application map gets a marker that is not yet attached to the map;
        // updateNodeMarker attaches the visible ones. Only real nodes react to clicks, by becoming
        // the selection.
        for (ConcurrentHashMap.Entry<Long, NodeVo> entry : TsiNaviApplication.getNodeMap().entrySet()) {
            NodeVo node = entry.getValue();
            node.marker = MainActivityUtils.createNodeMarker(null, node, R.drawable.ic_cross_normal, R.drawable.ic_node_small);
            if (node.isReal()) {
                node.marker.setOnClickListener(view -> {
                    setSelectedNode(node);
                    return true;
                });
            }
        }
    }

    /**
     * Releases what onCreate and onMapReady set up: location updates, an open websocket, both
     * receivers, the service binding and the database.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (locationSource.isActivated()) { locationSource.deactivate(); }
        if (naviClientService != null && naviClientService.getNaviWebsocketClient().isOpen())
            naviClientService.getNaviWebsocketClient().close();
        unregisterReceiver(messageListener);
        unregisterReceiver(eventListener);
        unbindService(serviceConnection);
        dbQuery.close();
    }

    /**
     * In manual mode, any visible signal fragment makes Back clear the subscription with "x"
     * instead of leaving. In tracking mode only the user fragment blocks leaving. For example,
     * tracking with just the navi fragment showing passes straight to the finish helper.
     */
    @Override
    public void onBackPressed() {
        boolean isFinish = (!this.userSignalFragment.isVisible() && (this.isTrackingMode || !this.directionSignalFragment.isVisible()) && (this.isTrackingMode || !this.directionNaviSignalFragment.isVisible()));
        if (!isFinish) {
            requestTopicMessage("x");
        } else {
            backPressedForFinish.onBackPressed(true);
        }
    }

    /**
     * A rotation or resize recomputes the padding and the car position and re-centres the camera.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setMapContentPadding();
    }

    /**
     * Builds the info window view once and reuses it. With a marker, the marker's tag is cast to
     * String and shown as the label; otherwise the window's coordinates are formatted.
     */
    private static class InfoWindowAdapter extends InfoWindow.ViewAdapter {
        private View rootView;
        private ImageView icon;
        private TextView text;
        private final Context context;

        private InfoWindowAdapter(Context context) {
            this.context = context;
        }
        @Override
        public View getView(InfoWindow infoWindow) {
            if (rootView == null) {
                rootView = View.inflate(context, R.layout.marker_info_window, null);
                icon = rootView.findViewById(R.id.icon);
                text = rootView.findViewById(R.id.text);
            }

            if (infoWindow.getMarker() != null) {
                icon.setImageResource(R.drawable.ic_place_black_24dp);
                text.setText((String) infoWindow.getMarker().getTag());
            } else {
                icon.setImageResource(R.drawable.ic_app);
                text.setText(context.getString(R.string.format_coord,
                        infoWindow.getPosition().latitude,
                        infoWindow.getPosition().longitude));
            }

            return rootView;
        }
    }

    /**
     * Reads the current window bounds and sets a negative bottom padding of half the height, which
     * stretches the content area below the screen. If the map fills a 2400 px tall window, the
     * content height becomes 3600, so the centre at 1800 lies three quarters down the screen.
     * Before the map exists, the defaults put the car at mid-width, two thirds down.
     */
    private void setMapContentPadding() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Rect metrics     = wm.getCurrentWindowMetrics().getBounds();
        float w          = metrics.width();
        float h          = metrics.height();
        float x1         = w / 2.0f;
        float y1         = (h / 3.0f) * 2.0f;

        if (this.naverMap != null) {
            this.naverMap.setContentPadding(0, 0, 0, -(int) (h / 2f));
            // Integer halves of the content size; an odd width drops the fraction.
            x1 = this.naverMap.getContentWidth() / 2;
            y1 = this.naverMap.getContentHeight() / 2;

            // Re-centres the camera so its target follows the new padding: on the last fix when
            // tracking, or on the current target otherwise.
            if (this.isTrackingMode) {
                if (this.lastLocation != null) {
                    CameraPosition cameraPosition = new CameraPosition(new LatLng(this.lastLocation.getLatitude(),
                            this.lastLocation.getLongitude()), this.trackingZoom, this.tilt, lastBearing);
                    this.naverMap.setCameraPosition(cameraPosition);
                }
            } else {
                naverMap.moveCamera(CameraUpdate.scrollTo(naverMap.getCameraPosition().target));
            }
        }

        // Stored for onMapReady's small-screen check and for the car position.
        this.width     = w;
        this.height    = h;
        carX           = x1;
        carY           = y1;
        moveByGps.set(true); //화면크기 변경시...
    }
}
