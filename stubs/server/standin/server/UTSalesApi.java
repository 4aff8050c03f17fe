// Stand-in of the app's server: the UT sales family of the open-account screens (fund selection, promo codes).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Locale;
import standin.server.StandInServer.Access;

/**
 * UTSales/GetIIFundSelection and GetPromoCodesSelection, plus the two FundProduct checks
 * the open-account entry screens make. The fund rows ({@link #fundInfo}, {@link #fundDetails}) are built
 * from data.json's funds, with every key the app reads with getString.
 */
final class UTSalesApi {

    private final Store store;

    private UTSalesApi(StandInServer server) {
        this.store = server.data();
    }

    static void register(StandInServer s) {
        UTSalesApi api = new UTSalesApi(s);
        s.route("UTSales/GetIIFundSelection", Access.SESSION, AccountApi.withSalesData(s.data(), api::iiFundSelection));
        s.route("UTSales/GetPromoCodesSelection", Access.SESSION, AccountApi.withSalesData(s.data(), api::promoCodes));
        s.route("FundProduct/GetIsFundMandateAlertRequired", Access.SESSION, AccountApi.withSalesData(s.data(), api::mandateAlert));
        s.route("FundProduct/GetPRSManagementAgentCode", Access.SESSION, AccountApi.withSalesData(s.data(), api::prsManagementAgent));
    }

