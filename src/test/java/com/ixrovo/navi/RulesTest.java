package com.ixrovo.navi;

import static com.ixrovo.navi.TestSupport.app;
import static com.ixrovo.navi.TestSupport.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.os.SystemClock;

import com.naver.maps.geometry.LatLng;
import com.ixrovo.navi.activity.adapter.NodeCrossItemAdapter;
import com.ixrovo.navi.activity.model.CpuControl;
import com.ixrovo.navi.activity.model.NodeCrossItem;
import com.ixrovo.navi.activity.model.SignalItem;
import com.ixrovo.navi.database.DbQuery;
import com.ixrovo.navi.dto.CpuControlDTO;
import com.ixrovo.navi.dto.CpuStatusDTO;
import com.ixrovo.navi.util.LocationUtils;
import com.ixrovo.navi.util.TsiDirection;
import com.ixrovo.navi.util.TsiUtils;
import com.ixrovo.navi.vo.NodeVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The rules the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * The arguments are two corners as lat, lng. Node 1 (37.50, 127.00) and node 5 (37.52, 127.02)
     * lie exactly on the corners and are returned, so both edges are inclusive. Node 3 lies south
     * of the box and node 4 east of it.
     */
    @Test
    public void boundsQueryReturnsOnlyTheNodesInside() {
        DbQuery db = new DbQuery(app());
        db.createDatabase();
        db.open();
        double[][] nodes = {{37.50, 127.00}, {37.51, 127.01}, {37.49, 127.00}, {37.50, 127.03}, {37.52, 127.02}};
        for (int i = 0; i < nodes.length; i++) {
            db.insertNodeInfo(NodeVo.builder().nodeId(i + 1).name("n" + i).latLng(new LatLng(nodes[i][0], nodes[i][1])).build());
        }
        List<Long> inside = db.getBoundsNodes(37.50, 127.00, 37.52, 127.02);
        // The query's order is not part of the rule, so the ids are sorted before comparing.
        inside.sort(null);
        assertEquals(Arrays.asList(1L, 2L, 5L), inside);
        assertTrue(db.getBoundsNodes(37.60, 127.00, 37.70, 127.10).isEmpty());
        db.close();
    }

    /**
     * Filtering runs asynchronously, so each filter call is followed by idleUntil. "1570100"
     * matches two ids, "삼거리" matches one name, "없음" matches nothing, and "" brings back all three.
     */
    @Test
    public void intersectionFilterMatchesIdOrNameAndAnEmptyQueryRestoresAll() {
        ArrayList<NodeCrossItem> items = new ArrayList<>();
        items.add(NodeCrossItem.builder().nodeId(1570100001L).name("시청 교차로").build());
        items.add(NodeCrossItem.builder().nodeId(1570200002L).name("남문 교차로").build());
        items.add(NodeCrossItem.builder().nodeId(1570100003L).name("북문 삼거리").build());
        NodeCrossItemAdapter adapter = new NodeCrossItemAdapter(app(), items);
        adapter.getFilter().filter("1570100");
        idleUntil(() -> adapter.getItemCount() == 2);
        adapter.getFilter().filter("삼거리");
        idleUntil(() -> adapter.getItemCount() == 1);
        adapter.getFilter().filter("없음");
        idleUntil(() -> adapter.getItemCount() == 0);
        adapter.getFilter().filter("");
        idleUntil(() -> adapter.getItemCount() == 3);
    }

    /**
     * Builds one light with displayTime set to remain + 1 and walkerPush set only for index 3. The
     * assertions below rely on both.
     */
    private static CpuStatusDTO light(int index, int status, int remain, boolean unprotect) {
        return CpuStatusDTO.builder().index(index).directionCode(10).lightStatus(status).remainTime(remain)
                .displayTime(remain + 1).timeReliability(1).walkerPush(index == 3).unprotect(unprotect).build();
    }

    /**
     * Lights are stored in eight slots by their index. Index 8 falls outside and is dropped. Unset
     * slots keep status 7 and remain time -1.
     */
    @Test
    public void signalItemKeepsEachLightByItsIndexAndIgnoresOthers() {
        SignalItem item = new SignalItem();
        item.setStatus(light(1, 3, 25, false));
        item.setStatus(light(3, 6, 9, false));
        item.setStatus(light(2, 1, 40, true));
        item.setStatus(light(8, 2, 5, false));
        assertArrayEquals(new int[]{7, 3, 1, 6, 7, 7, 7, 7}, item.getLightStatus());
        assertArrayEquals(new int[]{-1, 25, 40, 9, -1, -1, -1, -1}, item.getRemainTime());
        // 25 + 1, from the light builder.
        assertEquals(26, item.getDisplayTime(1));
        assertEquals(1, item.getTimeReliability(2));
        assertTrue(item.getWalkerPush(3) && item.getUnprotect(2) && !item.getUnprotect(1));
        assertEquals(-1, item.getLightStatus(8));
        // initStatus puts every slot back to status 7 and remain time -1.
        item.initStatus();
        assertEquals(7, item.getLightStatus(1));
        assertEquals(-1, item.getRemainTime(2));
    }

    /**
     * isUpdate is true only when a lamp flag differs from the previous call. The same flags sent
     * twice report no update.
     */
    @Test
    public void cpuControlReportsAnUpdateOnlyWhenALampChanges() {
        CpuControl control = new CpuControl();
        CpuControlDTO flags = new CpuControlDTO();
        control.updateStatus(flags);
        assertFalse(control.isUpdate);
        flags.light4 = true;
        control.updateStatus(flags);
        assertTrue(control.isUpdate && control.status[4] && !control.status[0]);
        control.updateStatus(flags);
        assertFalse(control.isUpdate);
        control.init();
        assertFalse(control.status[4]);
    }

    /**
     * Signal codes switch between 22 and 23, and between 337 and 338. 360 and 0 agree, -90 gives
     * the same code as 270, and 400 gives 0. Run codes switch between 21 and 22.
     */
    @Test
    public void directionCodesFollowTheBearing() {
        TsiDirection direction = new TsiDirection();
        // signal code: the side the car enters from, for the bearing it drives on
        int[][] signal = {{0, 30}, {22, 30}, {23, 70}, {90, 40}, {180, 10}, {270, 20}, {315, 60}, {337, 60}, {338, 30}, {360, 30}, {-90, 20}};
        for (int[] pair : signal) {
            assertEquals("bearing " + pair[0], pair[1], direction.getSignalDirectionCode(pair[0]));
        }
        int[][] run = {{0, 10}, {21, 10}, {22, 50}, {90, 20}, {180, 30}, {270, 40}, {337, 10}, {-45, 80}};
        for (int[] pair : run) {
            assertEquals("bearing " + pair[0], pair[1], direction.getRunDirectionCode(pair[0]));
        }
        // Converting the signal code back to a run code must agree with the run code at every 45°
        // step. An unknown code gives 0.
        for (int bearing = 0; bearing < 360; bearing += 45) {
            assertEquals(direction.getRunDirectionCode(bearing),
                    direction.getSignal2RunDirection(direction.getSignalDirectionCode(bearing)));
        }
        assertEquals(0, direction.getSignal2RunDirection(99));
        assertEquals(0, direction.getSignalDirectionCode(400));
        // getName falls back to just "(code)" for a code without a name. getNameCode gives 99 for
        // an unknown name.
        assertEquals("남서(70)", direction.getName(70));
        assertEquals("(90)", direction.getName(90));
        assertEquals(70, direction.getNameCode("남서(70)"));
        assertEquals(99, direction.getNameCode("?"));
    }

    /**
     * A 10 m accurate fix, stamped with the current elapsed time.
     */
    private static Location fix(double lat, double lng) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(10);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /**
     * A fix 0.0001° off in both axes (about 14 m) is kept. One 0.0014° further north (about 155 m)
     * is rejected.
     */
    @Test
    public void fixesNearTheLastOneAreKeptAndDistancesIgnoreTheLocale() {
        Location last = fix(37.5666, 126.9784);
        assertTrue(LocationUtils.filterLocation(fix(37.5667, 126.9785), last));
        assertFalse(LocationUtils.filterLocation(fix(37.5680, 126.9784), last));

        // The German locale writes decimals with a comma. The distance must come out 155 either
        // way. The finally block restores the default so later tests are unaffected.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            NodeVo node = NodeVo.builder().latLng(new LatLng(37.5680, 126.9784)).build();
            assertEquals(155, TsiUtils.getDistanceFromCar(new LatLng(37.5666, 126.9784), node));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
