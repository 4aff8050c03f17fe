// Stand-in of the app's server: the start-up family (AppInit, ResourceFile, auth/ResyncToken).
package standin.server;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import standin.server.StandInServer.Access;

/** Calls made by InitApplicationActivity before any login. None needs a token. */
final class InitApi {

    private final StandInServer server;
    /** Package checksum each device last reported (AppInit/UpdateChecksum). */
    private final Map<String, String> checksums = new HashMap<>();

    private InitApi(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer s) {
        InitApi api = new InitApi(s);
        s.route("AppInit/Init", Access.NONE, api::init);
        s.route("AppInit/UpdateChecksum", Access.NONE, api::updateChecksum);
        s.route("ResourceFile/CheckLatestResourceFile", Access.NONE, api::checkLatest);
        s.route("ResourceFile/DownloadResourceFile", Access.NONE, c -> api.download(c, 0));
        s.route("ResourceFile/DownloadThemeFile", Access.NONE, c -> api.download(c, 1));
        s.route("ResourceFile/DownloadPromoFile", Access.NONE, c -> api.download(c, 2));
        s.route("auth/ResyncToken", Access.NONE, api::resyncToken);
    }

    /**
     * {clientOS, clientVersion, checksum, clientOSVersion} -> data.actionRequired: a version below
     * settings.minimumVersion must update, one below settings.latestVersion may update. The checksum must
     * pass Store.checksumOk (any, unless settings.acceptedChecksums lists some).
     */
    private void init(Call c) throws Exception {
        JsonObject body = c.json();
        JsonObject settings = server.data().settings();
        if (settings.get("maintenance").getAsBoolean()) {
            c.fail(Store.IN_MAINTENANCE);
            return;
        }
        if (!server.data().checksumOk(Call.str(body, "checksum"))) {
            c.fail(Store.INVALID_CHECKSUM);
            return;
        }
        String version = Call.str(body, "clientVersion");
        if (version.isEmpty()) {
            c.fail(Store.INVALID_REQUEST);
            return;
        }
        String action;
        if (compareVersions(version, settings.get("minimumVersion").getAsString()) < 0) {
            action = "PPMO_UPDATE_AVAILABLE_REQUIRED";
        } else if (compareVersions(version, settings.get("latestVersion").getAsString()) < 0) {
            action = "PPMO_UPDATE_AVAILABLE";
        } else {
            action = "PPMO_UPDATE_NOT_AVAILABLE";
        }
        JsonObject data = new JsonObject();
        data.addProperty("actionRequired", action);
        c.ok(data);
    }

    /** Dotted numeric versions, part by part ("2.9" < "2.22"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? parse(x[i]) : 0;
            long q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** {clientOS, applicationVersion, checkSumValue}: remembered per device; the app reads only the HTTP code. */
    private void updateChecksum(Call c) throws Exception {
        JsonObject body = c.json();
        synchronized (checksums) {
            checksums.put(c.deviceId(), Call.str(body, "checkSumValue"));
        }
        c.ok(null);
    }

    /**
     * ?clientHashValue=&clientThemeHashValue=&clientPromoHashValue= -> text "lang;theme;promo": a part is
     * empty when the client's MD5 equals the server's zip (or the server has no such zip), else it is the
     * server's MD5, which tells the app to download that zip.
     */
    private void checkLatest(Call c) throws Exception {
        ResourceZips z = server.resources();
        c.text(part(c.param("clientHashValue"), z.languageMd5()) + ";"
                + part(c.param("clientThemeHashValue"), z.themeMd5()) + ";"
                + part(c.param("clientPromoHashValue"), z.promoMd5()));
    }

    private static String part(String client, String server) {
        return server.isEmpty() || server.equalsIgnoreCase(client) ? "" : server;
    }

    /** The zip bytes; 404 when the server has none of that kind. */
    private void download(Call c, int which) throws Exception {
        ResourceZips z = server.resources();
        byte[] bytes = which == 0 ? z.languageZip() : which == 1 ? z.themeZip() : z.promoZip();
        String name = which == 0 ? "ResourceFiles.zip" : which == 1 ? "ThemeResource.zip" : "PromoResource.zip";
        if (bytes == null) {
            c.httpError(404, "No " + name);
            return;
        }
        c.file(bytes, name, "application/zip");
    }

    /**
     * {onceToken, secureSignToken, deviceID, ...} -> data {onceToken, secureSignToken}. A once token issued
     * to this device is replaced by a new one; an unknown one gets "" (the app then keeps what it has).
     * Approval tokens belong to the secure-sign family; "" until that family exists.
     */
    private void resyncToken(Call c) throws Exception {
        JsonObject body = c.json();
        String device = Call.str(body, "deviceID").isEmpty() ? c.deviceId() : Call.str(body, "deviceID");
        Store store = server.data();
        Store.OnceToken old = store.onceToken(Call.str(body, "onceToken"), device);
        JsonObject data = new JsonObject();
        data.addProperty("onceToken", old == null ? "" : store.issueOnceToken(old.loginId, device).token);
        data.addProperty("secureSignToken", "");
        c.ok(data);
    }
}
