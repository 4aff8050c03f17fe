// Stand-in of the app's server: PRS registration (member details, PAC, registration) of the drawer's PRS item.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import standin.server.StandInServer.Access;

/**
 * PRSRegistration/GetCIFInfo and SavePRSRegistration, and Pac/PacRequest (endpoints.md F8). A PAC request
 * keeps a new serial number and six-digit PAC on the user ("pac": {serialNo, pacNo, issued}); it is valid for
 * {@link #PAC_SECONDS} seconds. Registration needs that PAC and an adult member (18 or older); it gives the
 * user a customer registration id and a PPA account number.
 */
final class PRSRegistrationApi {

    static final int PAC_SECONDS = 180;
    static final int ADULT_MONTHS = 18 * 12;
    static final String INVALID_PAC = "PPMO_INVALID_PAC";
    static final String UNDER_AGE = "PRSREG_UNDER_AGE";
    static final String ALREADY_REGISTERED = "PRSREG_ALREADY_REGISTERED";

    static final DateTimeFormatter CREATED = DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a", java.util.Locale.ENGLISH);

    private final Store store;
    private final SecureRandom random = new SecureRandom();

    private PRSRegistrationApi(StandInServer server) {
        this.store = server.data();
        synchronized (store) {
            JsonObject m = store.root().getAsJsonObject("messages");
            m.addProperty(INVALID_PAC, "The PAC is invalid or has expired.");
            m.addProperty(UNDER_AGE, "You must be 18 or older to register for PRS.");
            m.addProperty(ALREADY_REGISTERED, "You are already registered for PRS.");
        }
    }

    static void register(StandInServer s) {
        PRSRegistrationApi api = new PRSRegistrationApi(s);
        s.route("PRSRegistration/GetCIFInfo", Access.SESSION, api::cifInfo);
        s.route("PRSRegistration/SavePRSRegistration", Access.SESSION, api::save);
        s.route("Pac/PacRequest", Access.SESSION, api::pacRequest);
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

    /** data {serialNo, pacCounter}: a new PAC for the user (sent to the phone; tests read it from the data). */
    private void pacRequest(Call c) throws Exception {
        JsonObject u = c.user();
        JsonObject pac = new JsonObject();
        synchronized (store) {
            pac.addProperty("serialNo", String.format("%06d", random.nextInt(1000000)));
            pac.addProperty("pacNo", String.format("%06d", random.nextInt(1000000)));
            pac.addProperty("issued", LocalDateTime.now().toString());
            u.add("pac", pac);
        }
        JsonObject data = new JsonObject();
        data.addProperty("serialNo", pac.get("serialNo").getAsString());
        data.addProperty("pacCounter", PAC_SECONDS);
        c.ok(data);
    }

    /** True when serial number and PAC match the last PAC issued to the user and it has not expired; it is used up. */
    static boolean usePac(Store store, JsonObject user, String serialNo, String pacNo) {
        synchronized (store) {
            if (!user.has("pac")) {
                return false;
            }
            JsonObject pac = user.getAsJsonObject("pac");
            boolean fresh = LocalDateTime.parse(pac.get("issued").getAsString()).plusSeconds(PAC_SECONDS)
                    .isAfter(LocalDateTime.now());
            boolean ok = fresh && pac.get("serialNo").getAsString().equals(serialNo)
                    && pac.get("pacNo").getAsString().equals(pacNo);
            if (ok) {
                user.remove("pac");
            }
            return ok;
        }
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
        if (!usePac(store, u, Call.str(body, "SerialNo"), Call.str(body, "PACNo"))) {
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
        }
        JsonObject data = new JsonObject();
        data.addProperty("createD_TIME", now.format(CREATED));
        data.addProperty("cusT_REG_ID", id);
        data.addProperty("logiN_TOKEN", "");
        c.ok(data);
    }
}
