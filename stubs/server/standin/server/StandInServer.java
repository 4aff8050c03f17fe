// Stand-in of the app's server: one HTTPS server answering the app's web API calls from stubs/server/data.json.
package standin.server;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The server: binds {@code <standin.ip>:443} over TLS with its own CA, writes the hosts file the test JVM
 * reads ({@code jdk.net.hosts.file}) and routes each path to the handler of one API family.
 *
 * <p>System properties: {@code standin.ip} (default 127.0.0.1), {@code standin.port} (default 443),
 * {@code standin.dir} (default stubs/server: keystores and data.json), {@code standin.languages}
 * (default src/main/languages), {@code standin.themes} (default src/main/themes),
 * {@code standin.promo} (default src/main/promo), {@code jdk.net.hosts.file} (written when set).
 */
public final class StandInServer {

    /** Every host name the app calls; config_url*.json hosts are added at start. */
    static final String[] HOSTS = {
        "app-server.example", "mobileapp2.unittrust.example", "mobileapp2.example",
        "mobileapi.fundhouse.example", "mobileapp.fundservice.example", "mobileapp.example",
        "mobileapp2.fundhouse.example", "web.portal.example", "mobile-web.example",
        "mobileapp.unittrust.example", "web.fundhouse.example",
        "beacon.example" // the session-replay beacon host (dynatrace.properties), served by beacon/BeaconServer
    };

    static final String PASSWORD = "standin";

    private static StandInServer running;

    private final String ip;
    private final int port;
    private final Path dir;
    private final Store store;
    private final ResourceZips zips;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private HttpsServer http;
    private ExecutorService pool;
    private static final String RUNNING_KEY = "standin.server.running";
    private final AutoCloseable closer = this::stop;

    /**
     * Starts the server once per JVM and returns it; later calls return the same instance. Robolectric
     * loads this class again in each sandbox: a copy from another sandbox that holds the port is stopped
     * first (found through the JVM-wide system properties, whose values every class loader shares).
     */
    public static synchronized StandInServer start() {
        Object holder = System.getProperties().get(RUNNING_KEY);
        if (running == null || holder != running.closer) {
            if (holder instanceof AutoCloseable) {
                try {
                    ((AutoCloseable) holder).close();
                } catch (Exception ignored) {
                    // the other copy is gone with its sandbox
                }
            }
            StandInServer s = new StandInServer();
            try {
                s.open();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start: " + e.getMessage(), e);
            }
            running = s;
            System.getProperties().put(RUNNING_KEY, s.closer);
        }
        return running;
    }

    /** The running instance, or null. */
    public static synchronized StandInServer get() {
        return running;
    }

    private StandInServer() {
        ip = System.getProperty("standin.ip", "127.0.0.1");
        port = Integer.parseInt(System.getProperty("standin.port", "443"));
        dir = Paths.get(System.getProperty("standin.dir", "stubs/server"));
        Path languages = Paths.get(System.getProperty("standin.languages", "src/main/languages"));
        store = new Store(dir.resolve("data.json"), dir.resolve("login.p12"), languages);
        zips = new ResourceZips(
                languages,
                Paths.get(System.getProperty("standin.themes", "src/main/themes")),
                Paths.get(System.getProperty("standin.promo", "src/main/promo")));
        InitApi.register(this);
        AuthApi.register(this);
        HomeApi.register(this);
        FundApi.register(this);
        NotificationApi.register(this);
        AccountApi.register(this);
        UTSalesApi.register(this);
        AgentApi.register(this);
        SalesApi.register(this);
        PRSSalesApi.register(this);
        PRSRegistrationApi.register(this);
        ReceiptApi.register(this);
        SalesDocumentApi.register(this);
        PortfolioApi.register(this);
        ServicingAgentApi.register(this);
        StatementApi.register(this);
        TopUpApi.register(this);
        DdaApi.register(this);
        GatewayApi.register(this);
    }

