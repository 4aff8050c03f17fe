// Stand-in of the app's server: the PRS sales family of the open-PRS-account screens (fund selection, pre-account, checks, sales request).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import standin.server.StandInServer.Access;

/**
 * PRSSales/GetICFundSelection, GetPRSPreCreateAccount, GetPinkStatus, IsValidPRSSales, InsertPRSSalesReq and
 * PRSAccount/GetCurrentDefaultOptionId. PRS rules: only a registered PRS member
 * (customerRegisterId not 0) contributes; with the default option the fund must be the one for the member's
 * age (the fund's minAge..maxAge, in months, maxAge excluded); a first contribution is at least the fund's
 * minimum initial amount.
 */
final class PRSSalesApi {

    /** A contribution by someone who is not a registered PRS member. */
    static final String NOT_REGISTERED = "PRS_NOT_REGISTERED";
    /** The default-option fund chosen does not cover the member's age. */
    static final String AGE_NOT_ELIGIBLE = "PRS_AGE_NOT_ELIGIBLE";

    private final Store store;

    private PRSSalesApi(StandInServer server) {
        this.store = server.data();
    }

    static void register(StandInServer s) {
        PRSSalesApi api = new PRSSalesApi(s);
        s.route("PRSSales/GetICFundSelection", Access.SESSION, AccountApi.withSalesData(s.data(), api::icFundSelection));
        s.route("PRSSales/GetPRSPreCreateAccount", Access.SESSION, AccountApi.withSalesData(s.data(), api::preCreateAccount));
        s.route("PRSSales/GetPinkStatus", Access.SESSION, AccountApi.withSalesData(s.data(), api::pinkStatus));
        s.route("PRSSales/IsValidPRSSales", Access.SESSION, AccountApi.withSalesData(s.data(), api::validPrsSales));
        s.route("PRSSales/InsertPRSSalesReq", Access.SESSION, AccountApi.withSalesData(s.data(), api::insertPrsSalesReq));
        s.route("PRSAccount/GetCurrentDefaultOptionId", Access.SESSION, AccountApi.withSalesData(s.data(), api::currentDefaultOption));
    }

    /** The user's age in whole months (the unit of the funds' minAge/maxAge and of the app's login age). */
    static long ageInMonths(JsonObject user) {
        LocalDate dob = LocalDateTime.parse(user.get("dateOfBirth").getAsString()).toLocalDate();
        return ChronoUnit.MONTHS.between(dob, LocalDate.now());
    }

