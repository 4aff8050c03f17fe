// Stand-in of the app's server: the sales family (birthday promo, UT purchase checks, sales requests) and the sale records.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import standin.server.StandInServer.Access;

/**
 * Sales/CheckBirthdayStatus, fnValidateBirthdayCampaignV2, IsTransactionValidPII and InsertSalesReq,
 * and the sale records every sales request leaves in the data ("sales"):
 * {salRefId, loginId, accountNo, fundCode, scheme, tranType, amount, transDateTime, status, paid}.
 * A sale starts unpaid (status PENDING, a PENDING transaction on its account); only {@link #markPaid}, which
 * the payment stand-in calls when a test marks the order paid, completes it.
 */
final class SalesApi {

    /** Status code of an amount below the fund's minimum (Status.json). */
    static final String BELOW_MINIMUM = "20041";
    /** Status code of an amount above the promo's limit (Status.json). */
    static final String ABOVE_PROMO_LIMIT = "20079";

    static final DateTimeFormatter TRANS_DATE_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    /** Dates as data.json writes them (seconds always present). */
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final Store store;

    private SalesApi(StandInServer server) {
        this.store = server.data();
    }

    static void register(StandInServer s) {
        SalesApi api = new SalesApi(s);
        s.route("Sales/CheckBirthdayStatus", Access.SESSION, AccountApi.withSalesData(s.data(), api::birthdayStatus));
        s.route("Sales/fnValidateBirthdayCampaignV2", Access.SESSION, AccountApi.withSalesData(s.data(), api::validateBirthdayCampaign));
        s.route("Sales/IsTransactionValidPII", Access.SESSION, AccountApi.withSalesData(s.data(), api::validPii));
        s.route("Sales/InsertSalesReq", Access.SESSION, AccountApi.withSalesData(s.data(), api::insertSalesReq));
    }

    /** True in the month of the user's birthday. */
    static boolean birthdayMonth(JsonObject user) {
        LocalDate dob = LocalDateTime.parse(user.get("dateOfBirth").getAsString()).toLocalDate();
        return dob.getMonth() == LocalDate.now().getMonth();
    }

