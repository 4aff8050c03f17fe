// Stand-in of the app's server: e-vouchers of each user and their redemption (Reward/ of the voucher screens).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import standin.server.StandInServer.Access;

/**
 * Reward/GetRewardListByPartyID and Reward/UpdateRedemptionStatus over data.json
 * vouchers.&lt;loginId&gt;. A voucher is ACTIVE until redeemed or past its expiry; redeeming makes it
 * REDEEMED, so it moves from the active list to the history.
 */
final class RewardApi {

    static final String ACTIVE = "ACTIVE";
    static final String REDEEMED = "REDEEMED";
    static final String EXPIRED = "EXPIRED";

    private final StandInServer server;

    private RewardApi(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer s) {
        RewardApi api = new RewardApi(s);
        s.route("Reward/GetRewardListByPartyID", Access.SESSION, api::list);
        s.route("Reward/UpdateRedemptionStatus", Access.SESSION, api::redeem);
    }

    private JsonArray vouchers(Call c) {
        JsonObject all = server.data().root().getAsJsonObject("vouchers");
        JsonArray v = all.getAsJsonArray(c.session().loginId.toLowerCase());
        if (v == null) {
            v = new JsonArray();
            all.add(c.session().loginId.toLowerCase(), v);
        }
        return v;
    }

    /** The stored status, EXPIRED once an active voucher's expiryDate has passed. */
    private static String status(JsonObject v) {
        String s = v.get("redemptionStatus").getAsString();
        if (ACTIVE.equals(s) && LocalDateTime.parse(v.get("expiryDate").getAsString()).isBefore(LocalDateTime.now())) {
            return EXPIRED;
        }
        return s;
    }

    /**
     * ?redemptionStatus= ACTIVE (any case) gives the active vouchers; REDEEMED (the app's history tab)
     * gives the redeemed and expired ones.
     */
    private void list(Call c) throws Exception {
        boolean active = ACTIVE.equalsIgnoreCase(c.param("redemptionStatus"));
        JsonArray out = new JsonArray();
        for (JsonElement e : vouchers(c)) {
            JsonObject v = e.getAsJsonObject();
            String status = status(v);
            if (active != ACTIVE.equals(status)) {
                continue;
            }
            JsonObject o = v.deepCopy();
            o.addProperty("redemptionStatus", status);
            out.add(o);
        }
        c.ok(out);
    }

    /** Body [rewardID, ...]: each active voucher of the user becomes REDEEMED; PPMO_INVALID_REQUEST otherwise. */
    private void redeem(Call c) throws Exception {
        JsonArray ids = c.jsonArray();
        JsonArray mine = vouchers(c);
        if (ids.size() == 0) {
            c.fail(Store.INVALID_REQUEST);
            return;
        }
        synchronized (server.data()) {
            for (JsonElement id : ids) {
                JsonObject found = null;
                for (JsonElement e : mine) {
                    if (e.getAsJsonObject().get("rewardID").getAsString().equals(id.getAsString())) {
                        found = e.getAsJsonObject();
                    }
                }
                if (found == null || !ACTIVE.equals(status(found))) {
                    c.fail(Store.INVALID_REQUEST);
                    return;
                }
            }
            for (JsonElement id : ids) {
                for (JsonElement e : mine) {
                    if (e.getAsJsonObject().get("rewardID").getAsString().equals(id.getAsString())) {
                        e.getAsJsonObject().addProperty("redemptionStatus", REDEEMED);
                    }
                }
            }
        }
        c.ok(null);
    }
}
