/*
 * Bound service that opens one WebSocket connection to the URL stored by PrefManager when it is
 * created, and closes it when it is destroyed. Incoming text messages are rebroadcast as
 * ACTION_CONTENT intents with a message extra. Connection events (open, close, error) go out as
 * ACTION_EVENT intents with an event extra. Both are limited to this app's package. Bound clients
 * reach the service through the binder and send text with sendMsg.
 */
package com.ixrovo.navi.websocket;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.ixrovo.navi.preferences.PrefManager;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

public class NaviWebsocketClientService extends Service {
    private static final String TAG = "NaviWebsocketClientService";
    public static final String ACTION_CONTENT = "com.websocket.content";
    public static final String ACTION_EVENT = "com.websocket.event";

    private final IBinder binder = new NaviWebsocketClientBinder();
    private WebSocketClient naviWebsocketClient;

    public class NaviWebsocketClientBinder extends Binder {
        /**
         * Returns the running instance directly, which works only for clients in the same process.
         */
        public NaviWebsocketClientService getService() {
            return NaviWebsocketClientService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String url = PrefManager.getWebsocketUrl(this);
        Log.e(TAG, "connect to: " + url);
        // URI.create throws IllegalArgumentException on a malformed stored URL, which makes
        // service creation fail.
        naviWebsocketClient = new WebSocketClient(URI.create(url)) {
            @Override
            public void onOpen(ServerHandshake serverHandshake) {
                sendEvent("open");
            }

            @Override
            public void onMessage(String message) {
                // setPackage limits delivery to this app's receivers.
                sendBroadcast(new Intent(ACTION_CONTENT).setPackage(getPackageName()).putExtra("message", message));
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                Log.e(TAG, "closed: " + reason);
                sendEvent("close");
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "error: " + e.getMessage());
                sendEvent("error");
            }
        };
        // connect does not block: it starts the connection on a background thread, and the result
        // arrives through onOpen or onError.
        naviWebsocketClient.connect();
    }

    private void sendEvent(String event) {
        sendBroadcast(new Intent(ACTION_EVENT).setPackage(getPackageName()).putExtra("event", event));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        naviWebsocketClient.close();
        super.onDestroy();
    }

    public WebSocketClient getNaviWebsocketClient() {
        return naviWebsocketClient;
    }

    // a message sent while the connection is not open is dropped: the last topics are sent again on open
    public void sendMsg(String msg) {
        // isOpen is checked first because send on a connection that is not open throws
        // WebsocketNotConnectedException.
        if (naviWebsocketClient.isOpen()) {
            naviWebsocketClient.send(msg);
        }
    }
}
