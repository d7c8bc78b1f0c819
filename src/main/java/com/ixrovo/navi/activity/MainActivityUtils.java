/*
 * Static helpers for the main map screen. They keep a bounded history of recent locations and load
 * node and direction rows from the local database into the application's shared node map. They
 * also configure the NAVER map's camera, UI and location overlay, build node markers, and turn a
 * screen rectangle into map coordinates. The location history is one static list shared by every
 * caller. Node links in the shared map exist only after initDatabase has run, because it fills
 * that map and wires each node's from and to neighbours.
 */
package com.ixrovo.navi.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.location.Location;
import android.util.Log;
import android.view.Gravity;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.geometry.LatLngBounds;
import com.naver.maps.map.CameraPosition;
import com.naver.maps.map.CameraUpdate;
import com.naver.maps.map.LocationTrackingMode;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.overlay.CircleOverlay;
import com.naver.maps.map.overlay.LocationOverlay;
import com.naver.maps.map.overlay.Marker;
import com.naver.maps.map.overlay.OverlayImage;
import com.ixrovo.navi.TsiNaviApplication;
import com.ixrovo.navi.database.DbQuery;
import com.ixrovo.navi.vo.NodeDirCodeVo;
import com.ixrovo.navi.vo.NodeVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MainActivityUtils {

    /**
     * Shared by all callers through static access; removing the head of a LinkedList needs no
     * shifting of the remaining entries.
     */
    private static List<Location> locationList = new LinkedList<Location>();

    public static List<Location> getLocationList() {
        return locationList;
    }

    /**
     * The oldest entry is dropped only while more than 10 are stored, so the list tops out at 11:
     * with 11 entries one is removed, leaving 10, and the new one brings it back to 11.
     */
    public static void addLocation(Location location) {
        if(locationList.size() > 10) {
            locationList.remove(0);
        }
        locationList.add(location);
    }

    public static int getLocationSize(){
        return locationList.size();
    }

    /**
     * Runs create, open, read and close in that order on one DbQuery. Nodes go into the shared map
     * first, because the direction pass looks up both ends of each link there by id.
     */
    public static void initDatabase(Context context){
        DbQuery dbQuery = new DbQuery(context);
        dbQuery.createDatabase();
        dbQuery.open();
        List<NodeVo> nodeVoList = dbQuery.getNodes();

        if(nodeVoList != null) {
            for (NodeVo nodeVo : nodeVoList) {
                TsiNaviApplication.getNodeMap().put(nodeVo.getNodeId(), nodeVo);
            }
        }
        // Each row names a target node and a dirCode string of "fromNodeId,direction" pairs joined
        // by "|"; for example "1001,3|1002,5" links nodes 1001 and 1002 into this node under
        // directions 3 and 5.
        List<NodeDirCodeVo> dirCodeVoList = dbQuery.getNodeDir();
        if(dirCodeVoList != null) {
            for (NodeDirCodeVo dirCode : dirCodeVoList) {
                NodeVo nextNodeVo = TsiNaviApplication.getNodeMap().get(dirCode.getNodeId());
                // A row whose target node was not loaded is logged and skipped as a whole.
                if( nextNodeVo == null ) {
                    Log.e("NodeDir", "Not Found: " + dirCode.getNodeId());
                    continue;
                }
                String fromNodes[] = dirCode.getDirCode().trim().split("\\|");
                for (String fromNode : fromNodes) {
                    String cNodes[] = fromNode.split(",");
                    // Pairs without exactly two comma parts are ignored; a non-numeric part makes
                    // parseLong or parseInt throw NumberFormatException out of this method.
                    if (cNodes.length == 2) {
                        long fromNodeId = Long.parseLong(cNodes[0]);
                        int runDirection = Integer.parseInt(cNodes[1]);
                        NodeVo fromNodeVo = TsiNaviApplication.getNodeMap().get(fromNodeId);
                        // The two-way link is made only when the source node is known, but the
                        // direction is still recorded on the target below either way.
                        if (fromNodeVo != null) {
                            fromNodeVo.getToNodeMap().put(runDirection, nextNodeVo);
                            nextNodeVo.getFromNodeMap().put(runDirection, fromNodeVo);
                        }
                        nextNodeVo.getInDirMap().add(runDirection);
                        // The stored run direction is the signal direction converted by the
                        // application's direction helper.
                        nextNodeVo.getRunDirMap().add(TsiNaviApplication.getDirection().getSignal2RunDirection(runDirection));
                    }
                }
            }
        }

        dbQuery.close();

    }

    /**
     * Fixed base setup: heading-following tracking, the building layer, zoom held between 10 and
     * 21, and panning confined by setExtent to latitudes 31.43 to 44.35 and longitudes 122.37 to
     * 132.00.
     */
    public static void initMap(NaverMap naverMap) {
        naverMap.setLocationTrackingMode(LocationTrackingMode.Face);

        naverMap.setLayerGroupEnabled(NaverMap.LAYER_GROUP_BUILDING, true);

        naverMap.setMinZoom(10.0);
        naverMap.setMaxZoom(21.0);
        LatLng sw = new LatLng(31.43, 122.37); // 남서 LatLng
        LatLng ne = new LatLng(44.35, 132.00); // 북동 LatLng
        naverMap.setExtent(new LatLngBounds(sw, ne));
        naverMap.getUiSettings().setCompassEnabled(true);
        naverMap.getUiSettings().setScaleBarEnabled(true);
        naverMap.getUiSettings().setZoomControlEnabled(false);
        naverMap.getUiSettings().setLocationButtonEnabled(false);

        naverMap.getUiSettings().setLogoGravity(Gravity.LEFT | Gravity.BOTTOM);

    }


    /**
     * Applies the stored map type and night mode. It moves the camera only when the requested or
     * current zoom disagrees with the configured tracking zoom, and it keeps the camera's target.
     * Zooms are compared as truncated ints: with trackingZoom 17.0, a configured 17 and a camera
     * at 16.6, the current zoom becomes 16, so the camera is moved to 17.
     */
    public static void setupMap(NaverMap naverMap, double trackingZoom){

        // Enum valueOf throws IllegalArgumentException if the configured type string is not the
        // exact name of a MapType constant.
        naverMap.setMapType(NaverMap.MapType.valueOf(TsiNaviApplication.getMapConfig().getType()));
        naverMap.setNightModeEnabled(TsiNaviApplication.getMapConfig().isNightMode());

        naverMap.setBuildingHeight(0.5f);

        boolean isNightMode = naverMap.isNightModeEnabled();
        if (isNightMode != TsiNaviApplication.getMapConfig().isNightMode()) {
            naverMap.setBackgroundColor(isNightMode
                    ? 0xFF262A2F
                    : 0xFFF3F2F1);

            naverMap.setBackgroundResource(isNightMode
                    ? NaverMap.DEFAULT_BACKGROUND_DRWABLE_DARK
                    : NaverMap.DEFAULT_BACKGROUND_DRWABLE_LIGHT);
        }

        int mapzoom = TsiNaviApplication.getMapConfig().getTrackingZoom();
        int currentZoom = (int) naverMap.getCameraPosition().zoom;
        if((int) trackingZoom != mapzoom || mapzoom != currentZoom) {
            naverMap.moveCamera(CameraUpdate.scrollAndZoomTo(naverMap.getCameraPosition().target, mapzoom));
        }
    }

    public static void initMapOverlay(NaverMap naverMap, int drawableId, boolean isSmall) {
        LocationOverlay locationOverlay = naverMap.getLocationOverlay();
        locationOverlay.setVisible(true);

        locationOverlay.setIcon(OverlayImage.fromResource(drawableId));

        int size = 0;
        locationOverlay.setIconWidth(size);
        locationOverlay.setIconHeight(size);
    }

    /**
     * Real nodes get a named caption and are attached to the map. Other nodes get the dummy icon
     * and tag "x" but stay detached (map null), so they are not drawn until a caller attaches
     * them. Both kinds appear from zoom 11 and show their caption from zoom 14.
     */
    public static Marker createNodeMarker(NaverMap naverMap, NodeVo nodeVo, int realIcon, int dummyIcon){
        Marker nodeMarker = new Marker(nodeVo.getLatLng());
        if(nodeVo.isReal()) {
            nodeMarker.setTag( nodeVo.getName() );
            nodeMarker.setCaptionTextSize(14.0f);
            nodeMarker.setCaptionColor(Color.BLACK);
            nodeMarker.setCaptionHaloColor(Color.YELLOW);
            nodeMarker.setCaptionText(nodeVo.getName());
            nodeMarker.setIcon(OverlayImage.fromResource(realIcon));
            nodeMarker.setMap(naverMap);
        } else {
            nodeMarker.setTag( "x" );
            nodeMarker.setIcon(OverlayImage.fromResource(dummyIcon));
            nodeMarker.setMap(null);
        }

        nodeMarker.setCaptionMinZoom( 14.0);
        nodeMarker.setMinZoom( 11.0);
        nodeMarker.setIconPerspectiveEnabled(true);

        return nodeMarker;
    }

    /**
     * Passes the box as south-west latitude and longitude, then north-east latitude and longitude;
     * the result is whatever node ids DbQuery returns for that box.
     */
    public static List<Long> getBoundsNodes(DbQuery dbQuery, LatLngBounds bounds) {
        return dbQuery.getBoundsNodes(bounds.getSouthWest().latitude,    // lat
                                      bounds.getSouthWest().longitude,   // lng
                                      bounds.getNorthEast().latitude,    // lat
                                      bounds.getNorthEast().longitude    // lng
        );
    }

    /**
     * Copies the map camera's target, which is the screen centre, not a Location fix.
     */
    public static LatLng getCurrentPosition(NaverMap naverMap) {
        CameraPosition cameraPosition = naverMap.getCameraPosition();
        return new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
    }

    /**
     * Builds a closed ring of map coordinates for a screen-aligned rectangle above the camera
     * centre. It spans 285 pixels (250 + 35) either side horizontally and runs from the centre's
     * row up to 20 pixels below the top edge. The points go left, right, right-top, left-top, then
     * left again to close the shape. It also moves circleOverlay to the centre; only the map
     * projection and camera feed the result.
     */
    public static List<LatLng> getDirectionBounds(boolean isTraph, NaverMap naverMap, CircleOverlay circleOverlay, LatLng latLng){
        List<LatLng> bounds = new ArrayList<LatLng>();
        final float mLength = 250.0f;

        // Meters per pixel is only logged; the rectangle is sized in pixels, so its ground size
        // changes with zoom: at 2 m per pixel the half-width is 570 m.
        double currentScale = naverMap.getProjection().getMetersPerPixel();

        Log.e("getMetersPerPixel", "getMetersPerPixel: " + currentScale);


        Log.e("getMetersPerPixel", "getMetersPerPixel: " + currentScale * 60);


        LatLng centerPosition = new LatLng(naverMap.getCameraPosition().target.latitude, naverMap.getCameraPosition().target.longitude);  //중심점
        PointF centerPtr = naverMap.getProjection().toScreenLocation(centerPosition);
        //화살표 방향의 사각형 4개의 꼭지점 구하기
        PointF leftPtr = new PointF(centerPtr.x - (mLength+35), centerPtr.y);
        PointF rightPtr = new PointF(centerPtr.x + (mLength+35), centerPtr.y);

        PointF leftTopPtr = new PointF(centerPtr.x - (mLength+35), 20);
        PointF rightTopPtr = new PointF(centerPtr.x + (mLength+35), 20);

        LatLng leftPos = naverMap.getProjection().fromScreenLocation(leftPtr);
        LatLng rightPos = naverMap.getProjection().fromScreenLocation(rightPtr);

        LatLng leftTopPos = naverMap.getProjection().fromScreenLocation(leftTopPtr);
        LatLng rightTopPos = naverMap.getProjection().fromScreenLocation(rightTopPtr);

        circleOverlay.setCenter(centerPosition);
        Log.e("center", "  center: "+centerPosition.toString());
        Log.e("leftPos", " leftPos: "+leftPos.toString());
        Log.e("rightPos", "rightPos: "+rightPos.toString());
        LatLng centerLatLng = naverMap.getProjection().fromScreenLocation(centerPtr);
        Log.e("center1", "  center: "+centerPtr.toString());
        Log.e("center2", "  center: "+centerLatLng.toString());



        Collections.addAll(bounds, new LatLng[]{leftPos, rightPos, rightTopPos, leftTopPos, leftPos});

        return bounds;
    }
}
