// Stand-in of the app's server: the direct-debit family (DDA cycle dates, mandates and their standing instructions).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import standin.server.StandInServer.Access;

/**
 * DDA/GetSiCycleDate and CreateDDI2. A mandate is kept in the data ("mandates": {siRefId,
 * siMasterRqId, loginId, accountNo, fundCode, amount, cycleDate, bankCode, bankName, gateway, status}) and, so
 * that its receipt can be made, as a sale record of type DDI under its siMasterRqId. It starts unauthorised
 * (status PENDING); only {@link #authorise}, called by a test, makes the bank authorise it, which adds it to the
 * account's standing instructions ("ddaMandates", what DDA/GetDDAInfo lists on the account's info tab).
 */
public final class DdaApi {

    /** Cycle days each gateway offers: PBe debits on these days of the month, FPX on the others. */
    private static final int[] PBE_DAYS = {5, 15, 25};
    private static final int[] FPX_DAYS = {1, 10, 20};

    private final Store store;

    private DdaApi(StandInServer server) {
        this.store = server.data();
    }

    public static void register(StandInServer s) {
        DdaApi api = new DdaApi(s);
        s.route("DDA/GetSiCycleDate", Access.SESSION, api::siCycleDate);
        s.route("DDA/CreateDDI2", Access.SESSION, api::createDdi);
    }

    /** data[] {paymentGateway, cycleDate[]{value, description}}: one entry for PBe ("PBB") and one for FPX. */
    private void siCycleDate(Call c) throws Exception {
        JsonArray out = new JsonArray();
        out.add(gateway("PBB", PBE_DAYS));
        out.add(gateway("FPX", FPX_DAYS));
        c.ok(out);
    }

    private static JsonObject gateway(String name, int[] days) {
        JsonArray dates = new JsonArray();
        for (int d : days) {
            JsonObject o = new JsonObject();
            o.addProperty("value", String.valueOf(d));
            o.addProperty("description", ordinal(d));
            dates.add(o);
        }
        JsonObject g = new JsonObject();
        g.addProperty("paymentGateway", name);
        g.add("cycleDate", dates);
        return g;
    }

    private static String ordinal(int d) {
        String suffix = d % 10 == 1 && d != 11 ? "st" : d % 10 == 2 && d != 12 ? "nd" : d % 10 == 3 && d != 13 ? "rd" : "th";
        return d + suffix;
    }

    /**
     * {subAcct, schemeCode, siAmount, siCycleDate, bankCode, isPbeSelected, ...} -> data {siRefId, siMasterRqId,
     * transDateTime, bankCode, bankName, branchCode}. The account must be the user's and of that fund, the amount
     * at least the fund's minimum top-up, the day one the chosen gateway offers and an FPX bank one the FPX list
     * holds. The mandate waits for the bank's authorisation.
     */
    private void createDdi(Call c) throws Exception {
        JsonObject body = c.json();
        JsonObject user = c.user();
        JsonObject account = store.account(user, Call.str(body, "subAcct"));
        JsonObject f = store.fund(Call.str(body, "schemeCode"));
        boolean pbe = !"N".equals(Call.str(body, "isPbeSelected"));
        String bankCode = Call.str(body, "bankCode");
        String bankName = pbe ? "Public Bank" : fpxBankName(bankCode);
        if (account == null || f == null || !f.get("code").getAsString().equals(account.get("fundCode").getAsString())
                || bankName == null || !offered(pbe ? PBE_DAYS : FPX_DAYS, Call.str(body, "siCycleDate"))) {
            c.fail(Store.INVALID_REQUEST);
            return;
        }
        BigDecimal amount = SalesApi.amount(Call.str(body, "siAmount"));
        if (amount == null || amount.compareTo(BigDecimal.valueOf(f.get("minTopUp").getAsDouble())) < 0) {
            c.fail(SalesApi.BELOW_MINIMUM);
            return;
        }
        LocalDateTime now = LocalDateTime.now();
        JsonObject m = new JsonObject();
        synchronized (store) {
            JsonArray mandates = mandates(store);
            String n = String.format("%04d", mandates.size() + 1);
            m.addProperty("siRefId", "SI" + now.format(SalesApi.TRANS_DATE_TIME).substring(2, 8) + n);
            m.addProperty("siMasterRqId", "DDI" + now.format(SalesApi.TRANS_DATE_TIME).substring(2, 8) + n);
            m.addProperty("loginId", user.get("loginId").getAsString());
            m.addProperty("accountNo", account.get("accountNo").getAsString());
            m.addProperty("fundCode", f.get("code").getAsString());
            m.addProperty("amount", Store.round2(amount.doubleValue()));
            m.addProperty("cycleDate", Call.str(body, "siCycleDate"));
            m.addProperty("bankCode", pbe ? "PBB" : bankCode);
            m.addProperty("bankName", bankName);
            m.addProperty("gateway", pbe ? "PBE" : "FPX");
            m.addProperty("transDateTime", now.format(SalesApi.TRANS_DATE_TIME));
            m.addProperty("status", "PENDING");
            mandates.add(m);

            JsonObject root = store.root();
            if (!root.has("sales")) {
                root.add("sales", new JsonArray());
            }
            JsonObject sale = new JsonObject();
            sale.addProperty("salRefId", m.get("siMasterRqId").getAsString());
            sale.addProperty("loginId", user.get("loginId").getAsString());
            sale.addProperty("accountNo", account.get("accountNo").getAsString());
            sale.addProperty("fundCode", f.get("code").getAsString());
            sale.addProperty("scheme", account.get("scheme").getAsString());
            sale.addProperty("tranType", "DDI");
            sale.addProperty("amount", Store.round2(amount.doubleValue()));
            sale.addProperty("transDateTime", now.format(SalesApi.TRANS_DATE_TIME));
            sale.addProperty("status", "PENDING");
            sale.addProperty("paid", false);
            root.getAsJsonArray("sales").add(sale);
        }
        JsonObject data = new JsonObject();
        data.addProperty("siRefId", m.get("siRefId").getAsString());
        data.addProperty("siMasterRqId", m.get("siMasterRqId").getAsString());
        data.addProperty("transDateTime", m.get("transDateTime").getAsString());
        data.addProperty("bankCode", m.get("bankCode").getAsString());
        data.addProperty("bankName", bankName);
        data.addProperty("branchCode", "HQ");
        c.ok(data);
    }

