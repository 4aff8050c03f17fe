// Stand-in of the app's server: what the top-up and DDA entry screens ask about the user's accounts, and their documents.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import standin.server.StandInServer.Access;

/**
 * UTSales/GetAIAccountSelection, Sales/IsTransactionValidPAI, Account/GetSchemeMinInv, GetBuyerStatus,
 * PRSSales/GetACAccountSelection, GetPRSPreCreateAccountDDAInfo and the terms these
 * screens download (ResourceFile/DownloadPaynetTNC, DownloadBirthdayTNC). Every answer is worked out from the user's accounts and the funds of data.json.
 */
public final class TopUpApi {

    private final Store store;

    private TopUpApi(StandInServer server) {
        this.store = server.data();
    }

    public static void register(StandInServer s) {
        TopUpApi api = new TopUpApi(s);
        s.route("UTSales/GetAIAccountSelection", Access.SESSION, api::aiAccountSelection);
        s.route("Sales/IsTransactionValidPAI", Access.SESSION, api::validPai);
        s.route("Account/GetSchemeMinInv", Access.SESSION, api::schemeMinInv);
        s.route("Account/GetBuyerStatus", Access.SESSION, api::buyerStatus);
        s.route("PRSSales/GetACAccountSelection", Access.SESSION, api::acAccountSelection);
        s.route("PRSSales/GetPRSPreCreateAccountDDAInfo", Access.SESSION, api::prsPreAccounts);
        s.route("ResourceFile/DownloadPaynetTNC", Access.SESSION, api::paynetTnc);
        s.route("ResourceFile/DownloadBirthdayTNC", Access.SESSION, api::birthdayTnc);
    }

