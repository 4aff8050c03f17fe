// Stand-in of the app's server: the payment gateway family (gateway logs, payment and mandate status, the gateway's pages).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import standin.server.StandInServer.Access;

/**
 * Gateway/SaveGatewayLog{FPX,PBE,FPXDDI,PBEDDI}, Get{FPX,Pbe}PaymentStatus, Get{FPX,Pbe}DDIPaymentStatus,
 * GetGatewayLogResponse, GetGatewayLogResponseByMsgOrderNo, GetGatewayLogRequestByMsgOrderNo and
 * the gateway's own pages (PaymentFPX/FPX, PaymentPbe/PbeUT, PaymentFPXDDI/DDI, PaymentPbeddi/ddi).
 *
 * <p>The gateway is a payment service: its page here is a plain page and nobody pays on it. A status call answers
 * PENDING (unpaid, unauthorised) until a test's own call says otherwise: {@link #markPaid} for an order,
 * {@link DdaApi#authorise} for a mandate. Then it answers COMPLETED and the gateway log holds the bank's reply.
 * Logs are kept in the data ("gatewayLogs": {msgOrderNo, ref, kind, token, loginId, amount, bank, created}).
 */
public final class GatewayApi {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HHmmss");

    private final Store store;

    private GatewayApi(StandInServer server) {
        this.store = server.data();
    }

    public static void register(StandInServer s) {
        GatewayApi api = new GatewayApi(s);
        s.route("Gateway/SaveGatewayLogFPX", Access.SESSION, c -> api.saveSaleLog(c, "FPX"));
        s.route("Gateway/SaveGatewayLogPBE", Access.SESSION, c -> api.saveSaleLog(c, "PBE"));
        s.route("Gateway/SaveGatewayLogFPXDDI", Access.SESSION, c -> api.saveMandateLog(c, "FPXDDI"));
        s.route("Gateway/SaveGatewayLogPBEDDI", Access.SESSION, c -> api.saveMandateLog(c, "PBEDDI"));
        s.route("Gateway/GetFPXPaymentStatus", Access.SESSION, c -> api.saleStatus(c, "salRefId"));
        s.route("Gateway/GetPbePaymentStatus", Access.SESSION, c -> api.saleStatus(c, "salRefIdSchemeCode"));
        s.route("Gateway/GetFPXDDIPaymentStatus", Access.SESSION, api::mandateStatus);
        s.route("Gateway/GetPbeDDIPaymentStatus", Access.SESSION, api::mandateStatus);
        s.route("Gateway/GetGatewayLogResponse", Access.SESSION, c -> api.logResponse(c, c.param("salRefIdSchemeCode")));
        s.route("Gateway/GetGatewayLogResponseByMsgOrderNo", Access.SESSION, c -> api.logResponse(c, c.param("strMsgOrderNo")));
        s.route("Gateway/GetGatewayLogRequestByMsgOrderNo", Access.SESSION, api::logRequest);
        s.route("PaymentFPX/FPX", Access.NONE, api::page);
        s.route("PaymentPbe/PbeUT", Access.NONE, api::page);
        s.route("PaymentFPXDDI/DDI", Access.NONE, api::page);
        s.route("PaymentPbeddi/ddi", Access.NONE, api::page);
    }

    /** {salRefId, strAmount, selectedFPXBank | nric, schemeCode, ...} -> data = the payment token of the user's unpaid order. */
    private void saveSaleLog(Call c, String kind) throws Exception {
        JsonObject body = c.json();
        JsonObject user = c.user();
        JsonObject sale = SalesApi.sale(store, Call.str(body, "salRefId"));
        if (sale == null || !sale.get("loginId").getAsString().equals(user.get("loginId").getAsString())
                || sale.get("paid").getAsBoolean()) {
            c.fail(Store.INVALID_REQUEST);
            return;
        }
        String bank = "PBE".equals(kind) ? "PBB" : Call.str(body, "selectedFPXBank");
        c.ok(new JsonPrimitive(newLog(sale.get("salRefId").getAsString(), sale.get("salRefId").getAsString(), kind,
                user, sale.get("amount").getAsDouble(), bank)));
    }

