// Stand-in of the app's server: the data from data.json, kept in memory, plus sessions, tokens and the login key.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/**
 * All state of the server. Users, funds and accounts come from data.json and may be changed by calls
 * and by tests; sessions and tokens live only in memory. Methods are synchronized: the server answers
 * calls on several threads.
 */
public final class Store {

    public static final String MISSING_TOKEN = "PPMO_MISSING_TOKEN";
    public static final String INVALID_TOKEN = "CIFAUTH_PPMO_INVALID_TOKEN";
    public static final String CONCURRENT_LOGIN = "CIFAUTH_PPMO_CONCURRENT_LOGIN";
    public static final String INVALID_CREDENTIAL = "CIFAUTH_PPMO_INVALID_CREDENTIAL";
    public static final String ACCOUNT_LOCKED = "CIFAUTH_PPMO_ACCOUNT_LOCKED";
    public static final String BIOMETRIC_NOT_REGISTERED = "CIFAUTH_PPMO_BIOMETRIC_NOT_REGISTERED";
    public static final String IN_MAINTENANCE = "PPMO_IN_MAINTENANCE";
    public static final String INVALID_REQUEST = "PPMO_INVALID_REQUEST";
    public static final String INVALID_CHECKSUM = "PPMO_INVALID_CHECKSUM";
    public static final String RECORD_NOT_FOUND = "PPMO_RECORD_NOT_FOUND";

    static final DateTimeFormatter LAST_LOGIN = DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a", Locale.ENGLISH);

    private final Path dataFile;
    private JsonObject root;
    /** en/Status.json of the language folder (the texts the app itself shows), or empty. */
    private final JsonObject statusTexts;
    private final PrivateKey loginKey;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new HashMap<>();
    /** Tokens that no longer work, with the code a call using them gets. */
    private final Map<String, String> retired = new HashMap<>();
    private final Map<String, OnceToken> onceTokens = new HashMap<>();