    /** data[] of the PRS funds: the fund row plus {minAgeDefault, maxAgeDefault, defaultOptionId}. */
    private void icFundSelection(Call c) throws Exception {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.funds()) {
            JsonObject f = e.getAsJsonObject();
            if (!"PRS".equals(f.get("type").getAsString())) {
                continue;
            }
            JsonObject row = UTSalesApi.fundRow(f);
            row.addProperty("minAgeDefault", f.get("minAge").getAsInt());
            row.addProperty("maxAgeDefault", f.get("maxAge").getAsInt());
            row.addProperty("defaultOptionId", f.get("defaultOptionId").getAsString());
            out.add(row);
        }
        c.ok(out);
    }

    /**
     * {agentCode, customerRegisterId, investType, schemeCode, defaultOption} -> data {accountNo}: opens the
     * member's PRS account of the fund (status P until its first contribution is paid).
     */
    private void preCreateAccount(Call c) throws Exception {
        JsonObject body = c.json();
        JsonObject user = c.user();
        JsonObject f = store.fund(Call.str(body, "schemeCode"));
        if (f == null || !"PRS".equals(f.get("type").getAsString())) {
            c.fail(Store.INVALID_REQUEST);
            return;
        }
        if (user.get("customerRegisterId").getAsInt() == 0) {
            c.fail(NOT_REGISTERED);
            return;
        }
        JsonObject a = SalesApi.openAccount(store, user, f, "PRS", Call.str(body, "agentCode"), "R",
                Call.str(body, "defaultOption"));
        JsonObject data = new JsonObject();
        data.addProperty("accountNo", a.get("accountNo").getAsString());
        c.ok(data);
    }

    /** {nricNew, otherId} -> data {pinkStatus, pinkType}: the staff status kept for the user. */
    private void pinkStatus(Call c) throws Exception {
        JsonObject user = c.user();
        JsonObject data = new JsonObject();
        String status = AccountApi.str(user, "pinkStatus");
        String type = AccountApi.str(user, "pinkType");
        data.addProperty("pinkStatus", status.isEmpty() ? "N" : status);
        data.addProperty("pinkType", type.isEmpty() ? "N" : type);
        c.ok(data);
    }

    /** {accountNo, schemeCode, strInvAmount, defaultOption, ...} -> data {isValid}: the PRS rules above. */
    private void validPrsSales(Call c) throws Exception {
        JsonObject body = c.json();
        JsonObject user = c.user();
        String problem = check(user, store.fund(Call.str(body, "schemeCode")), Call.str(body, "defaultOption"),
                Call.str(body, "strInvAmount"), Call.str(body, "accountNo"));
        if (problem != null) {
            c.fail(problem);
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("isValid", "true");
        c.ok(data);
    }

    /**
     * {accountNo, schemeCode, invAmount, tranType, defaultOption, ...} -> data {salRefId, newSubAcct,
     * strTransDateTime}: an unpaid contribution on the member's PRS account, after the same checks.
     */
    private void insertPrsSalesReq(Call c) throws Exception {
        JsonObject body = c.json();
        JsonObject user = c.user();
        JsonObject f = store.fund(Call.str(body, "schemeCode"));
        String problem = check(user, f, Call.str(body, "defaultOption"), Call.str(body, "invAmount"),
                Call.str(body, "accountNo"));
        JsonObject account = store.account(user, Call.str(body, "accountNo"));
        if (problem == null && (account == null || !"PRS".equals(account.get("scheme").getAsString()))) {
            problem = Store.INVALID_REQUEST;
        }
        if (problem != null) {
            c.fail(problem);
            return;
        }
        String tranType = Call.str(body, "tranType").isEmpty() ? "PII" : Call.str(body, "tranType");
        JsonObject sale = SalesApi.newSale(store, user, account, tranType, SalesApi.amount(Call.str(body, "invAmount")).doubleValue());
        c.ok(SalesApi.saleReply(sale));
    }

    /**
     * The reason a contribution is refused, or null. The amount must reach the fund's minimum initial amount
     * for a new account (no paid contribution yet) and its minimum top-up otherwise.
     */
    private String check(JsonObject user, JsonObject fund, String defaultOption, String amountText, String accountNo) {
        if (fund == null || !"PRS".equals(fund.get("type").getAsString())) {
            return Store.INVALID_REQUEST;
        }
        if (user.get("customerRegisterId").getAsInt() == 0) {
            return NOT_REGISTERED;
        }
        long age = ageInMonths(user);
        if ("Y".equals(defaultOption) && (age < fund.get("minAge").getAsInt() || age >= fund.get("maxAge").getAsInt())) {
            return AGE_NOT_ELIGIBLE;
        }
        BigDecimal amount = SalesApi.amount(amountText);
        JsonObject account = accountNo.isEmpty() ? null : store.account(user, accountNo);
        boolean first = account == null || account.get("investmentCost").getAsDouble() == 0;
        double min = fund.get(first ? "minInitial" : "minTopUp").getAsDouble();
        if (amount == null || amount.compareTo(BigDecimal.valueOf(min)) < 0) {
            return SalesApi.BELOW_MINIMUM;
        }
        return null;
    }

    /** ?fundholderAge= -> data {ageGroupDesc, fundCategoryDesc}: the default-option fund for that age (months). */
    private void currentDefaultOption(Call c) throws Exception {
        long age;
        try {
            age = Long.parseLong(c.param("fundholderAge").trim());
        } catch (NumberFormatException e) {
            age = ageInMonths(c.user());
        }
        JsonObject f = defaultOptionFund(store, age);
        if (f == null) {
            c.fail(AGE_NOT_ELIGIBLE);
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("ageGroupDesc", (f.get("minAge").getAsInt() / 12) + " - " + (f.get("maxAge").getAsInt() / 12) + " years");
        data.addProperty("fundCategoryDesc", f.get("categoryName").getAsString());
        c.ok(data);
    }

    /** The default-option PRS fund for an age in months (minAge..maxAge, maxAge excluded), or null. */
    static JsonObject defaultOptionFund(Store store, long age) {
        for (JsonElement e : store.funds()) {
            JsonObject f = e.getAsJsonObject();
            if ("PRS".equals(f.get("type").getAsString())
                    && age >= f.get("minAge").getAsInt() && age < f.get("maxAge").getAsInt()) {
                return f;
            }
        }
        return null;
    }
}
