// Stand-in of the app's server: PRS registration (member details, PAC, registration) of the drawer's PRS item.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import standin.server.StandInServer.Access;

/**
 * PRSRegistration/GetCIFInfo and SavePRSRegistration. Registration needs a PAC the user
 * asked for (Pac/PacRequest, {@link PacApi}) and an adult member (18 or older); it gives the user a customer
 * registration id, a PPA account number and the member's PRS account in the default-option fund for the
 * member's age (status P, no units, until its first contribution is paid).
 */
final class PRSRegistrationApi {

    static final int ADULT_MONTHS = 18 * 12;
    static final String INVALID_PAC = "PPMO_INVALID_PAC";
    static final String UNDER_AGE = "PRSREG_UNDER_AGE";
    static final String ALREADY_REGISTERED = "PRSREG_ALREADY_REGISTERED";

    static final DateTimeFormatter CREATED = DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a", java.util.Locale.ENGLISH);

    private final Store store;

    private PRSRegistrationApi(StandInServer server) {
        this.store = server.data();
    }

    static void register(StandInServer s) {
        PRSRegistrationApi api = new PRSRegistrationApi(s);
        s.route("PRSRegistration/GetCIFInfo", Access.SESSION, AccountApi.withSalesData(s.data(), api::cifInfo));
        s.route("PRSRegistration/SavePRSRegistration", Access.SESSION, AccountApi.withSalesData(s.data(), api::save));
    }

    /** data: the member's details as the registration form shows them (every key is read with getString). */
    private void cifInfo(Call c) throws Exception {
        JsonObject u = c.user();
        JsonObject d = new JsonObject();
        d.addProperty("name", u.get("name").getAsString());
        d.addProperty("iD_NO", u.get("idNo").getAsString());
        d.addProperty("iD_TYPE", AccountApi.str(u, "idType"));
        d.addProperty("iD_TYPE_DESC", "NRIC".equals(AccountApi.str(u, "idType")) ? "New NRIC" : AccountApi.str(u, "idType"));
        d.addProperty("passporT_ISSUECOUNTRY_CODE", "");
        d.addProperty("passporT_ISSUECOUNTRY_DESC", "");
        d.addProperty("nationality", AccountApi.str(u, "nationality"));
        d.addProperty("titlE_DESC", u.get("titleCode").getAsString());
        d.addProperty("maritaL_STATUS_DESC", AccountApi.str(u, "maritalStatus"));
        d.addProperty("gendeR_DESC", AccountApi.str(u, "gender"));
        d.addProperty("racE_DESC", AccountApi.str(u, "race"));
        d.addProperty("employmenT_STATUS_DESC", AccountApi.str(u, "employment"));
        d.addProperty("occupatioN_DESC", AccountApi.str(u, "occupation"));
        d.addProperty("incomE_DESC", AccountApi.str(u, "income"));
        String[] address = {"", "", ""};
        if (u.has("address")) {
            int i = 0;
            for (JsonElement line : u.getAsJsonArray("address")) {
                if (i < 3) {
                    address[i++] = line.getAsString();
                }
            }
        }
        d.addProperty("addresS1", address[0]);
        d.addProperty("addresS2", address[1]);
        d.addProperty("addresS3", address[2]);
        d.addProperty("posT_CODE", AccountApi.str(u, "postCode"));
        d.addProperty("citY_DESC", AccountApi.str(u, "city"));
        d.addProperty("state", AccountApi.str(u, "state"));
        d.addProperty("countrY_DESC", AccountApi.str(u, "country"));
        d.addProperty("handphone", u.get("handphone").getAsString());
        d.addProperty("emaiL_ID", u.get("email").getAsString());
        d.addProperty("telephonE_OFF", AccountApi.str(u, "telOffice"));
        d.addProperty("telephonE_RES", AccountApi.str(u, "telHome"));
        d.addProperty("ppA_ACCOUNT", AccountApi.str(u, "ppaAccount"));
        c.ok(d);
    }

    /**
     * {SerialNo, PACNo, loginToken} -> data {createD_TIME, cusT_REG_ID, logiN_TOKEN}: registers the user for PRS.
     * The session token stays the same, so logiN_TOKEN is empty.
     */
    private void save(Call c) throws Exception {
        JsonObject body = c.json();
        JsonObject u = c.user();
        if (u.get("customerRegisterId").getAsInt() != 0) {
            c.fail(ALREADY_REGISTERED);
            return;
        }
        if (PRSSalesApi.ageInMonths(u) < ADULT_MONTHS) {
            c.fail(UNDER_AGE);
            return;
        }
        if (!PacApi.consume(store, u.get("loginId").getAsString(), Call.str(body, "SerialNo"), Call.str(body, "PACNo"))) {
            c.fail(INVALID_PAC);
            return;
        }
        LocalDateTime now = LocalDateTime.now();
        int id;
        synchronized (store) {
            id = 50000;
            for (JsonElement e : store.root().getAsJsonArray("users")) {
                id = Math.max(id, e.getAsJsonObject().get("customerRegisterId").getAsInt());
            }
            id++;
            u.addProperty("customerRegisterId", id);
            u.addProperty("ppaAccount", String.format("PPA%07d", id));
            u.addProperty("prsRegisteredTime", now.format(SalesApi.ISO));
            JsonObject fund = PRSSalesApi.defaultOptionFund(store, PRSSalesApi.ageInMonths(u));
            if (fund != null) {
                SalesApi.openAccount(store, u, fund, "PRS", "", "R", "Y");
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("createD_TIME", now.format(CREATED));
        data.addProperty("cusT_REG_ID", id);
        data.addProperty("logiN_TOKEN", "");
        c.ok(data);
    }
}
