package com.ixrovo.navi.activity;

import static com.ixrovo.navi.TestSupport.app;
import static com.ixrovo.navi.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.navi.R;
import com.ixrovo.navi.TestSupport;
import com.ixrovo.navi.activity.fragment.DirectionNaviSignalFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drive job: GPS fixes north along a road toward an intersection entered from the south (code 30). */
@RunWith(RobolectricTestRunner.class)
public class DriveTest {
    /**
     * All nodes lie on the road's longitude except ASIDE, about 130 m east, and WRONG_WAY, about
     * 50 m east with code 20. BEHIND is passed early in the drive. FURTHER lies beyond AHEAD.
     */
    static final long AHEAD = 1570200001L, FURTHER = 1570200002L, BEHIND = 1570200003L, ASIDE = 1570200004L,
            WRONG_WAY = 1570200005L;
    static final double LNG = 127.0;
    private MainScreen screen;

    @Before
    public void setUp() throws Exception {
        screen = new MainScreen();
        screen.node(AHEAD, "앞 교차로", 37.5700, LNG, true, "1570200003,30");
        screen.node(FURTHER, "다음 교차로", 37.5745, LNG, true, "1570200001,30");
        screen.node(BEHIND, "뒤 교차로", 37.5650, LNG, true, "1570200009,30");
        screen.node(ASIDE, "옆 교차로", 37.5690, LNG + 0.0015, true, "1570200009,30");
        screen.node(WRONG_WAY, "엇갈린 교차로", 37.5685, LNG + 0.00057, true, "1570200009,20");
        screen.start();
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Answers the location request the screen raised with request code 1000.
        TestSupport.answerPermissions(screen.activity, 1000, location, PackageManager.PERMISSION_GRANTED);
    }

    @After
    public void tearDown() throws Exception {
        screen.stop();
    }

    /**
     * Every fix lies on LNG. The second idle pass runs work posted by handlers of the first.
     */
    private void fix(double lat, float speed, float bearing) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(LNG);
        location.setSpeed(speed);
        location.setBearing(bearing);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        idleUntil(() -> true);
        idleUntil(() -> true);
    }

    private long subscribers(long nodeId) {
        return screen.server.subscribers(String.valueOf(nodeId));
    }

    @Test
    public void approachingRequestsTheIntersectionAheadShowsItsLightsAndDropsItOncePassed() throws Exception {
        // At 0.2 m/s the speed reads 0 and the camera bearing stays at -1. The 90° bearing is not
        // applied at this speed.
        fix(37.5600, 0.2f, 90);
        TextView speed = screen.activity.findViewById(R.id.tv_speed);
        assertEquals("0", speed.getText().toString());
        assertEquals(-1.0, screen.map.getCameraPosition().bearing, 0);

        // Fixes 0.0002° (about 22 m) apart at 15 m/s, which is 54 km/h. Up to 37.5668, passing
        // BEHIND included, no node is subscribed.
        double lat = 37.5610;
        for (; lat < 37.5668; lat += 0.0002) {
            fix(lat, 15f, 0);
        }
        assertEquals("54", speed.getText().toString());
        assertEquals(45.0, screen.map.getCameraPosition().tilt, 0);
        assertEquals(16.0, screen.map.getCameraPosition().zoom, 0);
        // The loop stepped lat once more after the last fix, so the camera sits on lat - 0.0002.
        assertEquals(lat - 0.0002, screen.map.getCameraPosition().target.latitude, 1e-9);
        for (long node : new long[]{AHEAD, FURTHER, BEHIND, ASIDE, WRONG_WAY}) {
            assertEquals(0, subscribers(node));
        }

        // The first subscription must come between 37.5669 and 37.5675, about 280 to 345 m before
        // AHEAD.
        for (; subscribers(AHEAD) == 0 && lat < 37.5700; lat += 0.0002) {
            fix(lat, 15f, 0);
        }
        assertEquals(1, subscribers(AHEAD));
        assertTrue("requested within the drive box", lat > 37.5669 && lat < 37.5675);
        DirectionNaviSignalFragment navi = (DirectionNaviSignalFragment)
                screen.activity.getSupportFragmentManager().findFragmentByTag("DirectionNaviSignal");
        assertTrue(navi.isVisible());
        assertEquals(AHEAD, navi.getNodeId());
        assertEquals(30, navi.getDirection());

        // Two lights for direction 30 and one for direction 10. The fragment must show direction
        // 30's remaining time as " 20", the straight arrow green and the red lamp off.
        screen.server.feed(MainScreen.status(AHEAD, 42, MainScreen.light(1, 30, 3, 20) + "," + MainScreen.light(2, 30, 1, 50)
                + "," + MainScreen.light(1, 10, 1, 20)));
        TextView seconds = navi.getView().findViewById(R.id.tv_cycle);
        idleUntil(() -> " 20".contentEquals(seconds.getText()));
        ImageView green = navi.getView().findViewById(R.id.img_straight);
        assertEquals(R.drawable.ic_sig_green, shadowOf(green.getDrawable()).getCreatedFromResId());
        ImageView red = navi.getView().findViewById(R.id.img_red);
        assertEquals(R.drawable.ic_sig_off, shadowOf(red.getDrawable()).getCreatedFromResId());

        // By 37.5712, about 130 m past AHEAD, the subscription is dropped and the fragment hidden.
        // No other node is subscribed along the way.
        for (; lat < 37.5712; lat += 0.0002) {
            fix(lat, 15f, 0);
        }
        assertEquals(0, subscribers(AHEAD));
        assertFalse(navi.isVisible());
        assertEquals(0, subscribers(FURTHER) + subscribers(BEHIND) + subscribers(ASIDE) + subscribers(WRONG_WAY));
    }
}