    /** data[] of the UT funds open for sale: {schemeCode, schemeStatus, fundStatus*, fundInfo, fundDetails}. */
    private void iiFundSelection(Call c) throws Exception {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.funds()) {
            JsonObject f = e.getAsJsonObject();
            if (!"UT".equals(f.get("type").getAsString())) {
                continue;
            }
            out.add(fundRow(f));
        }
        c.ok(out);
    }

    /** The fields every fund-selection row carries (UT and PRS). */
    static JsonObject fundRow(JsonObject f) {
        JsonObject o = new JsonObject();
        o.addProperty("schemeCode", f.get("code").getAsString());
        o.addProperty("schemeStatus", schemeStatus(f));
        o.addProperty("fundStatus", f.get("fundStatus").getAsString());
        o.addProperty("fundStatusII", f.get("fundStatus").getAsString());
        o.addProperty("fundStatusAI", f.get("fundStatus").getAsString());
        o.addProperty("isNewFund", 0);
        o.addProperty("tag", "");
        o.addProperty("isTagExpired", 1);
        o.add("fundInfo", fundInfo(f));
        o.add("fundDetails", fundDetails(f));
        return o;
    }

    /** "O" (open) while the fund is active, "C" otherwise. */
    static String schemeStatus(JsonObject f) {
        return "A".equals(f.get("fundStatus").getAsString()) ? "O" : "C";
    }

    /** The fundInfo object of a fund row. */
    static JsonObject fundInfo(JsonObject f) {
        JsonObject o = new JsonObject();
        String status = f.get("fundStatus").getAsString();
        boolean islamic = "Y".equals(f.get("islamic").getAsString());
        o.addProperty("schemeCode", f.get("code").getAsString());
        o.addProperty("schemeDesc", f.get("name").getAsString());
        o.addProperty("schemeMnemonic", f.get("mnemonic").getAsString());
        o.addProperty("schemeShortDesc", f.get("shortDesc").getAsString());
        o.addProperty("fundAbbrDesc", f.get("abbr").getAsString());
        o.addProperty("pbFundYn", f.get("pbFundYn").getAsString());
        o.addProperty("schemeGroup", f.get("type").getAsString());
        o.addProperty("schemeGroupDesc", f.get("type").getAsString());
        o.addProperty("schcategoryCode", f.get("categoryCode").getAsString());
        o.addProperty("schcategoryName", f.get("categoryName").getAsString());
        o.addProperty("otherCategory", "");
        o.addProperty("fundStatus", status);
        o.addProperty("schemeStatus", schemeStatus(f));
        o.addProperty("svcChargePercent", String.valueOf(f.get("salesChargePercent").getAsDouble()));
        o.addProperty("fundStatusII", status);
        o.addProperty("fundStatusAI", status);
        o.addProperty("onlineFundYn", f.get("onlineFundYn").getAsString());
        o.addProperty("riskLevel", f.get("riskLevel").getAsString());
        o.addProperty("schemeStartDate", f.get("launchDate").getAsString());
        o.addProperty("islamic", f.get("islamic").getAsString());
        o.addProperty("islamicDesc", islamic ? "Shariah" : "Conventional");
        o.addProperty("schemeType", f.get("schemeType").getAsString());
        o.addProperty("localForeign", f.get("localForeign").getAsString());
        o.addProperty("finalDate", "31 December");
        o.addProperty("distInstruction", f.get("distPolicy").getAsString());
        o.addProperty("wholesalesFund", f.get("wholesaleFund").getAsString());
        o.addProperty("bidChange", f.get("navChange").getAsDouble());
        o.addProperty("bidPrice", f.get("nav").getAsDouble());
        o.addProperty("pricingDate", f.get("navDate").getAsString());
        o.addProperty("bidChangePercent", String.valueOf(f.get("navChangePercent").getAsDouble()));
        o.addProperty("sinceInception", String.valueOf(f.getAsJsonObject("returns").get("si").getAsDouble()));
        return o;
    }

    /** The fundDetails object of a fund row (one text for all three languages). */
    static JsonObject fundDetails(JsonObject f) {
        JsonObject o = new JsonObject();
        JsonObject ret = f.getAsJsonObject("returns");
        JsonObject annual = f.getAsJsonObject("annual");
        String objective = f.get("objective").getAsString();
        String dist = f.get("distPolicy").getAsString();
        o.addProperty("fundCode", f.get("code").getAsString());
        o.addProperty("benchmark", f.get("benchmark").getAsString());
        o.addProperty("epf", f.get("epf").getAsString());
        o.addProperty("commencementDate", f.get("launchDate").getAsString());
        o.addProperty("benchmarkName", f.get("benchmark").getAsString());
        o.addProperty("benchmarkDesc", f.get("benchmark").getAsString());
        three(o, "objective", objective);
        three(o, "distPolicy", dist);
        o.addProperty("foreignExposureCode", f.get("localForeign").getAsString());
        three(o, "foreignExposure", "L".equals(f.get("localForeign").getAsString()) ? "Local" : "Foreign");
        o.addProperty("svrChargeDisplay", String.valueOf(f.get("salesChargePercent").getAsDouble()));
        o.addProperty("freeInsurance", "N");
        o.addProperty("geoAlloc", f.get("localForeign").getAsString());
        o.addProperty("geoAllocDesc", "L".equals(f.get("localForeign").getAsString()) ? "Malaysia" : "Global");
        three(o, "fvc", f.get("categoryName").getAsString());
        three(o, "fvcShort", f.get("categoryName").getAsString());
        o.addProperty("fvf", "");
        o.addProperty("fvEndDate", f.get("navDate").getAsString());
        o.addProperty("fvRptDate", f.get("navDate").getAsString());
        for (String y : new String[] {"1yr", "3yr", "5yr", "10yr"}) {
            o.addProperty("return" + y, String.valueOf(ret.get(y).getAsDouble()));
            o.addProperty("annual" + y, String.valueOf(annual.get(y).getAsDouble()));
        }
        o.addProperty("returnSi", String.valueOf(ret.get("si").getAsDouble()));
        o.addProperty("annualSi", String.valueOf(annual.get("si").getAsDouble()));
        o.addProperty("returnEnddate", f.get("navDate").getAsString());
        o.addProperty("returnYtd", String.valueOf(ret.get("1yr").getAsDouble()));
        o.addProperty("returnComputeEnddate", f.get("navDate").getAsString());
        o.addProperty("fundSizeMillion", String.valueOf(f.get("fundSizeMillion").getAsDouble()));
        o.addProperty("fundSizeDate", f.get("navDate").getAsString());
        o.addProperty("thematicCode", "");
        three(o, "thematic", "");
        o.addProperty("currencyExposureCode", "MYR");
        three(o, "currencyExposure", "MYR");
        o.addProperty("portfolioObjectiveCode", "");
        three(o, "portfolioObjective", objective);
        o.addProperty("isNewFund", 0);
        o.addProperty("tag", "");
        o.addProperty("isTagExpired", 1);
        return o;
    }

    private static void three(JsonObject o, String key, String text) {
        o.addProperty(key + "En", text);
        o.addProperty(key + "Cn", text);
        o.addProperty(key + "Bm", text);
    }

    /**
     * {schemeCode, investType, schCategoryCode, serviceCode, bdStartDate, bdEndDate} -> data {promoCodeList[]}:
     * the birthday promo (code MGBDAY, no sales charge up to RM 50,000) for members of service level 2 and up
     * in their birthday month; nobody else has a promo code.
     */
    private void promoCodes(Call c) throws Exception {
        JsonObject user = c.user();
        JsonArray list = new JsonArray();
        int level = user.getAsJsonObject("mg").get("serviceLevel").getAsInt();
        if (level >= 2 && SalesApi.birthdayMonth(user)) {
            JsonObject p = new JsonObject();
            p.addProperty("name", "MGBDAY");
            p.addProperty("description", "Birthday month: no sales charge");
            p.addProperty("count", "1");
            p.addProperty("chargeCode", "BD0");
            p.addProperty("maxAmount", "50000.00");
            p.addProperty("dropdownDesc", "Birthday month promotion");
            p.addProperty("dropdownValue", "MGBDAY");
            list.add(p);
        }
        JsonObject data = new JsonObject();
        data.add("promoCodeList", list);
        c.ok(data);
    }

    /** ?schemeCode= -> data {isAlertRequired}: true for funds that invest abroad (mandate warning). */
    private void mandateAlert(Call c) throws Exception {
        JsonObject f = store.fund(c.param("schemeCode"));
        if (f == null) {
            c.fail(Store.INVALID_REQUEST);
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("isAlertRequired", "F".equals(f.get("localForeign").getAsString().toUpperCase(Locale.ROOT)));
        c.ok(data);
    }

    /** data {managementAgentCode}: the code a PRS contribution without a consultant is booked under. */
    private void prsManagementAgent(Call c) throws Exception {
        JsonObject data = new JsonObject();
        data.addProperty("managementAgentCode", AgentApi.managementCode());
        c.ok(data);
    }
}
