/*
 * Robolectric tests that drive MainActivity through MainScreen. setUp stores five nodes in the
 * database and starts the screen, and tearDown stops whichever screen the field holds at the end.
 * The tests act through the popup menu, map touches, marker and info-window taps and dialogs. They
 * push signal status lines through the local websocket server, then read the fragments' views,
 * toasts and the map's state. Helpers such as pickWithPanels and drag first bring the activity
 * into a known state, such as a node subscribed with its signal panels shown.
 */
package com.ixrovo.navi.activity;

import static com.ixrovo.navi.TestSupport.app;
import static com.ixrovo.navi.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.naver.maps.map.LocationTrackingMode;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.overlay.CircleOverlay;
import com.naver.maps.map.overlay.InfoWindow;
import com.ixrovo.navi.R;
import com.ixrovo.navi.TestSupport;
import com.ixrovo.navi.activity.dialog.NodeCrossDialog;
import com.ixrovo.navi.activity.fragment.DirectionNaviSignalFragment;
import com.ixrovo.navi.activity.fragment.DirectionSignalFragment;
import com.ixrovo.navi.activity.fragment.SignalFragment;
import com.ixrovo.navi.activity.fragment.UserSignalFragment;
import com.ixrovo.navi.activity.adapter.NodeCrossItemAdapter;
import com.ixrovo.navi.websocket.NaviWebsocketClientService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Node ids used across the tests; NA's direction-code string begins with GA's id and GA's with
     * NA's, while DA has none.
     */
    static final long GA = 1570100002L, NA = 1570100001L, DA = 1570100003L;
    /**
     * Some tests stop this screen and start a new one in its place, so tearDown stops only the
     * last one and those tests stop the first themselves.
     */
    private MainScreen screen;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new MainScreen and with it its own backend server.
        screen = new MainScreen();
        // Nodes are stored before start(), and the first test expects their markers right after
        // start.
        screen.node(NA, "나 교차로", 37.5666, 126.9784, true, "1570100002,30");
        screen.node(GA, "가 교차로", 37.5680, 126.9784, true, "1570100001,10");
        screen.node(DA, "다 교차로", 37.5652, 126.9795, true, null);
        // Stored with isReal false; the first test expects its marker to have no map.
        screen.node(1570100004L, "더미", 37.5660, 126.9790, false, null);
        // Real and close to the others, yet the intersection-list test expects only GA, NA and DA,
        // so this node must not be listed.
        screen.node(1000L, "범위밖 교차로", 37.5670, 126.9780, true, null);
        screen.start();
    }

    @After
    public void tearDown() throws Exception {
        // After a restart inside a test this stops the second screen, not the first.
        screen.stop();
    }

    private Fragment fragment(String tag) {
        // findFragmentByTag gives null when no fragment has the tag, so a wrong tag surfaces as a
        // NullPointerException in the callers.
        return screen.activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void startsWithHiddenFragmentsAndTheMapReady() {
        // All four panels must be added yet hidden right after start.
        for (String tag : new String[]{"AreaCross", "DirectionSignal", "DirectionNaviSignal", "UserSignal"}) {
            assertTrue(fragment(tag).isAdded() && fragment(tag).isHidden());
        }
        assertEquals(LocationTrackingMode.Follow, screen.map.getLocationTrackingMode());
        // A real node's marker sits on the map and is tagged with the node's name.
        assertSame(screen.map, screen.node(NA).marker.getMap());
        assertEquals("나 교차로", screen.node(NA).marker.getTag());
        assertNull(screen.node(1570100004L).marker.getMap());
        // The return-to-location button stays invisible while the map follows the location.
        assertEquals(View.INVISIBLE, screen.activity.findViewById(R.id.fab_set_current).getVisibility());
    }

    private NodeCrossDialog openCrossList() {
        screen.menu(R.id.menu_cross);
        // The menu item opens the list as the latest dialog, cast here to NodeCrossDialog.
        return (NodeCrossDialog) TestSupport.latestDialog();
    }

    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        // Precondition: every adapter position already has a bound view holder, or holder is null;
        // the caller waits for the first holder before calling.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Each row's name plus ';', so three rows read "a;b;c;".
            names.append(((TextView) holder.itemView.findViewById(R.id.tv_name)).getText()).append(';');
        }
        return names.toString();
    }

    /** A phone's height: the signal panels stacked above the user rows no longer fit Robolectric's default 470dp. */
    @Test
    @Config(qualifiers = "h720dp")
    public void intersectionListPicksANodeAndShowsItsSignals() throws Exception {
        NodeCrossDialog dialog = openCrossList();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Only the three real nodes are listed, GA first although NA was stored first; the
        // non-real node and node 1000 are left out.
        assertEquals("가 교차로;나 교차로;다 교차로;", names(list));

        SearchView search = dialog.findViewById(R.id.sv_search);
        // A query that matches no name or id empties the list.
        search.setQuery("없는", false);
        idleUntil(() -> list.getAdapter().getItemCount() == 0);
        // The search also matches ids: "100003" is part of DA's id 1570100003 and of no other, so
        // one row remains.
        search.setQuery("100003", false);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // Only NA's name contains this character, so the single row left is NA's.
        search.setQuery("나", false);
        idleUntil(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        // Tapping the row's select image picks the node and, as the next wait checks, closes the
        // dialog.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_select).performClick();
        idleUntil(() -> !dialog.isShowing());

        // The camera is centred on NA's latitude, 37.5666.
        assertEquals(37.5666, screen.map.getCameraPosition().target.latitude, 1e-6);
        // infoWindow is a private field of the activity, read by reflection.
        InfoWindow infoWindow = screen.field("infoWindow");
        assertSame(screen.node(NA).marker, infoWindow.getMarker());
        // Three lights: index 1 and 2 for direction 10, and index 1 for direction 30. feed waits
        // until the app subscribes to NA before relaying.
        screen.feed(MainScreen.status(NA, 42, MainScreen.light(1, 10, 3, 25) + "," + MainScreen.light(2, 10, 1, 40)
                + "," + MainScreen.light(1, 30, 1, 30)), String.valueOf(NA));
        View user = fragment("UserSignal").getView();
        // The cycle field showing the fed cycleElapsedTime, 42, marks the line as processed.
        idleUntil(() -> "42".contentEquals(((TextView) user.findViewById(R.id.tv_cycle)).getText()));
        assertTrue(fragment("UserSignal").isVisible());
        assertEquals("나 교차로", ((TextView) user.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(String.valueOf(NA), ((TextView) user.findViewById(R.id.tv_id)).getText().toString());
        // The time text is the line's tscDateTime, shown unchanged.
        assertEquals("2026-12-10 10:00:00", ((TextView) user.findViewById(R.id.tv_time)).getText().toString());
        // status() always sends light0 true and light1 to light4 false; the panel shows the first
        // status box active and the second none.
        assertEquals(R.drawable.rect_active, shadowOf(user.findViewById(R.id.tv_status1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.rect_none, shadowOf(user.findViewById(R.id.tv_status2).getBackground()).getCreatedFromResId());
        RecyclerView rows = user.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.findViewHolderForAdapterPosition(1) != null);
        // One row per direction, in order: row 0 is direction 10 and row 1 is direction 30.
        View north = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("북(10)", ((TextView) north.findViewById(R.id.tv_direction)).getText().toString());
        // Direction 10 takes its straight time, 25, from its index 1 light and its left-turn time,
        // 40, from its index 2 light.
        assertEquals("25", ((TextView) north.findViewById(R.id.tv_straight)).getText().toString());
        // Light status 3 gives the straight cell the green background.
        assertEquals(R.drawable.rect_green, shadowOf(north.findViewById(R.id.tv_straight).getBackground()).getCreatedFromResId());
        assertEquals("40", ((TextView) north.findViewById(R.id.tv_left_turn)).getText().toString());
        assertEquals("남(30)", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_direction)).getText().toString());
    }

    private void drag(float dy) {
        // The touches go to the map fragment's view at x 100, y 100.
        View mapView = screen.activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        long now = SystemClock.uptimeMillis();
        // All three events share one timestamp; with dy 0 the move is skipped, so the gesture is a
        // plain tap.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // A positive dy moves the finger down the screen.
        if (dy != 0) mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 100 + dy, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100 + dy, 0));
        idleUntil(() -> true);
    }

    @Test
    public void dragLeavesTrackingAndTheButtonReturnsToIt() {
        double before = screen.map.getCameraPosition().target.latitude;
        // A 40-pixel drag down moves the camera north and switches tracking to NoFollow.
        drag(40);
        assertTrue(screen.map.getCameraPosition().target.latitude > before);
        assertEquals(LocationTrackingMode.NoFollow, screen.map.getLocationTrackingMode());
        View fab = screen.activity.findViewById(R.id.fab_set_current);
        assertEquals(View.VISIBLE, fab.getVisibility());
        // The button brings back Follow and hides itself again.
        fab.performClick();
        assertEquals(View.INVISIBLE, fab.getVisibility());
        assertEquals(LocationTrackingMode.Follow, screen.map.getLocationTrackingMode());
    }

    @Test
    public void markerTapOpensItsInfoWindowWhoseTapRequestsTheSignals() throws Exception {
        drag(1);
        assertTrue(screen.node(GA).marker.performClick());
        InfoWindow infoWindow = screen.field("infoWindow");
        assertSame(screen.node(GA).marker, infoWindow.getMarker());
        assertEquals("가 교차로", ((TextView) infoWindow.getView().findViewById(R.id.text)).getText().toString());
        // Tapping the info window subscribes the app to GA, which the server sees as one
        // subscriber.
        infoWindow.performClick();
        idleUntil(() -> screen.server.subscribers(String.valueOf(GA)) == 1);
        // Fed straight to the server, because the subscription has already been awaited.
        screen.server.feed(MainScreen.status(GA, 7, MainScreen.light(1, 20, 1, 12)));
        View user = fragment("UserSignal").getView();
        idleUntil(() -> "7".contentEquals(((TextView) user.findViewById(R.id.tv_cycle)).getText()));

        double target = screen.map.getCameraPosition().target.latitude;
        // A tap with no move closes the info window and leaves the camera target exactly where it
        // was (tolerance 0).
        drag(0);
        assertFalse(infoWindow.isVisible());
        assertEquals(target, screen.map.getCameraPosition().target.latitude, 0);
    }

    /**
     * Brings the app into the state most tests start from: NA's marker and then its info window
     * tapped, and the server seeing one subscriber for NA. It returns the navigation panel.
     */
    private DirectionNaviSignalFragment pickWithPanels() throws Exception {
        drag(1);
        screen.node(NA).marker.performClick();
        ((InfoWindow) screen.field("infoWindow")).performClick();
        idleUntil(() -> screen.server.subscribers(String.valueOf(NA)) == 1);
        return (DirectionNaviSignalFragment) fragment("DirectionNaviSignal");
    }

    @Test
    public void liveSignalsUpdateOnlyTheShownNodeAndBlink() throws Exception {
        DirectionNaviSignalFragment navi = pickWithPanels();
        TextView seconds = navi.getView().findViewById(R.id.tv_cycle);
        // Direction 10's light has status 6 and 25 seconds left.
        screen.server.feed(MainScreen.status(NA, 42, MainScreen.light(1, 10, 6, 25) + "," + MainScreen.light(1, 30, 1, 30)));
        // The navigation panel shows the remaining time with a leading space, so 25 appears as "
        // 25".
        idleUntil(() -> " 25".contentEquals(seconds.getText()));
        // Status 6 makes the straight arrow animate, while the red light has no animation.
        assertNotNull(navi.getView().findViewById(R.id.img_straight).getAnimation());
        assertNull(navi.getView().findViewById(R.id.img_red).getAnimation());

        screen.server.feed(MainScreen.status(NA, 43, MainScreen.light(1, 10, 1, 24) + "," + MainScreen.light(1, 30, 1, 30)));
        idleUntil(() -> " 24".contentEquals(seconds.getText()));
        // With status 1 the straight arrow's animation is gone.
        assertNull(navi.getView().findViewById(R.id.img_straight).getAnimation());
        // The app is subscribed only to NA, so the server relays nothing for GA. The NA offline
        // line comes through as a toast naming the node, and the seconds stay at " 24".
        screen.server.feed(MainScreen.status(GA, 9, MainScreen.light(1, 10, 1, 99)));
        screen.server.feed(NA + ":offline");
        idleUntil(() -> "나 교차로 는(은) 통신 OffLine 입니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(" 24", seconds.getText().toString());

        // Tapping the seconds offers the node's two directions, 10 and 30; item 1 picks 30.
        seconds.performClick();
        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, pick.getListView().getAdapter().getCount());
        shadowOf(pick).clickOnItem(1);
        assertEquals(30, navi.getDirection());
        screen.server.feed(MainScreen.status(NA, 44, MainScreen.light(1, 10, 1, 23) + "," + MainScreen.light(1, 30, 1, 29)));
        // The panel now follows direction 30, whose light has 29 seconds left.
        idleUntil(() -> " 29".contentEquals(seconds.getText()));

        // A landscape configuration with screen width and height swapped.
        Configuration turned = new Configuration(screen.activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        turned.screenWidthDp = turned.screenHeightDp;
        turned.screenHeightDp = screen.activity.getResources().getConfiguration().screenWidthDp;
        screen.controller.configurationChange(turned);
        // Getting the same instance back shows the activity was not recreated, and the next line
        // checks that the panel still updates.
        assertSame(screen.activity, screen.controller.get());
        screen.server.feed(MainScreen.status(NA, 45, MainScreen.light(1, 10, 1, 22) + "," + MainScreen.light(1, 30, 1, 28)));
        idleUntil(() -> " 28".contentEquals(seconds.getText()));

        // Closing each client from the server side makes the app toast that the connection has
        // ended.
        screen.server.closeClients();
        idleUntil(() -> "서버와 연결이 종료되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signalPanelsKeepTheirNodeThroughANewViewAndClearWithoutOne() throws Exception {
        pickWithPanels();
        Fragment user = fragment("UserSignal");
        // Detaching and attaching rebuilds the fragment's view; the new view must still show NA
        // once a status arrives.
        screen.activity.getSupportFragmentManager().beginTransaction().detach(user).commitNow();
        screen.activity.getSupportFragmentManager().beginTransaction().attach(user).commitNow();
        ((InfoWindow) screen.field("infoWindow")).performClick();
        screen.server.feed(MainScreen.status(NA, 42, MainScreen.light(1, 10, 3, 25)));
        idleUntil(() -> "42".contentEquals(((TextView) user.getView().findViewById(R.id.tv_cycle)).getText()));
        assertEquals("나 교차로", ((TextView) user.getView().findViewById(R.id.tv_name)).getText().toString());

        SignalFragment signal = new SignalFragment();
        // A separate SignalFragment is added to the area-cross frame just to test setNodeCross
        // directly.
        screen.activity.getSupportFragmentManager().beginTransaction().add(R.id.frame_area_cross, signal).commitNow();
        signal.setNodeCross(screen.node(NA));
        // Setting null after NA clears the panel, so the name reads "-".
        signal.setNodeCross(null);
        assertEquals("-", ((TextView) signal.getView().findViewById(R.id.tv_name)).getText().toString());
    }

    private static int icon(PopupMenu popup, int itemId) {
        MenuItem item = popup.getMenu().findItem(itemId);
        // The drawable resource the item's check icon was created from.
        return shadowOf(item.getIcon()).getCreatedFromResId();
    }

    @Test
    public void menuTogglesSurviveARestartAndDebugDrawsTheBoundary() throws Exception {
        DirectionNaviSignalFragment navi = pickWithPanels();
        // Toggling this item shows the DirectionSignal panel.
        screen.menu(R.id.menu_disp_cvib);
        DirectionSignalFragment cvib = (DirectionSignalFragment) fragment("DirectionSignal");
        assertTrue(cvib.isVisible());
        screen.server.feed(MainScreen.status(NA, 42, MainScreen.light(1, 10, 3, 25) + "," + MainScreen.light(1, 30, 1, 30)));
        TextView straight = cvib.getView().findViewById(R.id.tv_straight);
        idleUntil(() -> "25".contentEquals(straight.getText()));
        // The direction button lists the node's directions; item 1 is direction 30, shown as its
        // label with the code in brackets.
        cvib.getView().findViewById(R.id.btn_direction).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("남(30)", ((TextView) cvib.getView().findViewById(R.id.btn_direction)).getText().toString());

        // After toggling the cross item, the menu shows it unchecked while the cvib item stays
        // checked.
        screen.menu(R.id.menu_disp_cross);
        screen.activity.findViewById(R.id.fab_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(R.drawable.ic_check_no, icon(popup, R.id.menu_disp_cross));
        assertEquals(R.drawable.ic_check_yes, icon(popup, R.id.menu_disp_cvib));

        // The boundary circle is a private field of the activity's mapUtils: debug mode puts it on
        // the map, and a second toggle removes it.
        CircleOverlay boundary = ReflectionHelpers.getField(screen.activity.mapUtils, "carBoundsCircle");
        screen.menu(R.id.menu_debug_mode);
        assertSame(screen.map, boundary.getMap());
        screen.menu(R.id.menu_debug_mode);
        assertNull(boundary.getMap());

        // Stopping must unregister the content receiver and unbind the websocket service.
        screen.stop();
        assertTrue(shadowOf(app()).getReceiversForIntent(new Intent(NaviWebsocketClientService.ACTION_CONTENT)).isEmpty());
        assertTrue(shadowOf(app()).getBoundServiceConnections().isEmpty());
        // The new screen stores no nodes of its own, yet both check marks come back as they were
        // left, so the toggles outlive the activity.
        screen = new MainScreen().start();
        screen.activity.findViewById(R.id.fab_menu).performClick();
        popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(R.drawable.ic_check_no, icon(popup, R.id.menu_disp_cross));
        assertEquals(R.drawable.ic_check_yes, icon(popup, R.id.menu_disp_cvib));
    }

    @Test
    public void dialogsChangeTheMapShowTheAppAndClearTheCache() throws Exception {
        screen.menu(R.id.menu_map_settings);
        android.app.Dialog settings = TestSupport.latestDialog();
        Spinner types = settings.findViewById(R.id.map_types);
        // Spinner position 2 gives the satellite map type, which the map applies before OK is
        // pressed.
        types.setSelection(2);
        Spinner zoom = settings.findViewById(R.id.map_run_zoom_level);
        // Zoom position 3 shows up as zoom 17 once OK is pressed.
        zoom.setSelection(3);
        settings.findViewById(R.id.toggle_night_mode).performClick();
        idleUntil(() -> screen.map.getMapType() == NaverMap.MapType.Satellite);
        settings.findViewById(R.id.btn_ok).performClick();
        idleUntil(() -> !settings.isShowing());
        assertEquals(17.0, screen.map.getCameraPosition().zoom, 0);
        assertTrue(screen.map.isNightModeEnabled());
        drag(40);
        // Returning to the location keeps zoom 17.
        screen.activity.findViewById(R.id.fab_set_current).performClick();
        assertEquals(17.0, screen.map.getCameraPosition().zoom, 0);

        screen.menu(R.id.menu_app_info);
        android.app.Dialog info = TestSupport.latestDialog();
        // The info dialog shows the device id that TestSupport prepares and the app version "1.0".
        assertEquals(TestSupport.DEVICE_ID, ((EditText) info.findViewById(R.id.ed_deviceId)).getText().toString());
        assertEquals("1.0", ((EditText) info.findViewById(R.id.ed_app_version)).getText().toString());

        screen.menu(R.id.menu_map_cache_delete);
        assertEquals("지도캐시초기화 완료.", ShadowToast.getTextOfLatestToast());

        screen.stop();
        screen = new MainScreen().start();
        // After a restart, map type, zoom and night mode come back as they were set.
        assertEquals(NaverMap.MapType.Satellite, screen.map.getMapType());
        assertEquals(17.0, screen.map.getCameraPosition().zoom, 0);
        assertTrue(screen.map.isNightModeEnabled());
    }

    @Test
    public void backKeyDropsTheSignalsThenAsksBeforeEnding() throws Exception {
        pickWithPanels();
        assertTrue(fragment("UserSignal").isVisible());
        // The first back press unsubscribes from NA and hides both signal panels.
        screen.activity.onBackPressed();
        idleUntil(() -> screen.server.subscribers(String.valueOf(NA)) == 0);
        assertFalse(fragment("UserSignal").isVisible() || fragment("DirectionNaviSignal").isVisible());

        // With no panel shown, back only shows a toast; a second press within the test finishes
        // the activity.
        screen.activity.onBackPressed();
        assertEquals("'뒤로' 버튼을 한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.activity.isFinishing());
        screen.activity.onBackPressed();
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void bootStartsTheLauncher() {
        // The boot broadcast reaches a receiver that starts InitActivity.
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idleUntil(() -> true);
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(InitActivity.class.getName(), started.getComponent().getClassName());
    }
}
