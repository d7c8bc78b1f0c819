// Stand-in for the TSI Navi backend (REST API + signal websocket relay), a server that can't be had here.
// It answers only from what it was started with and what clients sent. Its device check is a licence
// check and always refuses: status 1 for an unknown device, 8 (waiting for approval) once registered.
//
// Run on its own: BackendServer <apiPort> <websocketPort> <nodes.json> <downloadDir>
// then each line on standard input is relayed to the websocket clients subscribed to its node.
package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

public class BackendServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final File nodesFile;
    private final File downloadDir;
    private final Set<String> registeredDevices = ConcurrentHashMap.newKeySet();
    private final Map<WebSocket, String> groups = new ConcurrentHashMap<>();
    private final Map<WebSocket, Set<String>> topics = new ConcurrentHashMap<>();
    private final CountDownLatch relayStarted = new CountDownLatch(1);
    private HttpServer api;
    private WebSocketServer relay;

    public BackendServer(File nodesFile, File downloadDir) {
        this.nodesFile = nodesFile;
        this.downloadDir = downloadDir;
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(new File(args[2]), new File(args[3]));
        server.start(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
        System.out.println("backend stand-in: api http://127.0.0.1:" + server.getApiPort()
                + ", websocket ws://127.0.0.1:" + server.getWebsocketPort() + "/ws/kafka");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            server.feed(line);
        }
        server.stop();
    }

    /** Listens on 127.0.0.1; a port of 0 takes a free one. */
    public void start(int apiPort, int websocketPort) throws Exception {
        api = HttpServer.create(new InetSocketAddress("127.0.0.1", apiPort), 0);
        api.createContext("/app/", this::handle);
        api.start();
        relay = new WebSocketServer(new InetSocketAddress("127.0.0.1", websocketPort)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                if (!handshake.getResourceDescriptor().startsWith("/ws/kafka")) {
                    conn.close(1008, "unknown path");
                }
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                if (message.startsWith("group:")) {
                    groups.put(conn, message.substring(6));
                } else if (message.startsWith("topics:")) {
                    String ids = message.substring(7);
                    topics.put(conn, "x".equals(ids) ? Set.of()
                            : Arrays.stream(ids.split(",")).map(String::trim).collect(Collectors.toSet()));
                }
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                groups.remove(conn);
                topics.remove(conn);
            }

            @Override
            public void onError(WebSocket conn, Exception e) {
                System.err.println("websocket error: " + e.getMessage());
            }

            @Override
            public void onStart() {
                relayStarted.countDown();
            }
        };
        relay.setReuseAddr(true);
        relay.start();
        relayStarted.await();
    }

    public void stop() throws InterruptedException {
        api.stop(0);
        relay.stop(1000);
    }

    public int getApiPort() {
        return api.getAddress().getPort();
    }

    public int getWebsocketPort() {
        return relay.getPort();
    }

    /** Clients subscribed to the node, by the last topics they sent. */
    public long subscribers(String nodeId) {
        return topics.values().stream().filter(t -> t.contains(nodeId)).count();
    }

    /** The group each client registered with group:. */
    public Set<String> groups() {
        return Set.copyOf(groups.values());
    }

    /** Ends every client's connection from the server side. */
    public void closeClients() {
        relay.getConnections().forEach(WebSocket::close);
    }

    /** Relays a status line (CpuNodeStatusDTO JSON) or "<nodeId>:offline" to the node's subscribers. */
    public void feed(String line) throws IOException {
        String nodeId = line.endsWith(":offline") ? line.substring(0, line.indexOf(':'))
                : MAPPER.readTree(line).path("nodeId").asText();
        topics.forEach((conn, ids) -> {
            if (ids.contains(nodeId) && conn.isOpen()) {
                conn.send(line);
            }
        });
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String last = path.substring(path.lastIndexOf('/') + 1);
        ObjectNode result = MAPPER.createObjectNode();
        result.put("timestamp", LocalDateTime.now().toString());
        if (path.startsWith("/app/auth/")) {
            result.put("status", registeredDevices.contains(last) ? 8 : 1);
            result.put("message", registeredDevices.contains(last) ? "waiting for approval" : "unknown device");
        } else if (path.equals("/app/devices") && "POST".equals(exchange.getRequestMethod())) {
            JsonNode device = MAPPER.readTree(exchange.getRequestBody());
            registeredDevices.add(device.path("deviceId").asText());
            result.put("status", 0);
            result.put("result", "registered");
        } else if (path.startsWith("/app/nodes/")) {
            JsonNode nodes = MAPPER.readTree(nodesFile);
            result.put("status", 0);
            result.put("count", nodes.size());
            result.set("statusList", nodes);
        } else if (path.startsWith("/app/download/") && new File(downloadDir, last).isFile()) {
            send(exchange, 200, "application/octet-stream", Files.readAllBytes(new File(downloadDir, last).toPath()));
            return;
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes());
            return;
        }
        send(exchange, 200, "application/json", MAPPER.writeValueAsBytes(result));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