    private void open() throws Exception {
        zips.build();
        writeHostsFile();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("server.p12"))) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        initJdkTls(ssl);
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(ip), port), 64);
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::dispatch);
        http.start();
    }

    /**
     * Robolectric puts Conscrypt first among the security providers; the JDK's TLS engine must set
     * up its EC groups (once per JVM) with the JDK's own providers, so Conscrypt is set aside while
     * the first engine is made.
     */
    public static void initJdkTls(SSLContext ssl) {
        synchronized (Security.class) {
            Provider[] providers = Security.getProviders();
            for (int i = 0; i < providers.length; i++) {
                if (providers[i].getName().equals("Conscrypt")) {
                    Security.removeProvider("Conscrypt");
                    try {
                        ssl.createSSLEngine();
                    } finally {
                        Security.insertProviderAt(providers[i], i + 1);
                    }
                    return;
                }
            }
            ssl.createSSLEngine();
        }
    }

    /** Stops the server; start() then starts a new one. */
    public void stop() {
        synchronized (StandInServer.class) {
            if (http != null) {
                http.stop(0);
                pool.shutdownNow();
                http = null;
            }
            if (running == this) {
                running = null;
            }
            System.getProperties().remove(RUNNING_KEY, closer);
        }
    }

    /** The in-memory data (users, funds, accounts, sessions); changes live until the JVM ends. */
    public Store data() {
        return store;
    }

    /** The resource zips the server hands out. */
    public ResourceZips resources() {
        return zips;
    }

    public String ip() {
        return ip;
    }

    public int port() {
        return port;
    }

    /**
     * Adds a handler for a path below a service root (for example "Portfolio/GetPortfolioHolding"); a path
     * ending in "/*" takes every file of that folder that has no handler of its own.
     */
    void route(String path, Access access, Handler handler) {
        routes.put(path.toLowerCase(Locale.ROOT), new Route(access, handler));
    }

    private void dispatch(com.sun.net.httpserver.HttpExchange ex) throws IOException {
        Call call = new Call(ex, store);
        try {
            if (store.settings().get("serviceDown").getAsBoolean()) {
                // The service behind the host is down: HTTP 503 without a body.
                call.httpError(503, "");
                return;
            }
            String path = call.apiPath().toLowerCase(Locale.ROOT);
            Route route = routes.get(path);
            if (route == null) {
                route = routes.get(path.substring(0, path.lastIndexOf('/') + 1) + "*");
            }
            if (route == null) {
                call.httpError(404, "No such API: " + ex.getRequestURI().getPath());
                return;
            }
            if (route.access == Access.SESSION && !call.needSession()) {
                return;
            }
            if (route.access == Access.ONCE && !call.needOnceToken()) {
                return;
            }
            route.handler.handle(call);
        } catch (Exception e) {
            e.printStackTrace();
            call.httpError(500, "Stand-in server error: " + e);
        } finally {
            ex.close();
        }
    }

    private void writeHostsFile() throws IOException {
        String file = System.getProperty("jdk.net.hosts.file");
        if (file == null || file.isEmpty()) {
            return;
        }
        Set<String> names = new LinkedHashSet<>(java.util.List.of(HOSTS));
        names.addAll(zips.configHosts());
        StringBuilder sb = new StringBuilder("# written by the stand-in of the app's server\n");
        sb.append("127.0.0.1 localhost\n");
        for (String h : names) {
            sb.append(ip).append(' ').append(h).append('\n');
        }
        Path p = Paths.get(file);
        if (p.getParent() != null) {
            Files.createDirectories(p.getParent());
        }
        Files.write(p, sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Who may call a path. */
    enum Access { NONE, SESSION, ONCE }

    interface Handler {
        void handle(Call call) throws Exception;
    }

    private static final class Route {
        final Access access;
        final Handler handler;

        Route(Access access, Handler handler) {
            this.access = access;
            this.handler = handler;
        }
    }

    /** Runs the server until the process is stopped. */
    public static void main(String[] args) throws Exception {
        StandInServer s = start();
        System.out.println("Stand-in server listening on https://" + s.ip() + ":" + s.port()
                + " (language zip MD5 " + s.resources().languageMd5() + ")");
        Thread.currentThread().join();
    }

    // ---- Added for the tools, profile and engagement screens: their API families. This
    // instance initializer runs before the constructor body, so the families above register after
    // these and keep their own handlers for any shared path; the data is read at call time. ----
    {
        CalcApi.register(this);
        GoalApi.register(this);
        PacApi.register(this);
        ProfileApi.register(this);
        PasswordApi.register(this);
        NotificationListApi.register(this);
        RewardApi.register(this);
        EpfConsentApi.register(this);
        WebPages.register(this);
    }

    // ---- Added for the log-in side jobs: OTP, first-time login, biometric devices, Secure Sign and
    // the profile update pages. ----
    {
        LoginSideApi.register(this);
    }

    // ---- Added for the fund screens: fund analytics and details, price alerts and the fund
    // documents. ----
    {
        FundProductApi.register(this);
        TargetPriceApi.register(this);
        DocumentApi.register(this);
    }

    // ---- Added for the legacy screens: the calls of RequireApprovalActivity and EPFConsentActivity. ----
    {
        LegacyApi.register(this);
    }
}
