/*
 * Reads and writes node rows and node direction codes in the SQLite store defined by DbHelper.
 * Calls must follow this order: createDatabase, open, queries, close. open needs the helper that
 * createDatabase makes, and every query uses the database that open returns. Rows read back become
 * NodeVo objects, each given new empty maps and sets for the fields the table does not store.
 * getBoundsNodes returns only the ids of nodes inside a latitude/longitude box.
 */
package com.ixrovo.navi.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.naver.maps.geometry.LatLng;
import com.ixrovo.navi.vo.NodeDirCodeVo;
import com.ixrovo.navi.vo.NodeVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class DbQuery {
    private final Context context;
    private DbHelper dbHelper;
    private SQLiteDatabase db;

    public DbQuery(Context context) {
        this.context = context;
    }

    public void createDatabase() {
        dbHelper = new DbHelper(context);
    }

    public void open() {
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Closing the helper also closes the database it handed out, so another open is needed before
     * more queries.
     */
    public void close() {
        dbHelper.close();
    }

    public long getNodeCount(NodeVo node) {
        // nodeId is the primary key, so the count is 0 or 1, which a caller can check before
        // insertNodeInfo.
        return DatabaseUtils.queryNumEntries(db, "node", "nodeId = ?", new String[]{String.valueOf(node.getNodeId())});
    }

    public void insertNodeInfo(NodeVo node) {
        ContentValues values = new ContentValues();
        values.put("nodeId", node.getNodeId());
        values.put("name", node.getName());
        values.put("type", node.getType());
        // Booleans are stored as 1 or 0, which matches the == 1 tests in getNodes.
        values.put("isReal", node.isReal() ? 1 : 0);
        values.put("online", node.isOnline() ? 1 : 0);
        // getLatLng must not be null, or this throws before any row is written.
        values.put("lat", node.getLatLng().latitude);
        values.put("lng", node.getLatLng().longitude);
        // insert returns -1 instead of throwing when the nodeId already exists, so a duplicate is
        // not stored and the caller is not told.
        db.insert("node", null, values);
    }

    public void insertNodeDir(NodeDirCodeVo dirCode) {
        ContentValues values = new ContentValues();
        values.put("nodeId", dirCode.getNodeId());
        values.put("dirCode", dirCode.getDirCode());
        db.insert("node_dir", null, values);
    }

    public List<NodeVo> getNodes() {
        List<NodeVo> nodes = new ArrayList<>();
        // try-with-resources closes the cursor even if building a NodeVo throws; indexes 0 to 6
        // follow the SELECT column order.
        try (Cursor cursor = db.rawQuery("SELECT nodeId, name, type, isReal, online, lat, lng FROM node", null)) {
            while (cursor.moveToNext()) {
                nodes.add(NodeVo.builder()
                        .nodeId(cursor.getLong(0))
                        .name(cursor.getString(1))
                        .type(cursor.getInt(2))
                        .isReal(cursor.getInt(3) == 1)
                        .online(cursor.getInt(4) == 1)
                        .latLng(new LatLng(cursor.getDouble(5), cursor.getDouble(6)))
                        .toNodeMap(new HashMap<>())
                        .fromNodeMap(new HashMap<>())
                        .inDirMap(new HashSet<>())
                        .runDirMap(new HashSet<>())
                        .build());
            }
        }
        return nodes;
    }

    public List<NodeDirCodeVo> getNodeDir() {
        List<NodeDirCodeVo> dirCodes = new ArrayList<>();
        // Because nodeId is the primary key of node_dir, this yields at most one direction code
        // per node.
        try (Cursor cursor = db.rawQuery("SELECT nodeId, dirCode FROM node_dir", null)) {
            while (cursor.moveToNext()) {
                dirCodes.add(NodeDirCodeVo.builder().nodeId(cursor.getLong(0)).dirCode(cursor.getString(1)).build());
            }
        }
        return dirCodes;
    }

    // ids of the nodes inside the bounds
    public List<Long> getBoundsNodes(double swLat, double swLng, double neLat, double neLng) {
        List<Long> nodeIds = new ArrayList<>();
        // BETWEEN is inclusive at both ends. The REAL column affinity makes SQLite compare the
        // string arguments as numbers. Example: with swLat 37.5 and neLat 37.6, a node at exactly
        // 37.6 is kept. If the sw corner lies north of the ne corner, nothing matches.
        try (Cursor cursor = db.rawQuery("SELECT nodeId FROM node WHERE lat BETWEEN ? AND ? AND lng BETWEEN ? AND ?",
                new String[]{String.valueOf(swLat), String.valueOf(neLat), String.valueOf(swLng), String.valueOf(neLng)})) {
            while (cursor.moveToNext()) {
                nodeIds.add(cursor.getLong(0));
            }
        }
        return nodeIds;
    }
}
