// Stand-in of the app's server: the calls of the legacy screens (RequireApprovalActivity's secure sign, EPFConsentActivity's consent).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.server.StandInServer.Access;

/**
 * OnceToken/GetEpfConsent: one of the user's EPF consents (users[].epfConsents) by id, in the shape of
 * EpfConsent/GetPendingEpfConsentList's items.
 * <p>
 * The older secure-sign pair on loginSide.secureSignRequests, the data LoginSideApi serves to the newer
 * screen: the approver is the registration (loginSide.secureSignRegistrations) whose secureSignToken is
 * x-token. Replies are flat objects (StatusCode, StatusMessage, ...); a bad token is HTTP 401 with
 * {FaultCodeValue 1205, FaultDescription}, which the app reads from the error body.
 */
final class LegacyApi {

    /** Registered before the server's data is loaded, so the data is read at call time. */
    private final StandInServer server;

    private LegacyApi(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer s) {
        LegacyApi api = new LegacyApi(s);
        s.route("api/CIFGetSecureSign", Access.NONE, api::getSecureSign);
        s.route("api/CIFVerifySecureSign", Access.NONE, api::verifySecureSign);
        s.route("OnceToken/GetEpfConsent", Access.ONCE, api::epfConsent);
    }

    /** {epfConsentId} -> data = the consent; PPMO_RECORD_NOT_FOUND for an id the user does not have. */
    private void epfConsent(Call c) throws Exception {
        JsonObject user = c.user();
        String id = Call.str(c.json(), "epfConsentId");
        for (JsonElement el : user.getAsJsonArray("epfConsents")) {
            JsonObject e = el.getAsJsonObject();
            if (e.get("id").getAsString().equals(id)) {
                JsonObject o = new JsonObject();
                o.addProperty("epF_CONSENT_ID", id);
                o.addProperty("requesT_TYPE", e.get("requestType").getAsString());
                o.addProperty("amount", String.format(java.util.Locale.ENGLISH, "%.2f", e.get("amount").getAsDouble()));
                o.addProperty("requesT_DATE", e.get("requestDate").getAsString());
                o.addProperty("agenT_NAME", e.get("agentName").getAsString());
                o.addProperty("agenT_CODE", e.get("agentCode").getAsString());
                o.addProperty("epF_FORM_SERIAL", e.get("formSerial").getAsString());
                c.ok(o);
                return;
            }
        }
        c.fail(Store.RECORD_NOT_FOUND);
    }

    private JsonArray array(String name) {
        return server.data().root().getAsJsonObject("loginSide").getAsJsonArray(name);
    }

    /** The registration whose token is x-token; null after answering 401 / 1205. */
    private JsonObject approver(Call c) throws Exception {
        synchronized (server.data()) {
            for (JsonElement e : array("secureSignRegistrations")) {
                JsonObject reg = e.getAsJsonObject();
                if (!c.token().isEmpty() && reg.get("secureSignToken").getAsString().equals(c.token())) {
                    return reg;
                }
            }
        }
        JsonObject fault = new JsonObject();
        fault.addProperty("FaultCodeValue", "1205");
        fault.addProperty("FaultDescription", "This device is not registered for Secure Sign.");
        c.httpError(401, Call.GSON.toJson(fault));
        return null;
    }

    /** StatusCode 0 with ReferenceNo, RequestType, RequestMessage, DisplayJsonString; 1 when nothing is pending. */
    private void getSecureSign(Call c) throws Exception {
        JsonObject reg = approver(c);
        if (reg == null) {
            return;
        }
        JsonObject o = new JsonObject();
        synchronized (server.data()) {
            JsonObject r = LoginSideApi.pendingRequest(array("secureSignRequests"), reg, null);
            if (r != null) {
                o.addProperty("StatusCode", "0");
                o.addProperty("ReferenceNo", r.get("referenceNo").getAsString());
                o.addProperty("RequestType", r.get("requestType").getAsString());
                o.addProperty("RequestMessage", r.get("requestMessage").getAsString());
                o.addProperty("DisplayJsonString", Call.GSON.toJson(r.get("items")));
                c.reply(o);
                return;
            }
        }
        o.addProperty("StatusCode", "1");
        o.addProperty("StatusMessage", "There is no request waiting for your approval.");
        c.reply(o);
    }

    /**
     * {ReferenceNo, Action, RequestType}; x-signature must verify over {"ReferenceNo":..,"Action":..} with the
     * approver's public key. The request becomes APPROVED or REJECTED.
     */
    private void verifySecureSign(Call c) throws Exception {
        JsonObject reg = approver(c);
        if (reg == null) {
            return;
        }
        JsonObject body = c.json();
        String ref = Call.str(body, "ReferenceNo");
        String action = Call.str(body, "Action");
        String signed = "{\"ReferenceNo\":\"" + ref + "\",\"Action\":\"" + action + "\"}";
        JsonObject o = new JsonObject();
        synchronized (server.data()) {
            JsonObject r = LoginSideApi.pendingRequest(array("secureSignRequests"), reg, ref);
            if (r != null) {
                if (!LoginSideApi.signatureOk(reg.get("publicKey").getAsString(), signed, c.header("x-signature"))) {
                    o.addProperty("StatusCode", "2");
                    o.addProperty("StatusMessage", "The approval could not be verified.");
                    c.reply(o);
                    return;
                }
                boolean approve = "APPROVE".equalsIgnoreCase(action);
                r.addProperty("status", approve ? "APPROVED" : "REJECTED");
                o.addProperty("StatusCode", "0");
                o.addProperty("StatusMessage", approve ? "The request is approved." : "The request is rejected.");
                c.reply(o);
                return;
            }
        }
        o.addProperty("StatusCode", "3");
        o.addProperty("StatusMessage", "The request was not found.");
        c.reply(o);
    }
}