    /** data[]: one row per UT account of the user (the app keeps those whose fund takes top-ups). */
    private void aiAccountSelection(Call c) throws Exception {
        JsonObject user = c.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : store.accounts(user)) {
            JsonObject a = e.getAsJsonObject();
            if ("UT".equals(a.get("scheme").getAsString())) {
                out.add(aiRow(user, a));
            }
        }
        c.ok(out);
    }

    private JsonObject aiRow(JsonObject user, JsonObject a) {
        JsonObject f = store.fund(a.get("fundCode").getAsString());
        JsonObject agent = agent(AccountApi.str(a, "agentCode"));
        String status = f.get("fundStatus").getAsString();
        boolean joint = "J".equals(AccountApi.str(a, "holdingType"));
        double units = a.get("units").getAsDouble();
        double value = store.marketValue(a);
        double cost = a.get("investmentCost").getAsDouble();
        JsonObject o = new JsonObject();
        o.addProperty("subAcct", a.get("accountNo").getAsString());
        o.addProperty("schemeCode", f.get("code").getAsString());
        o.addProperty("fundStatusAI", status);
        o.addProperty("fundStatusSiDdi", status);
        o.addProperty("fundStatus", status);
        o.addProperty("totalUnits", units);
        o.addProperty("totalBalUnits", units);
        o.addProperty("holdingType", joint ? "J" : "S");
        o.addProperty("holdingTypeDesc", joint ? "Joint" : "Single");
        o.addProperty("jntName", AccountApi.str(a, "jointName"));
        o.addProperty("jntNricNew", AccountApi.str(a, "jointIdNo"));
        o.addProperty("jntNricOld", "");
        o.addProperty("jntPbeOtherIdType", "");
        o.addProperty("agentCode", AccountApi.str(a, "agentCode"));
        o.addProperty("agentServicing", AccountApi.str(a, "agentCode"));
        o.addProperty("agentServicingName", agent == null ? "" : agent.get("name").getAsString());
        o.addProperty("investType", AccountApi.str(a, "investType"));
        o.addProperty("investTypeCode", AccountApi.str(a, "investType"));
        o.addProperty("displayInvestType", AccountApi.str(a, "investType"));
        o.addProperty("authToOperateCode", joint ? "E" : "S");
        o.addProperty("authToOperateDesc", joint ? "Either to sign" : "Sole");
        o.addProperty("reinvestOpt", AccountApi.str(a, "reinvestOpt"));
        o.addProperty("reinvestOptDesc", "R".equals(AccountApi.str(a, "reinvestOpt")) ? "Reinvest" : "Payout");
        o.addProperty("pinkType", user.has("pinkType") ? AccountApi.str(user, "pinkType") : "N");
        o.addProperty("pinkStatus", user.has("pinkStatus") ? AccountApi.str(user, "pinkStatus") : "N");
        o.addProperty("pinkTypeDesc", "");
        o.addProperty("fundholderId", user.get("cifRefNo").getAsString());
        o.addProperty("fhrRefNo", AccountApi.fhRefNo(user));
        o.addProperty("tranDate", LocalDate.now().atStartOfDay().format(SalesApi.ISO));
        o.addProperty("agentCat", agent == null ? "" : "UTC");
        o.addProperty("marketValue", Store.round2(value));
        o.addProperty("returns", cost == 0 ? 0 : Store.round2((value - cost) / cost * 100));
        o.addProperty("mgqp", user.get("mgqpTotal").getAsDouble());
        o.add("fundInfo", UTSalesApi.fundInfo(f));
        o.add("fundDetails", UTSalesApi.fundDetails(f));
        return o;
    }

    private JsonObject agent(String code) {
        for (JsonElement e : store.root().getAsJsonArray("agents")) {
            if (e.getAsJsonObject().get("agentCode").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * {subAcct, schemeCode, strInvAmount, ...} -> data {isValid, selfRegStatus}: a top-up goes on one of the
     * user's UT accounts of that fund, while the fund is open, for at least the fund's minimum top-up.
     */
    private void validPai(Call c) throws Exception {
        JsonObject body = c.json();
        JsonObject account = store.account(c.user(), Call.str(body, "subAcct"));
        JsonObject f = store.fund(Call.str(body, "schemeCode"));
        if (account == null || f == null || !f.get("code").getAsString().equals(account.get("fundCode").getAsString())
                || !"A".equals(f.get("fundStatus").getAsString())) {
            c.fail(Store.INVALID_REQUEST);
            return;
        }
        BigDecimal amount = SalesApi.amount(Call.str(body, "strInvAmount"));
        if (amount == null || amount.compareTo(BigDecimal.valueOf(f.get("minTopUp").getAsDouble())) < 0) {
            c.fail(SalesApi.BELOW_MINIMUM);
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("isValid", "true");
        data.addProperty("selfRegStatus", "N");
        c.ok(data);
    }

    /** ?schemeCode=&pinkType=&schemeType= -> data = the fund's minimum top-up (the least a monthly debit may be). */
    private void schemeMinInv(Call c) throws Exception {
        JsonObject f = store.fund(c.param("schemeCode"));
        if (f == null) {
            c.fail(Store.RECORD_NOT_FOUND);
            return;
        }
        c.ok(new JsonPrimitive(BigDecimal.valueOf(f.get("minTopUp").getAsDouble()).setScale(2).toPlainString()));
    }

    /** ?nricNew=&nricOld=&nricOldType=&transDateTime= -> data {buyerID, buyerIban}: the user as a direct-debit buyer. */
    private void buyerStatus(Call c) throws Exception {
        JsonObject user = c.user();
        String nric = c.param("nricNew");
        if (!nric.isEmpty() && !nric.equals(user.get("idNo").getAsString())) {
            c.fail(Store.INVALID_REQUEST);
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("buyerID", "B" + user.get("idNo").getAsString());
        JsonArray banks = user.has("bankAccounts") ? user.getAsJsonArray("bankAccounts") : new JsonArray();
        data.addProperty("buyerIban", banks.size() == 0 ? ""
                : banks.get(0).getAsJsonObject().get("bankAcctNo").getAsString().replace(" ", ""));
        c.ok(data);
    }

    /** ?isIncludePreAccount= -> data[]: the user's PRS accounts; pre-accounts (status P) only when asked for. */
    private void acAccountSelection(Call c) throws Exception {
        boolean withPre = "Y".equalsIgnoreCase(c.param("isIncludePreAccount"))
                || "true".equalsIgnoreCase(c.param("isIncludePreAccount"));
        c.ok(prsRows(c.user(), a -> withPre || !"P".equals(a.get("status").getAsString())));
    }

    /** {AccountNo, CustomerRegisterId} -> data[]: the user's PRS pre-accounts (or the one asked for). */
    private void prsPreAccounts(Call c) throws Exception {
        JsonObject body = c.json();
        String no = Call.str(body, "AccountNo");
        c.ok(prsRows(c.user(), a -> "P".equals(a.get("status").getAsString())
                && (no.isEmpty() || no.equals(a.get("accountNo").getAsString()))));
    }

    private JsonArray prsRows(JsonObject user, java.util.function.Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.accounts(user)) {
            JsonObject a = e.getAsJsonObject();
            if ("PRS".equals(a.get("scheme").getAsString()) && keep.test(a)) {
                out.add(prsRow(user, a));
            }
        }
        return out;
    }

    private JsonObject prsRow(JsonObject user, JsonObject a) {
        JsonObject f = store.fund(a.get("fundCode").getAsString());
        JsonObject agent = agent(AccountApi.str(a, "agentCode"));
        double units = a.get("units").getAsDouble();
        String option = AccountApi.str(a, "defaultOption").isEmpty() ? "N" : AccountApi.str(a, "defaultOption");
        JsonObject o = new JsonObject();
        o.addProperty("accountNo", a.get("accountNo").getAsString());
        o.addProperty("ppaAccount", AccountApi.str(user, "ppaAccount"));
        o.addProperty("defaultOption", option);
        o.addProperty("defaultOptionDesc", "Y".equals(option) ? "Default option" : "Self-selected");
        o.addProperty("amountPaid", a.get("investmentCost").getAsDouble());
        o.addProperty("units", units);
        o.addProperty("unitsLock", 0.0);
        o.addProperty("unitsBlocked", 0.0);
        o.addProperty("availableUnits", units);
        o.addProperty("accountStatus", a.get("status").getAsString());
        o.addProperty("investType", AccountApi.str(a, "investType"));
        o.addProperty("agentCode", AccountApi.str(a, "agentCode"));
        o.addProperty("agentName", agent == null ? "" : agent.get("name").getAsString());
        o.addProperty("agentCategory", agent == null ? "" : "PRC");
        o.addProperty("currentValue", Store.round2(store.marketValue(a)));
        o.addProperty("schemeCode", f.get("code").getAsString());
        o.addProperty("employerId", "");
        o.addProperty("nricNew", user.get("idNo").getAsString());
        o.addProperty("nricOld", "");
        o.addProperty("pbeOtherIdType", "");
        o.addProperty("dob", user.get("dateOfBirth").getAsString());
        o.addProperty("availableUnitsA", Store.round2(units * 0.7));
        o.addProperty("availableUnitsB", Store.round2(units * 0.3));
        o.addProperty("availableUnitsVes", 0.0);
        o.addProperty("mgqp", user.get("mgqpTotal").getAsDouble());
        o.addProperty("tranDate", LocalDate.now().atStartOfDay().format(SalesApi.ISO));
        o.addProperty("schemeStatus", UTSalesApi.schemeStatus(f));
        o.addProperty("accountOpenDate", a.get("openDate").getAsString());
        o.addProperty("currentValueAcctB", Store.round2(store.marketValue(a) * 0.3));
        o.addProperty("investTypeAI", "Y");
        o.addProperty("investTypeDDA", "Y");
        o.addProperty("investTypeSW", "N");
        o.addProperty("investTypeRP", "N");
        o.addProperty("minAgeDefault", f.has("minAge") ? f.get("minAge").getAsInt() : 0);
        o.addProperty("maxAgeDefault", f.has("maxAge") ? f.get("maxAge").getAsInt() : 0);
        o.addProperty("defaultOptionId", f.get("code").getAsString());
        o.addProperty("pinkType", user.has("pinkType") ? AccountApi.str(user, "pinkType") : "N");
        o.addProperty("pinkStatus", user.has("pinkStatus") ? AccountApi.str(user, "pinkStatus") : "N");
        o.add("fundInfo", UTSalesApi.fundInfo(f));
        o.add("fundDetails", UTSalesApi.fundDetails(f));
        return o;
    }

    /** ?language= -> the direct-debit (DDI) terms as a PDF. */
    private void paynetTnc(Call c) throws Exception {
        List<String> lines = new ArrayList<>();
        lines.add("Direct debit terms and conditions");
        lines.add("The monthly amount is debited from the bank account named in the mandate on the chosen day.");
        lines.add("A mandate takes effect once the bank authorises it and ends when it is cancelled.");
        c.file(ReceiptApi.pdf(lines), "DDI_TnC.pdf", "application/pdf");
    }

    /** ?language=&mgServiceCode= -> the birthday campaign terms as a PDF. */
    private void birthdayTnc(Call c) throws Exception {
        List<String> lines = new ArrayList<>();
        lines.add("Birthday campaign terms and conditions (" + c.param("mgServiceCode") + ")");
        lines.add("The birthday charge applies to top-ups made in the month of the holder's birthday, up to its limit.");
        lines.add("Issued " + LocalDateTime.now().toLocalDate());
        c.file(ReceiptApi.pdf(lines), "Birthday_TnC.pdf", "application/pdf");
    }
}
