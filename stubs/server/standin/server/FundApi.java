// Stand-in of the app's server: the fund product family (FundProduct calls, promo click log).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import standin.server.StandInServer.Access;

/** Fund data calls and the promo click log of the pre-login screen. */
final class FundApi {

    /** fundDate of GetFundAnnualisedReturn (PromoFundItemsDateFormatting.INPUT_FORMAT). */
    static final DateTimeFormatter PROMO_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss");

    private final Store store;

    private FundApi(StandInServer server) {
        this.store = server.data();
    }

    static void register(StandInServer s) {
        FundApi api = new FundApi(s);
        // Also called before log-in (promo slider), so no session is needed.
        s.route("FundProduct/GetFundAnnualisedReturn", Access.NONE, api::annualisedReturn);
        s.route("Logs/PromoPerClickEvent", Access.NONE, api::promoClick);
    }

    /** Body ["fundCode", ...] -> data[] {fundCode, fundDesc, fundDate, annual1yr..annual10yr, pbFundYn} of the known funds. */
    private void annualisedReturn(Call c) throws Exception {
        JsonArray out = new JsonArray();
        for (JsonElement code : c.jsonArray()) {
            JsonObject f = store.fund(code.getAsString());
            if (f == null) {
                continue;
            }
            JsonObject annual = f.getAsJsonObject("annual");
            JsonObject o = new JsonObject();
            o.addProperty("fundCode", f.get("code").getAsString());
            o.addProperty("fundDesc", f.get("name").getAsString());
            o.addProperty("fundDate", LocalDateTime.parse(f.get("navDate").getAsString()).format(PROMO_DATE));
            o.add("annual1yr", annual.get("1yr"));
            o.add("annual3yr", annual.get("3yr"));
            o.add("annual5yr", annual.get("5yr"));
            o.add("annual10yr", annual.get("10yr"));
            o.addProperty("pbFundYn", f.get("pbFundYn").getAsString());
            out.add(o);
        }
        c.ok(out);
    }

    /** {schemeCode, loginStatus, templateType}: counted per fund in the data (promoClicks). */
    private void promoClick(Call c) throws Exception {
        String code = Call.str(c.json(), "schemeCode");
        synchronized (store) {
            JsonObject root = store.root();
            if (!root.has("promoClicks")) {
                root.add("promoClicks", new JsonObject());
            }
            JsonObject clicks = root.getAsJsonObject("promoClicks");
            clicks.addProperty(code, clicks.has(code) ? clicks.get(code).getAsInt() + 1 : 1);
        }
        c.ok(null);
    }
}
