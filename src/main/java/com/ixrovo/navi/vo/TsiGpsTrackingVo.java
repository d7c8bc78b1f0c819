/*
 * Tracking state for a GPS session: the current nodes of interest, a signal direction code and a
 * five-slot history of node ids. The constructor runs init, which clears everything.
 * addReservedNodeId pushes ids into the history, and getReservedNodeId reports the id that appears
 * there most often.
 */
package com.ixrovo.navi.vo;

import java.util.HashMap;
import java.util.Map;

public class TsiGpsTrackingVo {
	private NodeVo inCrossNode;
	private NodeVo startNode;
	private NodeVo toNode;
	private NodeVo endNode;
	private NodeVo requestNode;

	private int signalDirCode;
	/**
	 * The newest id sits at index 0; the value 0 marks an empty slot and is never counted.
	 */
	private long[] reservedNodeId = new long[5];

	public void setEndNode(NodeVo endNode) {
		this.endNode = endNode;
	}

	public void setInCrossNode(NodeVo inCrossNode) {
		this.inCrossNode = inCrossNode;
	}

	public void setRequestNode(NodeVo requestNode) {
		this.requestNode = requestNode;
	}

	public void setReservedNodeId(long[] reservedNodeId) {
		this.reservedNodeId = reservedNodeId;
	}

	public void setSignalDirCode(int signalDirCode) {
		this.signalDirCode = signalDirCode;
	}

	public void setStartNode(NodeVo startNode) {
		this.startNode = startNode;
	}

	public void setToNode(NodeVo toNode) {
		this.toNode = toNode;
	}

	public TsiGpsTrackingVo() {
		init();
	}

	public int getSignalDirCode() {
		return signalDirCode;
	}

	public NodeVo getInCrossNode() {
		return inCrossNode;
	}

	public NodeVo getStartNode() {
		return startNode;
	}

	public NodeVo getEndNode() {
		return endNode;
	}

	public NodeVo getToNode() {
		return toNode;
	}

	public NodeVo getRequestNode() {
		return requestNode;
	}

	public void init() {
		signalDirCode = 0;
		inCrossNode = null;
		startNode = null;
		endNode = null;
		toNode = null;
		requestNode = null;
		clearReservedNodeId();
	}

	public void clearReservedNodeId() {
		for (int i = 0; i < reservedNodeId.length; i++) {
			reservedNodeId[i] = 0;
		}
	}

	/**
	 * Shifts every entry one slot toward the end, dropping the oldest, then stores the new id
	 * first: [4,4,9,0,0] plus 7 becomes [7,4,4,9,0].
	 */
	public void addReservedNodeId(long nodeId) {
		for (int i = reservedNodeId.length - 1; i > 0; i--) {
			reservedNodeId[i] = reservedNodeId[i-1];
		}
		reservedNodeId[0] = nodeId;
	}

	/**
	 * Counts each non-zero id and returns the most frequent, or 0 if all slots are empty, so
	 * [7,7,3,0,0] gives 7. On a tie the winner depends on HashMap iteration order, because only a
	 * strictly larger count replaces the current best.
	 */
	public long getReservedNodeId() {
		long mostNodeId = 0;
		int mostNum = 0;//같은 reserved 가 몇개나 나왔는가
		HashMap<Long, Integer> countMap = new HashMap<Long, Integer>();

		// 각각의 id가 5개중에서 몇개나 있는가
		for (int i = 0; i< reservedNodeId.length; i++) {
			if(reservedNodeId[i] != 0) {
				if(countMap.get(reservedNodeId[i]) == null) {
					countMap.put(reservedNodeId[i], 1);
				} else {
					Integer count = countMap.get(reservedNodeId[i]);
					countMap.put(reservedNodeId[i], count+1);
				}
			}
		}
		for (Map.Entry<Long, Integer> entry : countMap.entrySet()) {
			if(entry.getValue() > mostNum) {
				mostNodeId = entry.getKey();
				mostNum = entry.getValue();
			}
		}
		return mostNodeId;
	}
}