    private String fpxBankName(String code) {
        JsonArray banks = store.root().getAsJsonArray("fpxBanks");
        if (banks != null) {
            for (JsonElement e : banks) {
                if (e.getAsJsonObject().get("value").getAsString().equals(code)) {
                    return e.getAsJsonObject().get("description").getAsString();
                }
            }
        }
        return null;
    }

    private static boolean offered(int[] days, String day) {
        for (int d : days) {
            if (String.valueOf(d).equals(day.trim())) {
                return true;
            }
        }
        return false;
    }

    static JsonArray mandates(Store store) {
        JsonObject root = store.root();
        if (!root.has("mandates")) {
            root.add("mandates", new JsonArray());
        }
        return root.getAsJsonArray("mandates");
    }

    /** The mandate whose siMasterRqId (the gateway's message order number) or siRefId is given, or null. */
    static JsonObject mandate(Store store, String ref) {
        synchronized (store) {
            for (JsonElement e : mandates(store)) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("siMasterRqId").getAsString().equals(ref) || m.get("siRefId").getAsString().equals(ref)) {
                    return m;
                }
            }
        }
        return null;
    }

    /**
     * Test hook: the bank authorises the mandate (by siMasterRqId or siRefId), so its status reads COMPLETED on
     * the gateway and the account's standing instructions list it. Returns false when there is no such mandate
     * or it was authorised before.
     */
    public static boolean authorise(StandInServer server, String ref) {
        Store store = server.data();
        synchronized (store) {
            JsonObject m = mandate(store, ref);
            if (m == null || "AUTHORISED".equals(m.get("status").getAsString())) {
                return false;
            }
            m.addProperty("status", "AUTHORISED");
            JsonObject user = store.user(m.get("loginId").getAsString());
            JsonArray banks = user.has("bankAccounts") ? user.getAsJsonArray("bankAccounts") : new JsonArray();
            boolean pbe = "PBE".equals(m.get("gateway").getAsString());
            JsonObject si = new JsonObject();
            si.addProperty("accountNo", m.get("accountNo").getAsString());
            si.addProperty("siRefId", m.get("siRefId").getAsString());
            si.addProperty("siAmount", m.get("amount").getAsDouble());
            si.addProperty("siAccountNo", banks.size() == 0 ? ""
                    : banks.get(0).getAsJsonObject().get("bankAcctNo").getAsString().replace(" ", ""));
            si.addProperty("bankCode", m.get("bankCode").getAsString());
            si.addProperty("ddiBankId", pbe ? m.get("bankCode").getAsString() : "");
            si.addProperty("ddiBankName", pbe ? m.get("bankName").getAsString() : "");
            si.addProperty("fpxBankId", pbe ? "" : m.get("bankCode").getAsString());
            si.addProperty("fpxBankName", pbe ? "" : m.get("bankName").getAsString());
            si.addProperty("siCycleDate", m.get("cycleDate").getAsString());
            JsonObject root = store.root();
            if (!root.has("ddaMandates")) {
                root.add("ddaMandates", new JsonArray());
            }
            root.getAsJsonArray("ddaMandates").add(si);
            JsonObject sale = SalesApi.sale(store, m.get("siMasterRqId").getAsString());
            if (sale != null) {
                sale.addProperty("status", "AUTHORISED");
            }
            return true;
        }
    }

    /** The mandates of a user, newest last (for tests that need the reference the app was given). */
    public static JsonArray mandatesOf(StandInServer server, String loginId) {
        Store store = server.data();
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (JsonElement e : mandates(store)) {
                if (e.getAsJsonObject().get("loginId").getAsString().equals(loginId)) {
                    out.add(e.getAsJsonObject().deepCopy());
                }
            }
        }
        return out;
    }
}
