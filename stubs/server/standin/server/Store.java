// Stand-in of the app's server: the data from data.json, kept in memory, plus sessions, tokens and the login key.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
    public static final String INVALID_LOGIN = "CIFAUTH_PPMO_INVALID_LOGIN";
    public static final String BIOMETRIC_NOT_REGISTERED = "CIFAUTH_PPMO_BIOMETRIC_NOT_REGISTERED";
    public static final String IN_MAINTENANCE = "PPMO_IN_MAINTENANCE";
    public static final String INVALID_REQUEST = "PPMO_INVALID_REQUEST";

    static final DateTimeFormatter LAST_LOGIN = DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a", Locale.ENGLISH);

    private final JsonObject root;
    private final PrivateKey loginKey;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new HashMap<>();
    /** Tokens that no longer work, with the code a call using them gets. */
    private final Map<String, String> retired = new HashMap<>();
    private final Map<String, OnceToken> onceTokens = new HashMap<>();

    Store(Path dataFile, Path loginKeyStore) {
        try {
            root = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(loginKeyStore)) {
                ks.load(in, StandInServer.PASSWORD.toCharArray());
            }
            loginKey = (PrivateKey) ks.getKey("login", StandInServer.PASSWORD.toCharArray());
        } catch (Exception e) {
            throw new IllegalStateException("cannot load " + dataFile + " / " + loginKeyStore + ": " + e, e);
        }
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

    public static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    /** The reply text for a status code (data.json "messages"). */
    public synchronized String message(String code) {
        JsonObject m = root.getAsJsonObject("messages");
        return m.has(code) ? m.get(code).getAsString() : "";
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
        if (!s.deviceId.isEmpty() && !s.deviceId.equals(deviceId)) {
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
        onceTokens.values().removeIf(o -> o.deviceId.equals(deviceId));
        OnceToken o = new OnceToken(newToken(), loginId, deviceId);
        onceTokens.put(o.token, o);
        return o;
    }

    /** The once token if it was issued to this device, or null. */
    synchronized OnceToken onceToken(String token, String deviceId) {
        OnceToken o = onceTokens.get(token);
        return o != null && o.deviceId.equals(deviceId) ? o : null;
    }

    /** "Now" as the app shows the last login time. */
    static String nowForLastLogin() {
        return LocalDateTime.now().format(LAST_LOGIN);
    }
}
