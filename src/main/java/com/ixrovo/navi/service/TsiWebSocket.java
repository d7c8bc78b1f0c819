/*
 * Wraps a Java-WebSocket client that connects to a given URL, parses each text frame as JSON into
 * a CpuNodeStatusDTO with Jackson, and passes it to an IWebSocket listener on the activity's UI
 * thread. Open, close and error events reach the listener directly on the client's own thread.
 * Callers build a comma-separated topic list with addTopic and send it with sendTopics, which
 * records the last sent list so retrySendTopics can send it again. connect must run before isOpen,
 * close or any send, because those methods use the client that connect creates.
 */
package com.ixrovo.navi.service;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixrovo.navi.dto.CpuNodeStatusDTO;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class TsiWebSocket {
    private static String TAG = "TsiWebSocket";

    private Context context;
    private Activity activity;
    private WebSocketClient naviClient;
    private IWebSocket iWebSocket;
    private String topics;
    /**
     * Last list actually sent. Unlike topics it survives sendTopics, which clears topics.
     */
    private String prevTopics;
    private ObjectMapper mapper;

    public TsiWebSocket(final Context context, final Activity activity, IWebSocket iWebSocket) {
        this.context = context;
        this.activity = activity;
        this.iWebSocket = iWebSocket;
        this.topics = "";
        this.prevTopics = "";
        this.mapper = new ObjectMapper();
    }

    /**
     * Returns false only for a malformed URL. True means a connection attempt was started, not
     * that it succeeded, because the client's connect returns before the handshake completes.
     */
    public boolean connect(final String naviUrl) {
        Log.e(TAG, "try connect to: "+naviUrl);
        URI naviUri;
        try {
            naviUri = new URI(naviUrl);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return false;
        }
        naviClient = new WebSocketClient(naviUri) {
            @Override
            public void onOpen(ServerHandshake serverHandshake) {
                Log.i(TAG, "WebSocket: Opened");
                iWebSocket.onSocketOpen();
            }
            @Override
            public void onMessage(String message) {
                try {
                    final CpuNodeStatusDTO naviData = mapper.readValue(message, CpuNodeStatusDTO.class);
                    // Only message delivery is posted to the UI thread; onOpen, onClose and
                    // onError call the listener on the client's thread.
                    activity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            iWebSocket.onSocketMessage(naviData);
                        }
                    });
                } catch (IOException e) {
                    // A frame that fails to parse is logged and dropped, and the connection stays
                    // open.
                    e.printStackTrace();
                }
            }
            @Override
            public void onClose(int code, String reason, boolean remote) {
                Log.e(TAG, "WebSocket: Closed: "+reason);
                iWebSocket.onSocketClose();
            }
            @Override
            public void onError(Exception e) {
                Log.e(TAG, "WebSocket: Error: "+e.getMessage());
                iWebSocket.onSocketError(e.getMessage());
            }
        };
        // Sets SO_REUSEADDR on the client socket before connecting.
        naviClient.setReuseAddr(true);
        naviClient.connect();

        return true;
    }

    public boolean isOpen() {
        return naviClient.isOpen();
    }

    public void close() {
        if (isOpen()) {
            naviClient.close();
        }
    }

    /**
     * Does nothing when the socket is not open, and the group text is not kept for a later resend.
     */
    public void sendGroup(final String group) {
        if (naviClient.isOpen()) {
            naviClient.send("group:" + group);
        }
    }

    /**
     * For example, addTopic("a") followed by addTopic("b") gives "a,b". Duplicate topics are kept
     * as they are.
     */
    public void addTopic(final String topic) {
        if (topics.equals("")) {
            topics = topic;
        } else {
            topics = topics + "," + topic;
        }
    }

    /**
     * The pending list is cleared whether or not it was sent, so after a call on a closed socket
     * the topics must be added again. Only a successful send updates prevTopics. A closed socket
     * also triggers onSocketClose so the listener can react.
     */
    public void sendTopics() {
        if (!topics.equals("")) {
            if (naviClient.isOpen()) {
                naviClient.send("topics:" + topics);
                prevTopics = topics;
                Log.e(TAG, "sendTopics topics:" + topics);
            }
        }
        topics = "";
        if (!naviClient.isOpen()) {
            iWebSocket.onSocketClose();
        }
    }

    /**
     * Resends the last successfully sent list and keeps it stored, so it can be sent again later.
     * Like sendTopics, it calls onSocketClose when the socket is not open.
     */
    public void retrySendTopics() {
        if (!prevTopics.equals("")) {
            if (naviClient.isOpen()) {
                naviClient.send("topics:" + prevTopics);
                Log.e(TAG, "retrySendTopics topics:" + prevTopics);
            }
        }
        if (!naviClient.isOpen()) {
            iWebSocket.onSocketClose();
        }
    }
}
