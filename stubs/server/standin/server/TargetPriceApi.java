// Stand-in of the app's server: the fund price alerts (TargetPrice family), kept on each user between calls.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import standin.server.StandInServer.Access;

/**
 * Price alerts (TargetPrice/*). Each user's alerts are in "targetPrices" on the user:
 * {targetPriceID, fundCode, targetFundPrice, dateSet, nav} with nav = the price when the alert was set. An
 * alert is hit when the fund's current price has reached the target from the side it started on.
 */
public final class TargetPriceApi {

    private final StandInServer server;

    private TargetPriceApi(StandInServer server) {
        this.server = server;
    }

    /** The server's data, read at call time (the families register before the data is loaded). */
    private Store store() {
        return server.data();
    }

    public static void register(StandInServer s) {
        TargetPriceApi api = new TargetPriceApi(s);
        s.route("TargetPrice/RetrieveTargetList", Access.SESSION, c -> api.list(c, false));
        s.route("TargetPrice/RetrieveAlertedTargetList", Access.SESSION, c -> api.list(c, true));
        s.route("TargetPrice/RetrieveTarget", Access.SESSION, api::one);
        s.route("TargetPrice/CreateOrUpdateTargetPrice", Access.SESSION, api::createOrUpdate);
        s.route("TargetPrice/DeleteTarget", Access.SESSION, api::delete);
    }

    static JsonArray alerts(JsonObject user) {
        if (!user.has("targetPrices")) {
            user.add("targetPrices", new JsonArray());
        }
        return user.getAsJsonArray("targetPrices");
    }

    /** Whether the fund's price now has reached the target, coming from the price the alert was set at. */
    static boolean hit(JsonObject alert, JsonObject fund) {
        BigDecimal target = alert.get("targetFundPrice").getAsBigDecimal();
        BigDecimal setAt = alert.get("nav").getAsBigDecimal();
        BigDecimal now = fund.get("nav").getAsBigDecimal();
        return target.compareTo(setAt) >= 0 ? now.compareTo(target) >= 0 : now.compareTo(target) <= 0;
    }

    /** One alert as the app reads it, with the fund's current price and, when hit, the hit price and date. */
    private JsonObject row(JsonObject user, JsonObject alert) {
        JsonObject f = store().fund(alert.get("fundCode").getAsString());
        boolean hit = hit(alert, f);
        JsonObject o = new JsonObject();
        o.add("targetPriceID", alert.get("targetPriceID"));
        o.addProperty("ciF_REF_NO", FundProductApi.s(user, "cifRefNo"));
        o.addProperty("fundCode", FundProductApi.s(f, "code"));
        o.add("targetFundPrice", alert.get("targetFundPrice"));
        o.add("dateSet", alert.get("dateSet"));
        o.addProperty("fundShortDesc", FundProductApi.s(f, "shortDesc"));
        o.addProperty("fundAbbreviation", FundProductApi.s(f, "abbr"));
        o.addProperty("nav", f.get("nav").getAsBigDecimal().toPlainString());
        o.addProperty("navDate", FundProductApi.appDate(FundProductApi.s(f, "navDate")));
        o.addProperty("targetHitNAVDate", hit ? FundProductApi.appDate(FundProductApi.s(f, "navDate")) : "");
        o.addProperty("targetHitNAV", hit ? f.get("nav").getAsBigDecimal().toPlainString() : "");
        return o;
    }

    /** data[]: the user's alerts (all of them, or only those hit). */
    private void list(Call c, boolean onlyHit) throws Exception {
        JsonObject user = c.user();
        JsonArray out = new JsonArray();
        synchronized (store()) {
            for (JsonElement e : alerts(user)) {
                JsonObject a = e.getAsJsonObject();
                if (!onlyHit || hit(a, store().fund(a.get("fundCode").getAsString()))) {
                    out.add(row(user, a));
                }
            }
        }
        c.ok(out);
    }

    /** ?fundCode=: the user's alert on this fund, or data null when there is none. */
    private void one(Call c) throws Exception {
        JsonObject user = c.user();
        String code = c.param("fundCode");
        synchronized (store()) {
            for (JsonElement e : alerts(user)) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("fundCode").getAsString().equalsIgnoreCase(code)) {
                    c.ok(row(user, a));
                    return;
                }
            }
        }
        c.ok(JsonNull.INSTANCE);
    }

    /**
     * {TargetPriceID, FundCode, TargetFundPrice, DateSet, NAV}: ID 0 creates an alert (one per fund: an
     * existing alert on the fund is replaced), another ID updates that alert. data = the alert's ID. A
     * target that is not a positive number, an unknown fund or an unknown ID is refused.
     */
    private void createOrUpdate(Call c) throws Exception {
        JsonObject body = c.json();
        JsonObject user = c.user();
        synchronized (store()) {
            JsonObject f = store().fund(Call.str(body, "FundCode"));
            BigDecimal target;
            try {
                target = body.get("TargetFundPrice").getAsBigDecimal();
            } catch (RuntimeException e) {
                target = null;
            }
            if (f == null || target == null || target.signum() <= 0) {
                c.fail(Store.INVALID_REQUEST);
                return;
            }
            JsonArray list = alerts(user);
            long id = body.has("TargetPriceID") ? body.get("TargetPriceID").getAsLong() : 0;
            JsonObject alert = null;
            for (JsonElement e : list) {
                JsonObject a = e.getAsJsonObject();
                boolean same = id != 0 ? a.get("targetPriceID").getAsLong() == id
                        : a.get("fundCode").getAsString().equalsIgnoreCase(FundProductApi.s(f, "code"));
                if (same) {
                    alert = a;
                }
            }
            if (alert == null && id != 0) {
                c.fail(Store.RECORD_NOT_FOUND);
                return;
            }
            if (alert == null) {
                alert = new JsonObject();
                alert.addProperty("targetPriceID", nextId());
                list.add(alert);
            }
            String dateSet = Call.str(body, "DateSet");
            alert.addProperty("fundCode", FundProductApi.s(f, "code"));
            alert.addProperty("targetFundPrice", target);
            alert.addProperty("dateSet", dateSet.isEmpty() ? LocalDateTime.now().withNano(0).toString() : dateSet);
            alert.add("nav", f.get("nav"));
            c.ok(new JsonPrimitive(alert.get("targetPriceID").getAsLong()));
        }
    }

    /** One more than the highest alert ID of any user. */
    private long nextId() {
        long max = 0;
        for (JsonElement ue : store().root().getAsJsonArray("users")) {
            for (JsonElement e : alerts(ue.getAsJsonObject())) {
                max = Math.max(max, e.getAsJsonObject().get("targetPriceID").getAsLong());
            }
        }
        return max + 1;
    }

    /** Body [id, ...]: removes those of the user's alerts. */
    private void delete(Call c) throws Exception {
        JsonArray ids = c.jsonArray();
        JsonObject user = c.user();
        synchronized (store()) {
            JsonArray list = alerts(user);
            for (int i = list.size() - 1; i >= 0; i--) {
                long id = list.get(i).getAsJsonObject().get("targetPriceID").getAsLong();
                for (JsonElement e : ids) {
                    if (e.getAsLong() == id) {
                        list.remove(i);
                        break;
                    }
                }
            }
        }
        c.ok(null);
    }
}
