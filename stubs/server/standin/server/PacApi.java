// Stand-in of the app's server: PAC (one-time code sent to the phone) requests and their check.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.Locale;
import standin.server.StandInServer.Access;

/**
 * Pac/PacRequest and Pac/PrePacRequest: a new 8-digit PAC (the app has eight PAC boxes)
 * with its serial number for the
 * caller's user. The PAC would go to the user's phone; here it is kept in the data tree under
 * "issuedPacs" (loginId, serialNo, pac, expiresAt), where tests read it. Profile and password changes
 * take it back with {@link #consume}.
 */
final class PacApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final StandInServer server;

    private PacApi(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer s) {
        PacApi api = new PacApi(s);
        s.route("Pac/PacRequest", Access.SESSION, api::request);
        s.route("Pac/PrePacRequest", Access.SESSION, api::request);
    }

    /** data {serialNo, pacCounter}: pacCounter is the PAC's life in seconds (data.json pac.counterSeconds). */
    private void request(Call c) throws Exception {
        Store store = server.data();
        int seconds = store.root().getAsJsonObject("pac").get("counterSeconds").getAsInt();
        JsonObject issued = new JsonObject();
        synchronized (store) {
            JsonArray pacs = issuedPacs(store);
            issued.addProperty("loginId", c.session().loginId);
            issued.addProperty("serialNo", String.format(Locale.ROOT, "S%06d", RANDOM.nextInt(1_000_000)));
            issued.addProperty("pac", String.format(Locale.ROOT, "%08d", RANDOM.nextInt(100_000_000)));
            issued.addProperty("expiresAt", System.currentTimeMillis() + seconds * 1000L);
            pacs.add(issued);
        }
        JsonObject data = new JsonObject();
        data.addProperty("serialNo", issued.get("serialNo").getAsString());
        data.addProperty("pacCounter", seconds);
        c.ok(data);
    }

    /**
     * True when the PAC was issued to this user under this serial number and has not expired; it is then
     * used up. A wrong PAC leaves it in place.
     */
    static boolean consume(Store store, String loginId, String serialNo, String pac) {
        synchronized (store) {
            JsonArray pacs = issuedPacs(store);
            for (int i = 0; i < pacs.size(); i++) {
                JsonObject p = pacs.get(i).getAsJsonObject();
                if (p.get("loginId").getAsString().equalsIgnoreCase(loginId)
                        && p.get("serialNo").getAsString().equals(serialNo)) {
                    if (p.get("expiresAt").getAsLong() < System.currentTimeMillis()
                            || !p.get("pac").getAsString().equals(pac.trim())) {
                        return false;
                    }
                    pacs.remove(i);
                    return true;
                }
            }
            return false;
        }
    }

    private static JsonArray issuedPacs(Store store) {
        JsonObject root = store.root();
        JsonElement e = root.get("issuedPacs");
        if (e == null || !e.isJsonArray()) {
            root.add("issuedPacs", new JsonArray());
        }
        return root.getAsJsonArray("issuedPacs");
    }
}