    /** {msgOrderNo, siRefNo, strSiAmount | strAmount, selectedFPXBank, ...} -> data = the token of the user's mandate. */
    private void saveMandateLog(Call c, String kind) throws Exception {
        JsonObject body = c.json();
        JsonObject user = c.user();
        JsonObject m = DdaApi.mandate(store, Call.str(body, "msgOrderNo"));
        if (m == null || !m.get("loginId").getAsString().equals(user.get("loginId").getAsString())) {
            c.fail(Store.INVALID_REQUEST);
            return;
        }
        c.ok(new JsonPrimitive(newLog(m.get("siMasterRqId").getAsString(), m.get("siRefId").getAsString(), kind, user,
                m.get("amount").getAsDouble(), m.get("bankCode").getAsString())));
    }

    private String newLog(String msgOrderNo, String ref, String kind, JsonObject user, double amount, String bank) {
        synchronized (store) {
            JsonArray logs = logs();
            String token = store.newToken();
            JsonObject l = new JsonObject();
            l.addProperty("msgOrderNo", msgOrderNo);
            l.addProperty("ref", ref);
            l.addProperty("kind", kind);
            l.addProperty("token", token);
            l.addProperty("loginId", user.get("loginId").getAsString());
            l.addProperty("idNo", user.get("idNo").getAsString());
            l.addProperty("amount", Store.round2(amount));
            l.addProperty("bank", bank);
            l.addProperty("created", LocalDateTime.now().format(SalesApi.ISO));
            logs.add(l);
            return token;
        }
    }

    private JsonArray logs() {
        JsonObject root = store.root();
        if (!root.has("gatewayLogs")) {
            root.add("gatewayLogs", new JsonArray());
        }
        return root.getAsJsonArray("gatewayLogs");
    }

    /**
     * The user's sale whose reference starts the given value (PBe sends the reference followed by the scheme
     * code); null when there is none.
     */
    private JsonObject saleOf(Call c, String value) {
        String loginId = c.user().get("loginId").getAsString();
        synchronized (store) {
            JsonArray sales = store.root().getAsJsonArray("sales");
            if (sales != null && !value.isEmpty()) {
                for (JsonElement e : sales) {
                    JsonObject s = e.getAsJsonObject();
                    if (value.startsWith(s.get("salRefId").getAsString()) && s.get("loginId").getAsString().equals(loginId)) {
                        return s;
                    }
                }
            }
        }
        return null;
    }

    /** ?salRefId= (FPX) or ?salRefIdSchemeCode= (PBe) -> data {salRefId | salRefIdSchemeCode, paymentStatus}. */
    private void saleStatus(Call c, String key) throws Exception {
        String value = c.param(key);
        JsonObject sale = saleOf(c, value);
        JsonObject data = new JsonObject();
        data.addProperty(key, value);
        data.addProperty("paymentStatus", sale == null ? "NOTFOUND" : sale.get("paid").getAsBoolean() ? "COMPLETED" : "PENDING");
        c.ok(data);
    }