    Store(Path dataFile, Path loginKeyStore, Path languages) {
        this.dataFile = dataFile;
        try {
            root = load(dataFile);
            Path status = languages.resolve("en").resolve("Status.json");
            statusTexts = Files.isRegularFile(status)
                    ? JsonParser.parseString(Files.readString(status, StandardCharsets.UTF_8)).getAsJsonObject()
                    : new JsonObject();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(loginKeyStore)) {
                ks.load(in, StandInServer.PASSWORD.toCharArray());
            }
            loginKey = (PrivateKey) ks.getKey("login", StandInServer.PASSWORD.toCharArray());
        } catch (Exception e) {
            throw new IllegalStateException("cannot load " + dataFile + " / " + loginKeyStore + ": " + e, e);
        }
    }

    private static JsonObject load(Path dataFile) throws IOException {
        return JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Loads data.json again and ends every session and token, so each test can start from the same data. */
    public synchronized void reset() {
        try {
            root = load(dataFile);
        } catch (IOException e) {
            throw new IllegalStateException("cannot load " + dataFile + ": " + e, e);
        }
        sessions.clear();
        retired.clear();
        onceTokens.clear();
    }

    /** The whole data tree (as loaded from data.json, with live changes). */
    public synchronized JsonObject root() {
        return root;
    }

    public synchronized JsonObject settings() {
        return root.getAsJsonObject("settings");
    }

    /** The user with this login id (case-insensitive), or null. */
    public synchronized JsonObject user(String loginId) {
        for (JsonElement e : root.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("loginId").getAsString().equalsIgnoreCase(loginId)) {
                return u;
            }
        }
        return null;
    }

    public synchronized JsonArray funds() {
        return root.getAsJsonArray("funds");
    }

    /** The fund with this code, or null. */
    public synchronized JsonObject fund(String code) {
        for (JsonElement e : funds()) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public synchronized JsonArray accounts(JsonObject user) {
        return user.getAsJsonArray("accounts");
    }

    /** The user's account with this number, or null. */
    public synchronized JsonObject account(JsonObject user, String accountNo) {
        for (JsonElement e : accounts(user)) {
            if (e.getAsJsonObject().get("accountNo").getAsString().equals(accountNo)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Units times the fund's current price, to the sen. */
    public synchronized double marketValue(JsonObject account) {
        JsonObject f = fund(account.get("fundCode").getAsString());
        return round2(account.get("units").getAsDouble() * f.get("nav").getAsDouble());
    }

    /**
     * Holdings summary of the user's accounts of one scheme ("UT", "EPF", "PRS"; null = all), as
     * Portfolio/GetPortfolioHolding gives it: marketValue, unrealisedPnL (value - cost),
     * unrealisedPnLPercent, realisedPnL, investmentCost and return (realised + unrealised). Null when the
     * user has no account of that scheme.
     */
    public synchronized JsonObject pnl(JsonObject user, String scheme) {
        double value = 0;
        double cost = 0;
        double realised = 0;
        int n = 0;
        for (JsonElement e : accounts(user)) {
            JsonObject a = e.getAsJsonObject();
            if (scheme != null && !scheme.equals(a.get("scheme").getAsString())) {
                continue;
            }
            value += marketValue(a);
            cost += a.get("investmentCost").getAsDouble();
            realised += a.get("realisedPnL").getAsDouble();
            n++;
        }
        if (n == 0) {
            return null;
        }
        double unrealised = round2(value - cost);
        JsonObject o = new JsonObject();
        o.addProperty("marketValue", round2(value));
        o.addProperty("unrealisedPnL", unrealised);
        o.addProperty("unrealisedPnLPercent", cost == 0 ? 0 : round2(unrealised / cost * 100));
        o.addProperty("realisedPnL", round2(realised));
        o.addProperty("investmentCost", round2(cost));
        o.addProperty("return", round2(realised + unrealised));
        return o;
    }

    public static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    /** The reply text for a status code: en/Status.json of the app's texts, else data.json "messages". */
    public synchronized String message(String code) {
        if (statusTexts.has(code)) {
            return statusTexts.get(code).getAsString();
        }
        JsonObject m = root.getAsJsonObject("messages");
        return m.has(code) ? m.get(code).getAsString() : "";
    }

    /**
     * Whether the app's package checksum is accepted: settings.acceptedChecksums lists the accepted
     * values (case-insensitive); an empty list accepts any (a re-signed build changes the value).
     */
    public synchronized boolean checksumOk(String checksum) {
        JsonArray accepted = settings().getAsJsonArray("acceptedChecksums");
        if (accepted.size() == 0) {
            return true;
        }
        for (JsonElement e : accepted) {
            if (e.getAsString().equalsIgnoreCase(checksum)) {
                return true;
            }
        }
        return false;
    }

    // ---- passwords ----

    /**
     * The password the app sent. With AuthenticatePublicKey set in config_url.json, the app sends
     * Base64 of RSA/OAEP-SHA-256 over the UTF-8 password (MGF1 with SHA-256 or SHA-1 depending on the
     * provider: both are tried); without it, the plain password. Text that does not decrypt is taken
     * as the plain password.
     */
    String password(String sent) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(sent);
        } catch (IllegalArgumentException e) {
            return sent;
        }
        for (MGF1ParameterSpec mgf : new MGF1ParameterSpec[] {MGF1ParameterSpec.SHA256, MGF1ParameterSpec.SHA1}) {
            try {
                Cipher c = Cipher.getInstance("RSA/ECB/OAEPPadding", "SunJCE");
                c.init(Cipher.DECRYPT_MODE, loginKey,
                        new OAEPParameterSpec("SHA-256", "MGF1", mgf, PSource.PSpecified.DEFAULT));
                return new String(c.doFinal(bytes), StandardCharsets.UTF_8);
            } catch (Exception e) {
                // try the other MGF1 digest, then plain text
            }
        }
        return sent;
    }

    /**
     * Checks a password log-in: null when it may go on, else the status code. Each wrong password counts;
     * at settings.maxFailedLogins the user is locked (CIFAUTH_PPMO_ACCOUNT_LOCKED, also for the right
     * password). A right password resets the count.
     */
    synchronized String checkPassword(JsonObject user, String sentPassword) {
        if (user == null) {
            return INVALID_CREDENTIAL;
        }
        if (user.get("locked").getAsBoolean()) {
            return ACCOUNT_LOCKED;
        }
        if (!user.get("password").getAsString().equals(password(sentPassword))) {
            int failed = user.get("failedLogins").getAsInt() + 1;
            user.addProperty("failedLogins", failed);
            if (failed >= settings().get("maxFailedLogins").getAsInt()) {
                user.addProperty("locked", true);
                return ACCOUNT_LOCKED;
            }
            return INVALID_CREDENTIAL;
        }
        user.addProperty("failedLogins", 0);
        return null;
    }

    // ---- sessions ----

    /** One logged-in session. */
    public static final class Session {
        public final String token;
        public final String loginId;
        public final String deviceId;
        public final String refreshToken;
        public final String sessionId;
        /** The user's previous login time, shown by the app as "last login". */
        public final String lastLoginTime;
        public boolean prerequisite;
        long lastUsed;

        Session(String token, String loginId, String deviceId, String refreshToken, String sessionId,
                String lastLoginTime, boolean prerequisite) {
            this.token = token;
            this.loginId = loginId;
            this.deviceId = deviceId;
            this.refreshToken = refreshToken;
            this.sessionId = sessionId;
            this.lastLoginTime = lastLoginTime;
            this.prerequisite = prerequisite;
            this.lastUsed = System.currentTimeMillis();
        }
    }

    /** A once token: lets one device read its user's notifications and resync before logging in. */
    public static final class OnceToken {
        public final String token;
        public final String loginId;
        public final String deviceId;

        OnceToken(String token, String loginId, String deviceId) {
            this.token = token;
            this.loginId = loginId;
            this.deviceId = deviceId;
        }
    }

    String newToken() {
        byte[] b = new byte[settings().get("tokenBytes").getAsInt()];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /**
     * Opens a session; the user's earlier sessions end with CIFAUTH_PPMO_CONCURRENT_LOGIN. The user's
     * lastLoginTime becomes now; the session keeps the previous value.
     */
    synchronized Session login(JsonObject user, String deviceId, boolean prerequisite) {
        String loginId = user.get("loginId").getAsString();
        String previous = user.get("lastLoginTime").getAsString();
        if (previous.isEmpty()) {
            previous = nowForLastLogin();
        }
        user.addProperty("lastLoginTime", nowForLastLogin());
        sessions.values().removeIf(s -> {
            if (s.loginId.equalsIgnoreCase(loginId)) {
                retired.put(s.token, CONCURRENT_LOGIN);
                return true;
            }
            return false;
        });
        Session s = new Session(newToken(), loginId, deviceId, newToken(), newToken(), previous, prerequisite);
        sessions.put(s.token, s);
        return s;
    }

    /** Replaces a session's token by a new one (GenerateToken, prerequisite steps); the old one stops working. */
    synchronized Session renew(Session old) {
        sessions.remove(old.token);
        retired.put(old.token, INVALID_TOKEN);
        Session s = new Session(newToken(), old.loginId, old.deviceId, newToken(), old.sessionId,
                old.lastLoginTime, old.prerequisite);
        sessions.put(s.token, s);
        return s;
    }

    synchronized void logout(String token) {
        if (sessions.remove(token) != null) {
            retired.put(token, INVALID_TOKEN);
        }
    }

    /** Null when the token is a live session of this device, otherwise the status code to answer. */
    synchronized String checkSession(String token, String deviceId) {
        Session s = sessions.get(token);
        if (s == null) {
            return retired.getOrDefault(token, INVALID_TOKEN);
        }
        long idle = settings().get("sessionIdleMinutes").getAsLong() * 60_000L;
        if (System.currentTimeMillis() - s.lastUsed > idle) {
            sessions.remove(token);
            retired.put(token, INVALID_TOKEN);
            return INVALID_TOKEN;
        }
        if (!sameDevice(s.deviceId, deviceId)) {
            return INVALID_TOKEN;
        }
        s.lastUsed = System.currentTimeMillis();
        return null;
    }

    public synchronized Session session(String token) {
        return sessions.get(token);
    }

    /** The live session of a user, or null. */
    public synchronized Session sessionOf(String loginId) {
        for (Session s : sessions.values()) {
            if (s.loginId.equalsIgnoreCase(loginId)) {
                return s;
            }
        }
        return null;
    }

    /** Makes the user's session idle past the limit, so its next call answers session expired. */
    public synchronized void expireSession(String loginId) {
        Session s = sessionOf(loginId);
        if (s != null) {
            s.lastUsed = 0;
        }
    }

    /** Issues a new once token for the user on this device; the device's earlier one stops working. */
    synchronized OnceToken issueOnceToken(String loginId, String deviceId) {
        onceTokens.values().removeIf(o -> !unknownDevice(deviceId) && o.deviceId.equals(deviceId));
        OnceToken o = new OnceToken(newToken(), loginId, deviceId);
        onceTokens.put(o.token, o);
        return o;
    }

    /** The once token if it was issued to this device, or null. */
    synchronized OnceToken onceToken(String token, String deviceId) {
        OnceToken o = onceTokens.get(token);
        return o != null && sameDevice(o.deviceId, deviceId) ? o : null;
    }

    /**
     * Whether two device ids name the same device. An id the app could not read (empty, or the text
     * "null" its string building makes of a missing one) matches any, as there is nothing to compare.
     */
    static boolean sameDevice(String a, String b) {
        return unknownDevice(a) || unknownDevice(b) || a.equals(b);
    }

    private static boolean unknownDevice(String id) {
        return id.isEmpty() || "null".equals(id);
    }

    /** "Now" as the app shows the last login time. */
    static String nowForLastLogin() {
        return LocalDateTime.now().format(LAST_LOGIN);
    }
}
