// Stand-in of the session-replay beacon endpoint: takes the library's beacon POSTs over TLS, decodes them with the tree's TagBeaconDeserializer, joins split beacons and keeps what it received.
package beacon;

import com.dynatrace.protocols.mobile.sessionreplay.BeaconDataType;
import com.dynatrace.protocols.mobile.sessionreplay.tags.TagBeaconDeserializer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Listens on {@code <standin.ip>:<beacon.port>} (default 8443) for the host {@code beacon.example}, the host of
 * the beacon URL shipped in the app's agent settings. Its TLS certificate is made at first start with keytool,
 * signed by the stand-in CA (stubs/server/ca.p12) that the test JVM trusts, and the host is added to the hosts
 * file the test JVM reads ({@code jdk.net.hosts.file}).
 *
 * <p>Replies as the library expects: 200 with {@code {"dynamicConfig":{"status":"OK"}}}, or the status set
 * with {@link #answerWith(int)} (e.g. 429, which makes the library stop and wipe its data).
 */
public final class BeaconServer {

    public static final String HOST = "beacon.example";
    private static final String PASSWORD = "standin";
    private static BeaconServer running;

    /** One beacon as the server has it after joining its parts. */
    public static final class Beacon {
        public final Map<String, String> query;
        public final BeaconDataType type;
        public final String visitorId;
        public final String visitId;
        public final String beaconId;
        public final long startTime;
        public final long endTime;
        public final int parts;
        /** The JSON chunk (JSON beacons), else null. */
        public final String json;
        /** The image id and bytes (image beacons), else null. */
        public final String imageId;
        public final byte[] image;

        Beacon(Map<String, String> query, TagBeaconDeserializer first, int parts, byte[] payload) throws Exception {
            this.query = query;
            this.type = first.getType();
            this.visitorId = first.getVisitorId();
            this.visitId = first.getVisitId();
            this.beaconId = first.getBeaconId();
            this.startTime = first.getStartTime() == null ? 0L : first.getStartTime();
            this.endTime = first.getEndTime() == null ? 0L : first.getEndTime();
            this.parts = parts;
            this.json = type == BeaconDataType.JSON ? new String(payload, StandardCharsets.UTF_8) : null;
            this.imageId = type == BeaconDataType.IMAGE ? first.getImageId() : null;
            this.image = type == BeaconDataType.IMAGE ? payload : null;
        }
    }

    private final List<Beacon> beacons = new ArrayList<>();
    private final Map<String, TreeMap<Integer, byte[]>> partial = new LinkedHashMap<>();
    private final Map<String, TagBeaconDeserializer> partialFirst = new LinkedHashMap<>();
    private volatile int answerStatus = 200;
    private HttpsServer http;

    /** Starts the server once per JVM and returns it. */
    public static synchronized BeaconServer start() {
        if (running == null) {
            BeaconServer server = new BeaconServer();
            try {
                server.open();
            } catch (Exception e) {
                throw new IllegalStateException("beacon stand-in did not start: " + e.getMessage(), e);
            }
            running = server;
        }
        return running;
    }

    /**
     * Stops listening. Each Robolectric sandbox loads its own copy of this class, so a test stops
     * the server when it ends and the next one starts it again.
     */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** Forgets what was received and answers 200 again. */
    public synchronized void reset() {
        beacons.clear();
        partial.clear();
        partialFirst.clear();
        answerStatus = 200;
    }

    /** The HTTP status of the next replies (200 answers with the OK body). */
    public void answerWith(int status) {
        answerStatus = status;
    }

    /** Every complete beacon received so far, in order of completion. */
    public synchronized List<Beacon> beacons() {
        return new ArrayList<>(beacons);
    }

    private void open() throws Exception {
        String ip = System.getProperty("standin.ip", "127.0.0.1");
        int port = Integer.parseInt(System.getProperty("beacon.port", "8443"));
        Path dir = Paths.get(System.getProperty("standin.dir", "stubs/server"));
        addHostsEntry(ip);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore(dir))) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        standin.server.StandInServer.initJdkTls(ssl);
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(ip), port), 16);
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "beacon-standin");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            if (!"POST".equals(ex.getRequestMethod()) || !"m".equals(query.get("type"))) {
                reply(ex, 400, "not a session-replay beacon");
                return;
            }
            TagBeaconDeserializer beacon;
            try {
                beacon = TagBeaconDeserializer.parse(body);
                receive(query, beacon);
            } catch (Exception e) {
                reply(ex, 400, "invalid beacon: " + e.getMessage());
                return;
            }
            int status = answerStatus;
            reply(ex, status, status == 200 ? "{\"dynamicConfig\":{\"status\":\"OK\"}}" : "{\"error\":{\"code\":" + status + "}}");
        } finally {
            ex.close();
        }
    }

    private synchronized void receive(Map<String, String> query, TagBeaconDeserializer beacon) throws Exception {
        BeaconDataType type = beacon.getType();
        if (type == BeaconDataType.SELF_MONITORING) {
            byte[] data = beacon.getFullSessionSelfMonitoring().getBytes(StandardCharsets.UTF_8);
            beacons.add(new Beacon(query, beacon, 1, data));
            return;
        }
        byte[] payload = type == BeaconDataType.JSON ? beacon.getJsonTag() : beacon.getImageTag();
        Integer total = beacon.getTotalSequence();
        if (total == null) {
            beacons.add(new Beacon(query, beacon, 1, payload));
            return;
        }
        String id = beacon.getBeaconId();
        TreeMap<Integer, byte[]> parts = partial.computeIfAbsent(id, k -> new TreeMap<>());
        parts.put(beacon.getSequenceNumber(), payload);
        if (beacon.getSequenceNumber() == 1) {
            partialFirst.put(id, beacon);
        }
        if (parts.size() == total && partialFirst.containsKey(id)) {
            ByteArrayOutputStream joined = new ByteArrayOutputStream();
            for (byte[] part : parts.values()) {
                joined.write(part);
            }
            beacons.add(new Beacon(query, partialFirst.remove(id), total, joined.toByteArray()));
            partial.remove(id);
        }
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    /** Maps the beacon host to the stand-in address in the hosts file of the test JVM. */
    private static void addHostsEntry(String ip) throws IOException {
        String file = System.getProperty("jdk.net.hosts.file");
        if (file == null || file.isEmpty()) {
            return;
        }
        Path hosts = Paths.get(file);
        String line = ip + " " + HOST;
        String content = Files.exists(hosts) ? new String(Files.readAllBytes(hosts), StandardCharsets.UTF_8) : "";
        if (content.lines().anyMatch(line::equals)) {
            return;
        }
        if (hosts.getParent() != null) {
            Files.createDirectories(hosts.getParent());
        }
        if (!content.isEmpty() && !content.endsWith("\n")) {
            content += "\n";
        }
        Files.write(hosts, (content + line + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /** A key pair for beacon.example, signed by the stand-in CA; made once per build directory. */
    private static Path keyStore(Path dir) throws Exception {
        Path out = Paths.get(System.getProperty("beacon.keystore", "target/beacon.p12"));
        if (Files.exists(out)) {
            return out;
        }
        Files.createDirectories(out.toAbsolutePath().getParent());
        Path tmp = Files.createTempDirectory("beacon-keys");
        Path ca = dir.resolve("ca.p12").toAbsolutePath();
        Path store = tmp.resolve("beacon.p12");
        Path csr = tmp.resolve("beacon.csr");
        Path crt = tmp.resolve("beacon.crt");
        Path chain = tmp.resolve("chain.crt");
        keytool("-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + HOST + ", O=Stand-in", "-keystore", store.toString(), "-storetype", "PKCS12",
                "-storepass", PASSWORD);
        keytool("-certreq", "-alias", "server", "-keystore", store.toString(), "-storepass", PASSWORD,
                "-file", csr.toString());
        keytool("-gencert", "-alias", "ca", "-keystore", ca.toString(), "-storepass", PASSWORD, "-startdate", "-1d",
                "-validity", "3650", "-rfc", "-ext", "SAN=dns:" + HOST, "-ext", "ku:c=digitalSignature,keyEncipherment",
                "-ext", "eku=serverAuth", "-infile", csr.toString(), "-outfile", crt.toString());
        Files.write(chain, (new String(Files.readAllBytes(crt), StandardCharsets.UTF_8)
                + new String(Files.readAllBytes(dir.resolve("ca.crt")), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        keytool("-importcert", "-alias", "server", "-file", chain.toString(), "-keystore", store.toString(),
                "-storepass", PASSWORD, "-noprompt");
        Files.copy(store, out);
        return out;
    }

    private static void keytool(String... args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IllegalStateException("keytool " + args[0] + " failed: " + output);
        }
    }
}