    /** ?msgOrderNo= -> data {msgOrderNo, paymentStatus}: COMPLETED once the bank authorised the mandate. */
    private void mandateStatus(Call c) throws Exception {
        String no = c.param("msgOrderNo");
        JsonObject m = DdaApi.mandate(store, no);
        boolean mine = m != null && m.get("loginId").getAsString().equals(c.user().get("loginId").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("msgOrderNo", no);
        data.addProperty("paymentStatus", !mine ? "NOTFOUND"
                : "AUTHORISED".equals(m.get("status").getAsString()) ? "COMPLETED" : "PENDING");
        c.ok(data);
    }

    /** The newest log of this message order number (or of the sale it starts with), or null. */
    private JsonObject logOf(String value) {
        synchronized (store) {
            JsonObject found = null;
            for (JsonElement e : logs()) {
                JsonObject l = e.getAsJsonObject();
                if (!value.isEmpty() && value.startsWith(l.get("msgOrderNo").getAsString())) {
                    found = l;
                }
            }
            return found;
        }
    }

    /** True once the order of the log is paid (sale) or authorised (mandate). */
    private boolean done(JsonObject log) {
        JsonObject m = DdaApi.mandate(store, log.get("msgOrderNo").getAsString());
        if (m != null) {
            return "AUTHORISED".equals(m.get("status").getAsString());
        }
        JsonObject s = SalesApi.sale(store, log.get("msgOrderNo").getAsString());
        return s != null && s.get("paid").getAsBoolean();
    }

    /** -> data GWLOG: the bank's reply to a paid order or authorised mandate; 404-like RECORD_NOT_FOUND before that. */
    private void logResponse(Call c, String value) throws Exception {
        JsonObject l = logOf(value);
        if (l == null || !l.get("loginId").getAsString().equals(c.user().get("loginId").getAsString()) || !done(l)) {
            c.fail(Store.RECORD_NOT_FOUND);
            return;
        }
        LocalDateTime at = LocalDateTime.parse(l.has("answered") ? l.get("answered").getAsString() : l.get("created").getAsString());
        String kind = l.get("kind").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("paymentConfigName", kind);
        o.addProperty("source", "MOBILE");
        o.addProperty("msgType", kind.endsWith("DDI") ? "DDI" : "AR");
        o.addProperty("msgToken", l.get("token").getAsString());
        o.addProperty("msgOrderNo", l.get("msgOrderNo").getAsString());
        o.addProperty("msgOrderCnt", "1");
        o.addProperty("ref1", l.get("ref").getAsString());
        o.addProperty("ref2", l.get("msgOrderNo").getAsString());
        o.addProperty("ref7", "");
        o.addProperty("txTime", at.format(SalesApi.TRANS_DATE_TIME));
        o.addProperty("currency", "MYR");
        o.addProperty("exDate", at.format(DATE));
        o.addProperty("exTime", at.format(TIME));
        o.addProperty("status", "Successful");
        o.addProperty("amount", String.format("%.2f", l.get("amount").getAsDouble()));
        o.addProperty("txId", "TX" + l.get("msgOrderNo").getAsString());
        o.addProperty("msgSerialNo", "1");
        o.addProperty("chargeType", "");
        o.addProperty("drAuthCode", "00");
        o.addProperty("crAuthCode", "00");
        o.addProperty("errCode", "00");
        o.addProperty("errMsg", "");
        o.addProperty("directYN", "N");
        o.addProperty("creationDate", l.get("created").getAsString());
        o.addProperty("module", kind.endsWith("DDI") ? "DDA" : "SALES");
        o.addProperty("retailerId", "STANDIN01");
        o.addProperty("idNo", l.get("idNo").getAsString());
        o.addProperty("bankAcctNo", l.get("bank").getAsString());
        o.addProperty("verifiedStatus", "Y");
        c.ok(o);
    }

    /** ?strMsgOrderNo= -> statusCode "0" when the user logged a request under that number. */
    private void logRequest(Call c) throws Exception {
        JsonObject l = logOf(c.param("strMsgOrderNo"));
        if (l == null || !l.get("loginId").getAsString().equals(c.user().get("loginId").getAsString())) {
            c.fail(Store.RECORD_NOT_FOUND);
            return;
        }
        c.ok(null);
    }

    /** ?q=<token> -> a plain page naming the order; the bank's answer comes from the test, not from this page. */
    private void page(Call c) throws Exception {
        String token = c.param("q");
        JsonObject found = null;
        synchronized (store) {
            for (JsonElement e : logs()) {
                if (e.getAsJsonObject().get("token").getAsString().equals(token)) {
                    found = e.getAsJsonObject();
                }
            }
        }
        if (found == null) {
            c.httpError(404, "Unknown payment token");
            return;
        }
        c.text("Payment gateway (stand-in)\nOrder " + found.get("msgOrderNo").getAsString() + ", RM "
                + String.format("%,.2f", found.get("amount").getAsDouble()) + ", bank " + found.get("bank").getAsString()
                + "\nThe bank has not answered yet.\n");
    }

    /**
     * Test hook: the bank reports the order paid. The sale is completed (units on the account) and its status
     * calls answer COMPLETED from now on. Returns false when there is no such unpaid sale.
     */
    public static boolean markPaid(StandInServer server, String salRefId) {
        Store store = server.data();
        synchronized (store) {
            JsonObject s = SalesApi.sale(store, salRefId);
            if (s == null || s.get("paid").getAsBoolean() || "DDI".equals(s.get("tranType").getAsString())) {
                return false;
            }
            SalesApi.markPaid(store, salRefId);
            return true;
        }
    }

    /** The sales records of a user (for tests that need the reference the app was given). */
    public static JsonArray salesOf(StandInServer server, String loginId) {
        Store store = server.data();
        JsonArray out = new JsonArray();
        synchronized (store) {
            JsonArray sales = store.root().getAsJsonArray("sales");
            if (sales != null) {
                for (JsonElement e : sales) {
                    if (e.getAsJsonObject().get("loginId").getAsString().equals(loginId)) {
                        out.add(e.getAsJsonObject().deepCopy());
                    }
                }
            }
        }
        return out;
    }
}
