// Stand-in of the app's server: the account pages family (account list, account details, transactions, distributions, DDA, in-process transactions).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import standin.server.StandInServer.Access;

/**
 * What the account listing, account details (summary, info, transactions, distributions) and float
 * transaction screens call, including DDA/GetDDAInfo. Every value is worked out from the user's
 * accounts, their fund and agent, and the ddaMandates section of data.json.
 */
public final class PortfolioApi {

    private final Store store;

    private PortfolioApi(StandInServer server) {
        this.store = server.data();
    }

    public static void register(StandInServer s) {
        PortfolioApi api = new PortfolioApi(s);
        s.route("Portfolio/GetFullAccountList", Access.SESSION, api::fullAccountList);
        s.route("Portfolio/GetAccountTransactionList", Access.SESSION, api::transactionList);
        s.route("Portfolio/GetAccountDistHist", Access.SESSION, api::distHist);
        s.route("Account/GetUTAccountDetails", Access.SESSION, c -> api.accountDetails(c, c.param("accountNo"), false));
        s.route("PRSAccount/GetPRSAcctDetails", Access.SESSION, c -> api.accountDetails(c, c.param("acctNo"), true));
        s.route("Account/GetLoadTypeDesc", Access.SESSION, api::loadTypeDesc);
        s.route("DDA/GetDDAInfo", Access.SESSION, api::ddaInfo);
        s.route("Transaction/Get30DaysFloatTransaction", Access.SESSION, api::floatTransactions);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double d(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static boolean completed(JsonObject t) {
        return "COMPLETED".equals(s(t, "status"));
    }

    /** Units the account held at the end of a day: the completed transactions up to then. */
    static double unitsAt(JsonObject account, LocalDateTime end) {
        double units = 0;
        for (JsonElement e : account.getAsJsonArray("transactions")) {
            JsonObject t = e.getAsJsonObject();
            if (completed(t) && !LocalDateTime.parse(s(t, "date")).isAfter(end)) {
                units += d(t, "units");
            }
        }
        return units;
    }

    /** "Load" when the fund takes a sales charge, else "No Load". */
    private static String loadType(double chargePercent) {
        return chargePercent > 0 ? "Load" : "No Load";
    }

    private static String reinvestText(String option) {
        return "P".equals(option) ? "Payout" : "Reinvest";
    }

    JsonObject agent(String code) {
        for (JsonElement e : store.root().getAsJsonArray("agents")) {
            if (s(e.getAsJsonObject(), "agentCode").equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** data[] per account, with the flags the listing sorts, filters and offers top-up/DDA by, and its profitAndLoss. */
    private void fullAccountList(Call c) throws Exception {
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.accounts(c.user())) {
                out.add(accountItem(e.getAsJsonObject()));
            }
        }
        c.ok(out);
    }

    private JsonObject accountItem(JsonObject a) {
        JsonObject f = store.fund(s(a, "fundCode"));
        JsonObject agent = agent(s(a, "agentCode"));
        String scheme = s(a, "scheme");
        boolean prs = "PRS".equals(scheme);
        double units = d(a, "units");
        double value = store.marketValue(a);
        double cost = d(a, "investmentCost");
        double realised = d(a, "realisedPnL");
        double unrealised = Store.round2(value - cost);
        String lastDate = "";
        double paid = 0;
        for (JsonElement e : a.getAsJsonArray("transactions")) {
            JsonObject t = e.getAsJsonObject();
            if (completed(t)) {
                lastDate = s(t, "date").compareTo(lastDate) > 0 ? s(t, "date") : lastDate;
                if ("IN".equals(s(t, "category")) && !"DV".equals(s(t, "type"))) {
                    paid += d(t, "amount");
                }
            }
        }
        boolean open = !"C".equals(s(a, "status"));
        JsonObject o = new JsonObject();
        o.addProperty("agenT_CODE", s(a, "agentCode"));
        o.addProperty("accountNo", s(a, "accountNo"));
        o.addProperty("amount", cost);
        o.addProperty("units", units);
        o.addProperty("availableUnits", units);
        o.addProperty("tranDate", lastDate);
        o.addProperty("isPRS", prs ? "Y" : "N");
        o.addProperty("isEPF", "EPF".equals(scheme) ? "Y" : "N");
        o.addProperty("isCash", "UT".equals(scheme) ? "Y" : "N");
        o.addProperty("fundCode", s(f, "code"));
        o.addProperty("fundAbbreviation", s(f, "abbr"));
        o.addProperty("fundDesc", s(f, "name"));
        o.addProperty("fundShortDesc", s(f, "shortDesc"));
        o.addProperty("fundCategory", s(f, "categoryName"));
        o.addProperty("fundCategoryCode", s(f, "categoryCode"));
        o.addProperty("bidChangePercent", d(f, "navChangePercent"));
        o.addProperty("nav", d(f, "nav"));
        o.addProperty("naV_DATE", s(f, "navDate"));
        o.addProperty("displaY_SCHCATEGORY_CODE", s(f, "categoryCode"));
        o.addProperty("utC_PRS", prs ? "PRS" : "UTC");
        o.addProperty("otheR_CATEGORY", "");
        // A sole holder has no joint name: JSON null, which the app reads as the text "null".
        o.add("jnT_NAME", a.has("jointName") ? a.get("jointName") : JsonNull.INSTANCE);
        o.addProperty("agenT_SERVICING_NAME", agent == null ? "" : s(agent, "name"));
        o.addProperty("autH_TO_OPERATE_DESC", "J".equals(s(a, "holdingType")) ? "Either to sign" : "Sole signatory");
        o.addProperty("reinvesT_OPT_DESC", reinvestText(s(a, "reinvestOpt")));
        o.addProperty("mgqp", 0.0);
        // PRS contributions split 70:30 into sub-accounts A and B; UT accounts have none.
        o.add("availablE_UNITS_A", prs ? new com.google.gson.JsonPrimitive(Store.round2(units * 0.7)) : JsonNull.INSTANCE);
        o.add("availablE_UNITS_B", prs ? new com.google.gson.JsonPrimitive(Store.round2(units * 0.3)) : JsonNull.INSTANCE);
        o.add("availablE_UNITS_VES", prs ? new com.google.gson.JsonPrimitive(0.0) : JsonNull.INSTANCE);
        o.addProperty("invesT_TYPE", s(a, "investType"));
        o.addProperty("isTopUpAllowed", open ? "Y" : "N");
        o.addProperty("isDDAAllowed", open ? "Y" : "N");
        // Account status as the app knows it: O open, C closed.
        o.addProperty("accT_STATUS", open ? "O" : "C");
        o.addProperty("isWargaEmas", "N");
        o.addProperty("investtypE_AI", "Y");
        o.addProperty("investtypE_DDA", "Y");
        o.addProperty("funD_STATUS", s(f, "fundStatus"));
        o.addProperty("ecomM_PAI", "A");
        o.addProperty("ecomM_SI_DDI", "A");
        o.addProperty("schemE_STATUS", "O");
        o.addProperty("holdinG_TYPE", "J".equals(s(a, "holdingType")) ? "Joint" : "Single");
        o.addProperty("prS_DEFAULT_OPTION", a.has("defaultOption") ? s(a, "defaultOption") : "N");
        // ERA (the PRS scheme's retirement-age flag) only for PRS accounts.
        o.addProperty("erA_YN", prs ? "N" : "");
        o.addProperty("distPolicyEn", s(f, "distPolicy"));
        o.addProperty("distPolicyCn", s(f, "distPolicy"));
        o.addProperty("distPolicyBm", s(f, "distPolicy"));
        o.addProperty("riskLevel", Integer.parseInt(s(f, "riskLevel")));
        o.add("minAgeDefault", JsonNull.INSTANCE);
        o.add("maxAgeDefault", JsonNull.INSTANCE);
        o.addProperty("pB_FUND_YN", s(f, "pbFundYn"));
        o.addProperty("freeInsurance", a.has("freeInsurance") ? s(a, "freeInsurance") : "NO");
        o.addProperty("islamic", s(f, "islamic"));
        JsonObject pl = new JsonObject();
        pl.addProperty("accountno", s(a, "accountNo"));
        pl.addProperty("schemE_CODE", s(f, "code"));
        pl.addProperty("unrealiseD_PL", unrealised);
        pl.addProperty("realiseD_PL", realised);
        pl.addProperty("returns", Store.round2(unrealised + realised));
        pl.addProperty("unrealiseD_PL_PERCENTAGE", cost == 0 ? 0 : Store.round2(unrealised / cost * 100));
        pl.addProperty("invesT_COST_ACC", cost);
        pl.addProperty("avgcostperunit", units == 0 ? 0 : Math.round(cost / units * 10000.0) / 10000.0);
        pl.addProperty("bidprice", d(f, "nav"));
        pl.addProperty("pricingdate", s(f, "navDate"));
        pl.addProperty("units", units);
        pl.addProperty("availablE_UNITS", units);
        pl.addProperty("markeT_VALUE", value);
        pl.addProperty("proceeds", realised);
        pl.addProperty("amounT_PAID", Store.round2(paid));
        pl.addProperty("sW_TR_IN", 0.0);
        o.add("profitAndLoss", pl);
        return o;
    }

    /** The caller's account with this number, or null after answering PPMO_RECORD_NOT_FOUND. */
    private JsonObject ownAccount(Call c, String accountNo) throws Exception {
        JsonObject a = store.account(c.user(), accountNo);
        if (a == null) {
            c.fail(Store.RECORD_NOT_FOUND);
        }
        return a;
    }

    /**
     * Body {AccountNo, TranPeriod (months), Scheme} -> data[] of the account's completed transactions
     * dated within the last TranPeriod months (none in that time: an empty array).
     */
    private void transactionList(Call c) throws Exception {
        JsonObject body = c.json();
        JsonArray out = new JsonArray();
        synchronized (store) {
            JsonObject a = ownAccount(c, Call.str(body, "AccountNo"));
            if (a == null) {
                return;
            }
            int months = Integer.parseInt(Call.str(body, "TranPeriod").isEmpty() ? "1" : Call.str(body, "TranPeriod"));
            LocalDateTime from = LocalDateTime.now().minusMonths(months);
            for (JsonElement e : a.getAsJsonArray("transactions")) {
                JsonObject t = e.getAsJsonObject();
                if (!completed(t) || LocalDateTime.parse(s(t, "date")).isBefore(from)) {
                    continue;
                }
                double amount = d(t, "amount");
                double charge = d(t, "charge");
                JsonObject o = new JsonObject();
                o.add("reF_SUB_ACCT", JsonNull.INSTANCE);
                o.add("reF_FUND", JsonNull.INSTANCE);
                o.addProperty("traN_REF", s(t, "tranRef"));
                o.addProperty("txgroup", s(t, "category"));
                o.addProperty("suB_ACCT", s(a, "accountNo"));
                o.addProperty("traN_DATE", s(t, "date"));
                o.addProperty("desC_REF_ABBR", s(t, "type"));
                o.addProperty("desC_REF", s(t, "desc"));
                o.addProperty("tranS_AMOUNT", amount);
                o.addProperty("units", d(t, "units"));
                o.addProperty("loaD_TYPE", loadType(d(t, "chargePercent")));
                o.addProperty("amounT_INV_RED", Store.round2(amount - charge));
                o.addProperty("svC_CHARGE_PERCENT", d(t, "chargePercent"));
                o.addProperty("svC_CHARGE_AMT", charge);
                o.addProperty("traN_TYPE_CATEGORY", s(t, "category"));
                o.addProperty("qP_POINTS", 0.0);
                o.addProperty("taX_AMOUNT", 0.0);
                o.addProperty("admiN_FEES", 0.0);
                o.addProperty("neT_AMOUNT", Store.round2(amount - charge));
                o.addProperty("price", d(t, "price"));
                out.add(o);
            }
        }
        c.ok(out);
    }

    /** ?scheme=&accountNo= -> data[] every distribution of the account (the app keeps those of the chosen years). */
    private void distHist(Call c) throws Exception {
        JsonArray out = new JsonArray();
        synchronized (store) {
            JsonObject a = ownAccount(c, c.param("accountNo"));
            if (a == null) {
                return;
            }
            for (JsonElement e : a.getAsJsonArray("distributions")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("traN_REF", s(t, "tranRef"));
                o.addProperty("reF_ID", s(a, "accountNo"));
                o.addProperty("traN_DATE", s(t, "date"));
                o.addProperty("traN_TYPE", "DV");
                o.addProperty("financiaL_YEAR", s(t, "financialYear"));
                o.addProperty("distributioN_TYPE", s(t, "type"));
                o.addProperty("distributioN_DATE", s(t, "date"));
                o.addProperty("grosS_DISTRIBUTION_SEN", d(t, "grossSen"));
                o.addProperty("neT_DISTRIBUTION_SEN", d(t, "netSen"));
                o.addProperty("distributioN_AMOUNT", d(t, "amount"));
                o.addProperty("reinvesT_OPT", reinvestText(s(t, "reinvestOpt")));
                out.add(o);
            }
        }
        c.ok(out);
    }

    /** The opening date of the account: data {accT_OPENDT} (UT) or data[] {accT_OPENDT} (PRS). */
    private void accountDetails(Call c, String accountNo, boolean prs) throws Exception {
        JsonObject o = new JsonObject();
        synchronized (store) {
            JsonObject a = ownAccount(c, accountNo);
            if (a == null) {
                return;
            }
            o.addProperty("accT_OPENDT", s(a, "openDate"));
        }
        if (prs) {
            JsonArray arr = new JsonArray();
            arr.add(o);
            c.ok(arr);
        } else {
            c.ok(o);
        }
    }

    /** ?accountNo= -> data = the load type of the account's fund as text. */
    private void loadTypeDesc(Call c) throws Exception {
        String text;
        synchronized (store) {
            JsonObject a = ownAccount(c, c.param("accountNo"));
            if (a == null) {
                return;
            }
            text = loadType(d(store.fund(s(a, "fundCode")), "salesChargePercent"));
        }
        c.ok(new com.google.gson.JsonPrimitive(text));
    }

    /** Body {subAcct} (or SubAcct) -> data[] the standing instructions of that account in ddaMandates. */
    private void ddaInfo(Call c) throws Exception {
        JsonObject body = c.json();
        String accountNo = body.has("subAcct") ? Call.str(body, "subAcct") : Call.str(body, "SubAcct");
        JsonArray out = new JsonArray();
        synchronized (store) {
            JsonObject a = ownAccount(c, accountNo);
            if (a == null) {
                return;
            }
            JsonArray mandates = store.root().getAsJsonArray("ddaMandates");
            for (JsonElement e : mandates == null ? new JsonArray() : mandates) {
                JsonObject m = e.getAsJsonObject();
                if (!s(m, "accountNo").equals(accountNo)) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("siRefId", s(m, "siRefId"));
                o.addProperty("siAmount", d(m, "siAmount"));
                o.addProperty("siAccountNo", s(m, "siAccountNo"));
                o.addProperty("bankCode", s(m, "bankCode"));
                o.addProperty("ddiBankId", s(m, "ddiBankId"));
                o.addProperty("ddiBankName", s(m, "ddiBankName"));
                o.addProperty("fpxBankId", s(m, "fpxBankId"));
                o.addProperty("fpxBankName", s(m, "fpxBankName"));
                o.addProperty("fhAcctNo", s(c.user(), "cifRefNo"));
                o.addProperty("siCycleDate", s(m, "siCycleDate"));
                out.add(o);
            }
        }
        c.ok(out);
    }

    /**
     * Empty body -> data {utTransactions[], prsTransactions[]}: the transactions still in process
     * (status PENDING) of the last 30 days; investType EP marks an EPF account's.
     */
    private void floatTransactions(Call c) throws Exception {
        JsonArray ut = new JsonArray();
        JsonArray prs = new JsonArray();
        LocalDateTime from = LocalDateTime.now().minusDays(30);
        synchronized (store) {
            for (JsonElement e : store.accounts(c.user())) {
                JsonObject a = e.getAsJsonObject();
                JsonObject f = store.fund(s(a, "fundCode"));
                for (JsonElement te : a.getAsJsonArray("transactions")) {
                    JsonObject t = te.getAsJsonObject();
                    if (!"PENDING".equals(s(t, "status")) || LocalDateTime.parse(s(t, "date")).isBefore(from)) {
                        continue;
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("tranDateTime", s(t, "date"));
                    o.addProperty("tranType", s(t, "desc"));
                    o.addProperty("subAcct", s(a, "accountNo"));
                    o.addProperty("investType", "EPF".equals(s(a, "scheme")) ? "EP" : "CA");
                    o.addProperty("fundShortDesc", s(f, "shortDesc"));
                    o.addProperty("investAmount", d(t, "amount"));
                    o.addProperty("unitTransacted", d(t, "units"));
                    o.addProperty("switchToAcct", "");
                    o.addProperty("switchToFundShortDesc", "");
                    ("PRS".equals(s(a, "scheme")) ? prs : ut).add(o);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("utTransactions", ut);
        data.add("prsTransactions", prs);
        c.ok(data);
    }
}
