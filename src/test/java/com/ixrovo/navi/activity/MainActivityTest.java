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
import com.ixrovo.navi.activity.fragment.UserSignalFragment;
import com.ixrovo.navi.activity.adapter.NodeCrossItemAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final long GA = 1570100002L, NA = 1570100001L, DA = 1570100003L;
    private MainScreen screen;

    @Before
    public void setUp() throws Exception {
        screen = new MainScreen();
        screen.node(NA, "나 교차로", 37.5666, 126.9784, true, "1570100002,30");
        screen.node(GA, "가 교차로", 37.5680, 126.9784, true, "1570100001,10");
        screen.node(DA, "다 교차로", 37.5652, 126.9795, true, null);
        screen.node(1570100004L, "더미", 37.5660, 126.9790, false, null);
        screen.node(1000L, "범위밖 교차로", 37.5670, 126.9780, true, null);
        screen.start();
    }

    @After
    public void tearDown() throws Exception {
        screen.stop();
    }

    private Fragment fragment(String tag) {
        return screen.activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void startsWithHiddenFragmentsAndTheMapReady() {
        for (String tag : new String[]{"AreaCross", "DirectionSignal", "DirectionNaviSignal", "UserSignal"}) {
            assertTrue(fragment(tag).isAdded() && fragment(tag).isHidden());
        }
        assertEquals(LocationTrackingMode.Follow, screen.map.getLocationTrackingMode());
        assertSame(screen.map, screen.node(NA).marker.getMap());
        assertEquals("나 교차로", screen.node(NA).marker.getTag());
        assertNull(screen.node(1570100004L).marker.getMap());
        assertEquals(View.INVISIBLE, screen.activity.findViewById(R.id.fab_set_current).getVisibility());
    }

    private NodeCrossDialog openCrossList() {
        screen.menu(R.id.menu_cross);
        return (NodeCrossDialog) TestSupport.latestDialog();
    }

    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            names.append(((TextView) holder.itemView.findViewById(R.id.tv_name)).getText()).append(';');
        }
        return names.toString();
    }

    @Test
    public void intersectionListPicksANodeAndShowsItsSignals() throws Exception {
        NodeCrossDialog dialog = openCrossList();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("가 교차로;나 교차로;다 교차로;", names(list));

        SearchView search = dialog.findViewById(R.id.sv_search);
        search.setQuery("없는", false);
        idleUntil(() -> list.getAdapter().getItemCount() == 0);
        search.setQuery("100003", false);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        search.setQuery("나", false);
        idleUntil(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_select).performClick();
        idleUntil(() -> !dialog.isShowing());

        assertEquals(37.5666, screen.map.getCameraPosition().target.latitude, 1e-6);
        InfoWindow infoWindow = screen.field("infoWindow");
        assertSame(screen.node(NA).marker, infoWindow.getMarker());
        screen.feed(MainScreen.status(NA, 42, MainScreen.light(1, 10, 3, 25) + "," + MainScreen.light(2, 10, 1, 40)
                + "," + MainScreen.light(1, 30, 1, 30)), String.valueOf(NA));
        View user = fragment("UserSignal").getView();
        idleUntil(() -> "42".contentEquals(((TextView) user.findViewById(R.id.tv_cycle)).getText()));
        assertTrue(fragment("UserSignal").isVisible());
        assertEquals("나 교차로", ((TextView) user.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(String.valueOf(NA), ((TextView) user.findViewById(R.id.tv_id)).getText().toString());
        assertEquals("2026-12-10 10:00:00", ((TextView) user.findViewById(R.id.tv_time)).getText().toString());
        RecyclerView rows = user.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.findViewHolderForAdapterPosition(1) != null);
        View north = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("북(10)", ((TextView) north.findViewById(R.id.tv_direction)).getText().toString());
        assertEquals("25", ((TextView) north.findViewById(R.id.tv_straight)).getText().toString());
        assertEquals(R.drawable.rect_green, shadowOf(north.findViewById(R.id.tv_straight).getBackground()).getCreatedFromResId());
        assertEquals("40", ((TextView) north.findViewById(R.id.tv_left_turn)).getText().toString());
        assertEquals("남(30)", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_direction)).getText().toString());
    }
}