    /** data {isBirthdayMonth, birthdayMonth, lastBirthdayStartDate, lastBirthdayEndDate}: the month of the last birthday. */
    private void birthdayStatus(Call c) throws Exception {
        JsonObject user = c.user();
        LocalDate dob = LocalDateTime.parse(user.get("dateOfBirth").getAsString()).toLocalDate();
        LocalDate today = LocalDate.now();
        YearMonth last = YearMonth.of(today.getYear(), dob.getMonth());
        if (last.isAfter(YearMonth.from(today))) {
            last = last.minusYears(1);
        }
        JsonObject data = new JsonObject();
        data.addProperty("isBirthdayMonth", String.valueOf(birthdayMonth(user)));
        data.addProperty("birthdayMonth", dob.getMonth().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH));
        data.addProperty("lastBirthdayStartDate", last.atDay(1).atStartOfDay().format(ISO));
        data.addProperty("lastBirthdayEndDate", last.atEndOfMonth().atTime(23, 59, 59).format(ISO));
        c.ok(data);
    }

    /**
     * {schemeCode, invAmt, selectedPromoCode, ...} -> data {chargeCode, displayAsLabel, replaceJson}: the
     * birthday promo applies only in the birthday month and up to its limit.
     */
    private void validateBirthdayCampaign(Call c) throws Exception {
        JsonObject body = c.json();
        JsonObject user = c.user();
        if (!"MGBDAY".equals(Call.str(body, "selectedPromoCode")) || !birthdayMonth(user)) {
            c.fail(Store.INVALID_REQUEST);
            return;
        }
        BigDecimal amount = amount(Call.str(body, "invAmt"));
        if (amount == null || amount.compareTo(new BigDecimal("50000.00")) > 0) {
            c.fail(ABOVE_PROMO_LIMIT);
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("chargeCode", "BD0");
        data.addProperty("displayAsLabel", "N");
        data.addProperty("replaceJson", "");
        c.ok(data);
    }

    /**
     * {schemeCode, strInvAmount, ...} -> data {isValid, selfRegStatus}: a new UT account needs an open fund and
     * at least the fund's minimum initial amount.
     */
    private void validPii(Call c) throws Exception {
        JsonObject body = c.json();
        JsonObject f = store.fund(Call.str(body, "schemeCode"));
        if (f == null || !"UT".equals(f.get("type").getAsString()) || !"A".equals(f.get("fundStatus").getAsString())) {
            c.fail(Store.INVALID_REQUEST);
            return;
        }
        BigDecimal amount = amount(Call.str(body, "strInvAmount"));
        if (amount == null || amount.compareTo(BigDecimal.valueOf(f.get("minInitial").getAsDouble())) < 0) {
            c.fail(BELOW_MINIMUM);
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("isValid", "true");
        data.addProperty("selfRegStatus", "N");
        c.ok(data);
    }

    /**
     * {subAcct, schemeCode, invAmount, transType, agentCode, reInvestOpt, ...} -> data {salRefId, newSubAcct,
     * strTransDateTime}. A purchase for a new account (transType PII) opens the account; a top-up (PAI) goes on
     * the account named in subAcct. The amount is checked again against the fund's minimum.
     */
    private void insertSalesReq(Call c) throws Exception {
        JsonObject body = c.json();
        JsonObject user = c.user();
        JsonObject f = store.fund(Call.str(body, "schemeCode"));
        BigDecimal amount = amount(Call.str(body, "invAmount"));
        if (f == null || amount == null) {
            c.fail(Store.INVALID_REQUEST);
            return;
        }
        String tranType = Call.str(body, "transType");
        boolean initial = !"PAI".equalsIgnoreCase(tranType);
        double min = f.get(initial ? "minInitial" : "minTopUp").getAsDouble();
        if (amount.compareTo(BigDecimal.valueOf(min)) < 0) {
            c.fail(BELOW_MINIMUM);
            return;
        }
        JsonObject account;
        if (initial) {
            account = openAccount(store, user, f, "UT", Call.str(body, "agentCode"), Call.str(body, "reInvestOpt"), null);
        } else {
            account = store.account(user, Call.str(body, "subAcct"));
            if (account == null) {
                c.fail(Store.INVALID_REQUEST);
                return;
            }
        }
        JsonObject sale = newSale(store, user, account, initial ? "PII" : "PAI", amount.doubleValue());
        c.ok(saleReply(sale));
    }

    /** data of a sales request: {salRefId, newSubAcct, strTransDateTime}. */
    static JsonObject saleReply(JsonObject sale) {
        JsonObject data = new JsonObject();
        data.addProperty("salRefId", sale.get("salRefId").getAsString());
        data.addProperty("newSubAcct", sale.get("accountNo").getAsString());
        data.addProperty("strTransDateTime", sale.get("transDateTime").getAsString());
        return data;
    }

    /** The amount the app sent ("1250.50", commas allowed), or null when it is not a number. */
    static BigDecimal amount(String s) {
        try {
            return new BigDecimal(s.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Adds a new account of the fund to the user's accounts: no units yet, status A (UT) or P (a PRS account
     * before its first contribution is paid); numbers follow the highest one of the scheme.
     */
    static JsonObject openAccount(Store store, JsonObject user, JsonObject fund, String scheme, String agentCode,
                                  String reinvestOpt, String defaultOption) {
        synchronized (store) {
            JsonObject a = new JsonObject();
            a.addProperty("accountNo", nextAccountNo(store, scheme));
            a.addProperty("scheme", scheme);
            a.addProperty("fundCode", fund.get("code").getAsString());
            a.addProperty("units", 0.0);
            a.addProperty("investmentCost", 0.0);
            a.addProperty("realisedPnL", 0.0);
            a.addProperty("openDate", LocalDate.now().atStartOfDay().format(ISO));
            a.addProperty("agentCode", agentCode);
            a.addProperty("status", "PRS".equals(scheme) ? "P" : "A");
            a.addProperty("investType", "PRS".equals(scheme) ? "PRS" : "CASH");
            a.addProperty("holdingType", "S");
            a.addProperty("reinvestOpt", reinvestOpt == null || reinvestOpt.isEmpty() ? "R" : reinvestOpt);
            if (defaultOption != null) {
                a.addProperty("defaultOption", defaultOption);
            }
            a.add("transactions", new JsonArray());
            a.add("distributions", new JsonArray());
            store.accounts(user).add(a);
            return a;
        }
    }

    private static String nextAccountNo(Store store, String scheme) {
        long max = "PRS".equals(scheme) ? 0 : 1000000000L;
        for (JsonElement u : store.root().getAsJsonArray("users")) {
            for (JsonElement e : u.getAsJsonObject().getAsJsonArray("accounts")) {
                String no = e.getAsJsonObject().get("accountNo").getAsString();
                boolean prs = no.startsWith("PRS");
                if (prs == "PRS".equals(scheme)) {
                    try {
                        max = Math.max(max, Long.parseLong(prs ? no.substring(3) : no));
                    } catch (NumberFormatException ignored) {
                        // not a numbered account
                    }
                }
            }
        }
        return "PRS".equals(scheme) ? String.format("PRS%07d", max + 1) : String.valueOf(max + 1);
    }

    /** Records an unpaid sale on the account (sale record plus a PENDING transaction) and returns the record. */
    static JsonObject newSale(Store store, JsonObject user, JsonObject account, String tranType, double amount) {
        synchronized (store) {
            JsonObject root = store.root();
            if (!root.has("sales")) {
                root.add("sales", new JsonArray());
            }
            JsonArray sales = root.getAsJsonArray("sales");
            LocalDateTime now = LocalDateTime.now();
            String salRefId = String.format("S%s%04d", now.format(DateTimeFormatter.ofPattern("yyMMdd")), sales.size() + 1);
            JsonObject fund = store.fund(account.get("fundCode").getAsString());
            JsonObject s = new JsonObject();
            s.addProperty("salRefId", salRefId);
            s.addProperty("loginId", user.get("loginId").getAsString());
            s.addProperty("accountNo", account.get("accountNo").getAsString());
            s.addProperty("fundCode", account.get("fundCode").getAsString());
            s.addProperty("scheme", account.get("scheme").getAsString());
            s.addProperty("tranType", tranType);
            s.addProperty("amount", Store.round2(amount));
            s.addProperty("transDateTime", now.format(TRANS_DATE_TIME));
            s.addProperty("status", "PENDING");
            s.addProperty("paid", false);
            sales.add(s);

            double chargePercent = fund.get("salesChargePercent").getAsDouble();
            JsonObject t = new JsonObject();
            t.addProperty("tranRef", salRefId);
            t.addProperty("date", now.format(ISO));
            t.addProperty("type", "SA");
            t.addProperty("desc", "Sale");
            t.addProperty("category", "IN");
            t.addProperty("amount", Store.round2(amount));
            t.addProperty("units", 0);
            t.addProperty("price", 0);
            t.addProperty("chargePercent", chargePercent);
            t.addProperty("charge", Store.round2(amount * chargePercent / (100 + chargePercent)));
            t.addProperty("status", "PENDING");
            account.getAsJsonArray("transactions").add(t);
            return s;
        }
    }

    /** The sale with this reference, or null. */
    static JsonObject sale(Store store, String salRefId) {
        synchronized (store) {
            JsonArray sales = store.root().getAsJsonArray("sales");
            if (sales != null) {
                for (JsonElement e : sales) {
                    if (e.getAsJsonObject().get("salRefId").getAsString().equals(salRefId)) {
                        return e.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Completes a paid sale: the transaction gets its units at the fund's price after the sales charge, the
     * account its units and cost, and a PRS pre-account becomes active.
     */
    static void markPaid(Store store, String salRefId) {
        synchronized (store) {
            JsonObject s = sale(store, salRefId);
            if (s == null || s.get("paid").getAsBoolean()) {
                return;
            }
            JsonObject user = store.user(s.get("loginId").getAsString());
            JsonObject account = store.account(user, s.get("accountNo").getAsString());
            JsonObject fund = store.fund(s.get("fundCode").getAsString());
            double nav = fund.get("nav").getAsDouble();
            for (JsonElement e : account.getAsJsonArray("transactions")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("tranRef").getAsString().equals(salRefId)) {
                    double net = t.get("amount").getAsDouble() - t.get("charge").getAsDouble();
                    double units = Math.round(net / nav * 10000.0) / 10000.0;
                    t.addProperty("units", units);
                    t.addProperty("price", nav);
                    t.addProperty("status", "COMPLETED");
                    account.addProperty("units", account.get("units").getAsDouble() + units);
                    account.addProperty("investmentCost",
                            Store.round2(account.get("investmentCost").getAsDouble() + t.get("amount").getAsDouble()));
                }
            }
            account.addProperty("status", "A");
            s.addProperty("paid", true);
            s.addProperty("status", "COMPLETED");
        }
    }
}
