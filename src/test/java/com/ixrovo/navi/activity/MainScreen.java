/*
 * Drives MainActivity under Robolectric against a local BackendServer. The constructor prepares
 * the device and starts the server with an empty node list. node() fills the database before
 * start(), which binds the websocket service and builds the activity. start() then waits for the
 * map and for the app's group registration on the server. The remaining helpers press menu items,
 * read the node map and private fields, build status lines, and shut down the activity before the
 * server.
 */
package com.ixrovo.navi.activity;

import static com.ixrovo.navi.TestSupport.app;
import static com.ixrovo.navi.TestSupport.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.PopupMenu;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.MapFragment;
import com.naver.maps.map.NaverMap;
import com.ixrovo.navi.R;
import com.ixrovo.navi.TestSupport;
import com.ixrovo.navi.database.DbQuery;
import com.ixrovo.navi.vo.NodeDirCodeVo;
import com.ixrovo.navi.vo.NodeVo;
import com.ixrovo.navi.websocket.NaviWebsocketClientService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;

import stub.backend.BackendServer;

/**
 * MainActivity behind the device check, as InitActivity leaves it: the database filled, the websocket
 * service bound as Android would bind it, websocketUrl pointing at the backend stand-in.
 */
class MainScreen {
    /**
     * Each MainScreen starts its own server, and stop() stops it.
     */
    final BackendServer server;
    MainActivity activity;
    ActivityController<MainActivity> controller;
    NaverMap map;

    MainScreen() throws Exception {
        TestSupport.prepareDevice();
        // "[]" makes the server's node endpoint return an empty list.
        server = TestSupport.startBackend("[]", Files.createTempDirectory("downloads").toFile());
    }

    /** Inserts a node as InitActivity.updateNode does. */
    void node(long nodeId, String name, double lat, double lng, boolean isReal, String addNode) {
        DbQuery db = new DbQuery(app());
        // Each call opens, writes and closes the database on its own, so nodes can be added one by
        // one before start().
        db.createDatabase();
        db.open();
        db.insertNodeInfo(NodeVo.builder().nodeId(nodeId).name(name).type(4).online(true).isReal(isReal)
                .latLng(new LatLng(lat, lng)).build());
        // A null addNode stores no direction-code row, as for DA.
        if (addNode != null) {
            db.insertNodeDir(NodeDirCodeVo.builder().nodeId(nodeId).dirCode(addNode).build());
        }
        db.close();
    }

    MainScreen start() {
        ServiceController<NaviWebsocketClientService> service = Robolectric.buildService(NaviWebsocketClientService.class);
        // The binder is registered before the activity is built, so the activity's bind request
        // for this intent reaches this service instance.
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(new Intent(app(), NaviWebsocketClientService.class),
                new ComponentName(app(), NaviWebsocketClientService.class), service.get().onBind(null));
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        service.create();
        MapFragment mapFragment = (MapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(naverMap -> map = naverMap);
        // Ready only when the map callback has run and the app's socket has sent "group:" with the
        // device id.
        idleUntil(() -> map != null && server.groups().contains(TestSupport.DEVICE_ID));
        return this;
    }

    /** Opens the menu (fab_menu) and picks the item. */
    void menu(int itemId) {
        activity.findViewById(R.id.fab_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Each call clicks fab_menu anew, so the latest popup is this one.
        popup.getMenu().performIdentifierAction(itemId, 0);
        idleUntil(() -> true);
    }

    NodeVo node(long nodeId) {
        return com.ixrovo.navi.TsiNaviApplication.getNodeMap().get(nodeId);
    }

    <T> T field(String name) {
        // T is whatever the caller's variable type is; the cast is not checked here.
        return ReflectionHelpers.getField(activity, name);
    }

    /** Relays a status line through the stand-in once the app has subscribed to the node. */
    void feed(String line, String nodeId) throws Exception {
        // Waits first, because the server relays a line only to clients subscribed at that moment;
        // a line fed earlier would be dropped.
        idleUntil(() -> server.subscribers(nodeId) > 0);
        server.feed(line);
    }

    static String status(long nodeId, int cycle, String lights) {
        // Builds one status line with the given cycle and lights; the control info always has
        // light0 true and the others false.
        return "{\"nodeId\":" + nodeId + ",\"tscDateTime\":\"2026-12-10 10:00:00\",\"cycleElapsedTime\":" + cycle
                + ",\"tscControlInfo\":{\"light0\":true,\"light1\":false,\"light2\":false,\"light3\":false,\"light4\":false},"
                + "\"signalStatusInfoCount\":3,\"signalStatusInfos\":[" + lights + "]}";
    }

    static String light(int index, int direction, int status, int remain) {
        // displayTime repeats remainTime, and timeReliability is always 0.
        return "{\"index\":" + index + ",\"directionCode\":" + direction + ",\"lightStatus\":" + status
                + ",\"remainTime\":" + remain + ",\"displayTime\":" + remain + ",\"timeReliability\":0,"
                + "\"walkerPush\":false,\"unprotect\":false}";
    }

    void stop() throws Exception {
        // The activity is taken down first, then the server.
        controller.pause().stop().destroy();
        server.stop();
    }
}
