// Stand-in of the app's server: EPF consents waiting for the user, and their approval or rejection (EpfConsent/).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.server.StandInServer.Access;

/**
 * EpfConsent/GetPendingEpfConsentList and EpfConsent/VerifyEpfConsent over the user's
 * "epfConsents" of data.json. A consent is pending until approved or rejected; a decided one leaves
 * the pending list (and the pending-task count).
 */
final class EpfConsentApi {

    static final String PENDING = "PENDING";

    private EpfConsentApi() {
    }

    static void register(StandInServer s) {
        EpfConsentApi api = new EpfConsentApi();
        s.route("EpfConsent/GetPendingEpfConsentList", Access.SESSION, api::pending);
        s.route("EpfConsent/VerifyEpfConsent", Access.SESSION, api::verify);
    }

    private void pending(Call c) throws Exception {
        JsonObject user = c.user();
        JsonArray out = new JsonArray();
        for (JsonElement el : user.getAsJsonArray("epfConsents")) {
            JsonObject e = el.getAsJsonObject();
            if (!PENDING.equals(e.get("status").getAsString())) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("epF_CONSENT_ID", e.get("id").getAsString());
            o.addProperty("requesT_TYPE", e.get("requestType").getAsString());
            o.addProperty("amount", String.format(java.util.Locale.ENGLISH, "%.2f", e.get("amount").getAsDouble()));
            o.addProperty("requesT_DATE", e.get("requestDate").getAsString());
            o.addProperty("agenT_NAME", e.get("agentName").getAsString());
            o.addProperty("agenT_CODE", e.get("agentCode").getAsString());
            o.addProperty("ciF_REF_NO", user.get("cifRefNo").getAsString());
            o.addProperty("status", e.get("status").getAsString());
            o.addProperty("daY_EXP", e.get("daysToExpire").getAsString());
            o.addProperty("epF_FORM_SERIAL", e.get("formSerial").getAsString());
            out.add(o);
        }
        c.ok(out);
    }

    /**
     * {epfConsentId, action "Accept"|"Reject"}: a pending consent of the user becomes APPROVED or
     * REJECTED; PPMO_RECORD_NOT_FOUND for an unknown or decided one; PPMO_INVALID_REQUEST for
     * another action.
     */
    private void verify(Call c) throws Exception {
        JsonObject body = c.json();
        String action = Call.str(body, "action");
        String status = "Accept".equalsIgnoreCase(action) ? "APPROVED" : "Reject".equalsIgnoreCase(action) ? "REJECTED" : null;
        if (status == null) {
            c.fail(Store.INVALID_REQUEST);
            return;
        }
        JsonObject user = c.user();
        synchronized (user) {
            for (JsonElement el : user.getAsJsonArray("epfConsents")) {
                JsonObject e = el.getAsJsonObject();
                if (e.get("id").getAsString().equals(Call.str(body, "epfConsentId"))
                        && PENDING.equals(e.get("status").getAsString())) {
                    e.addProperty("status", status);
                    c.ok(null);
                    return;
                }
            }
        }
        c.fail(Store.RECORD_NOT_FOUND);
    }
}
