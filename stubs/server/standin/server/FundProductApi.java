// Stand-in of the app's server: the fund analytics and fund details calls (FundProduct family), with each user's favourites.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import standin.server.StandInServer.Access;

/**
 * Fund analytics list (UT / PRS), filter options, Lipper footer, favourites, fund details, distribution
 * table, high/low price and the fund list of the price alerts, all built from the funds
 * and accounts of data.json. Favourites are kept on the user ("watchList", fund codes) between calls.
 */
public final class FundProductApi {

    /** fundDate / navDate as the app parses them (MM/dd/yyyy HH:mm:ss). */
    static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss", Locale.US);

    private final StandInServer server;

    private FundProductApi(StandInServer server) {
        this.server = server;
    }

    /** The server's data, read at call time (the families register before the data is loaded). */
    private Store store() {
        return server.data();
    }

    public static void register(StandInServer s) {
        FundProductApi api = new FundProductApi(s);
        s.route("FundProduct/GetUTFundAnalyticsList", Access.SESSION, c -> api.analyticsList(c, "UT"));
        s.route("FundProduct/GetPRSFundAnalyticsList", Access.SESSION, c -> api.analyticsList(c, "PRS"));
        s.route("FundProduct/GetFilterOption", Access.SESSION, api::filterOption);
        s.route("FundProduct/GetLipperDate", Access.SESSION, api::lipperDate);
        s.route("FundProduct/GetLipperDesc", Access.SESSION, api::lipperDesc);
        s.route("FundProduct/InsertUserPreference", Access.SESSION, c -> api.preference(c, true));
        s.route("FundProduct/DeleteUserPreference", Access.SESSION, c -> api.preference(c, false));
        s.route("FundProduct/GetFundAnalyticsByFundCode", Access.SESSION, api::byFundCode);
        s.route("FundProduct/GetDistributionTable", Access.SESSION, api::distributionTable);
        s.route("FundProduct/GetFundHighLowPriceList", Access.SESSION, api::highLowPrice);
        s.route("FundProduct/GetTargetPriceFundList", Access.SESSION, api::targetPriceFundList);
    }

    // ---- data helpers ----

    /** The user's favourite fund codes, created empty on first use. */
    static JsonArray watchList(JsonObject user) {
        if (!user.has("watchList")) {
            user.add("watchList", new JsonArray());
        }
        return user.getAsJsonArray("watchList");
    }

    static boolean contains(JsonArray codes, String code) {
        for (JsonElement e : codes) {
            if (e.getAsString().equalsIgnoreCase(code)) {
                return true;
            }
        }
        return false;
    }

    private boolean holds(JsonObject user, String code) {
        for (JsonElement e : store().accounts(user)) {
            if (e.getAsJsonObject().get("fundCode").getAsString().equalsIgnoreCase(code)) {
                return true;
            }
        }
        return false;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** "UNIT TRUST" or "PRS": the app compares the scheme type with the first and treats any other as PRS. */
    static String schemeType(JsonObject f) {
        return "PRS".equals(s(f, "type")) ? "PRS" : "UNIT TRUST";
    }

    static String appDate(String iso) {
        return LocalDateTime.parse(iso).format(APP_DATE);
    }

    /** Region code of the filter file (MY / GLOBAL) from the fund's local or foreign investment. */
    static String geoAlloc(JsonObject f) {
        return "F".equals(s(f, "localForeign")) ? "GLOBAL" : "MY";
    }

    /** Currency exposure code: local funds are ringgit only, foreign ones hold other currencies. */
    static String currencyCode(JsonObject f) {
        return "F".equals(s(f, "localForeign")) ? "FCY" : "MYR";
    }

    static String currencyDesc(String code) {
        return "FCY".equals(code) ? "Foreign Currencies" : "Ringgit Malaysia";
    }

    // ---- handlers ----

    /** data[]: one flat row per fund of the scheme, with the user's favourite and holding flags. */
    private void analyticsList(Call c, String type) throws Exception {
        JsonObject user = c.user();
        JsonArray out = new JsonArray();
        synchronized (store()) {
            JsonArray fav = watchList(user);
            for (JsonElement e : store().funds()) {
                JsonObject f = e.getAsJsonObject();
                if (!type.equals(s(f, "type"))) {
                    continue;
                }
                String code = s(f, "code");
                JsonObject annual = f.getAsJsonObject("annual");
                JsonObject o = new JsonObject();
                o.addProperty("schemeCode", code);
                o.addProperty("schemeDesc", s(f, "name"));
                o.addProperty("schcategoryCode", s(f, "categoryCode"));
                o.addProperty("riskLevel", f.get("riskLevel").getAsInt());
                o.addProperty("islamic", s(f, "islamic"));
                o.addProperty("schemeType", schemeType(f));
                o.addProperty("schemeShortDesc", s(f, "shortDesc"));
                o.addProperty("fundAbbrDesc", s(f, "abbr"));
                o.addProperty("fvcShortEn", s(f, "riskLevelDesc"));
                o.addProperty("fvcShortCn", s(f, "riskLevelDesc"));
                o.addProperty("fvcShortBm", s(f, "riskLevelDesc"));
                o.add("fvf", JsonNull.INSTANCE);
                o.add("annual1yr", annual.get("1yr"));
                o.add("annual3yr", annual.get("3yr"));
                o.add("annual5yr", annual.get("5yr"));
                o.add("annual10yr", annual.get("10yr"));
                o.addProperty("fundDate", appDate(s(f, "navDate")));
                o.add("bidChange", f.get("navChange"));
                o.add("bidPrice", f.get("nav"));
                o.add("bidChangePercent", f.get("navChangePercent"));
                o.addProperty("inWatchList", contains(fav, code));
                o.addProperty("isMyHoldingFund", holds(user, code));
                o.addProperty("wholesalesFund", s(f, "wholesaleFund"));
                o.addProperty("pbFundYn", s(f, "pbFundYn"));
                o.addProperty("isNewFund", 0);
                o.addProperty("geoAlloc", geoAlloc(f));
                o.addProperty("thematicCode", s(f, "categoryCode"));
                o.addProperty("currencyExposureCode", currencyCode(f));
                o.addProperty("portfolioObjectiveCode", s(f, "distPolicy"));
                o.addProperty("onlineFundYn", s(f, "onlineFundYn"));
                o.addProperty("epf", s(f, "epf"));
                o.addProperty("freeInsurance", "NO");
                o.addProperty("foreignExposureCode", s(f, "localForeign"));
                o.addProperty("schemeMnemonic", s(f, "mnemonic"));
                o.addProperty("tag", "");
                o.addProperty("isTagExpired", 1);
                out.add(o);
            }
        }
        c.ok(out);
    }

    /** Thematic (fund category), currency exposure and portfolio objective (distribution policy) options of the UT funds. */
    private void filterOption(Call c) throws Exception {
        Map<String, String> thematic = new LinkedHashMap<>();
        Map<String, String> currency = new LinkedHashMap<>();
        Map<String, String> objective = new LinkedHashMap<>();
        synchronized (store()) {
            for (JsonElement e : store().funds()) {
                JsonObject f = e.getAsJsonObject();
                if (!"UT".equals(s(f, "type"))) {
                    continue;
                }
                thematic.put(s(f, "categoryCode"), s(f, "categoryName"));
                currency.put(currencyCode(f), currencyDesc(currencyCode(f)));
                objective.put(s(f, "distPolicy"), s(f, "distPolicy") + " distribution");
            }
        }
        JsonObject data = new JsonObject();
        data.add("thematicOptions", options(thematic, "thematic"));
        data.add("currencyExposureOptions", options(currency, "currencyExposure"));
        data.add("portfolioObjectiveOptions", options(objective, "portfolioObjective"));
        c.ok(data);
    }

    private static JsonArray options(Map<String, String> codes, String prefix) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, String> en : codes.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty(prefix + "Display", en.getValue());
            o.addProperty(prefix + "Code", en.getKey());
            a.add(o);
        }
        return a;
    }

    /** data = the latest price date of the funds, dd/MM/yyyy. */
    private void lipperDate(Call c) throws Exception {
        LocalDateTime latest = null;
        synchronized (store()) {
            for (JsonElement e : store().funds()) {
                LocalDateTime d = LocalDateTime.parse(s(e.getAsJsonObject(), "navDate"));
                if (latest == null || d.isAfter(latest)) {
                    latest = d;
                }
            }
        }
        c.ok(new com.google.gson.JsonPrimitive(latest == null ? "" : latest.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))));
    }

    /** data.table[]: one description per volatility class (risk level) of the funds, lowest first. */
    private void lipperDesc(Call c) throws Exception {
        Map<Integer, String> classes = new java.util.TreeMap<>();
        synchronized (store()) {
            for (JsonElement e : store().funds()) {
                JsonObject f = e.getAsJsonObject();
                classes.put(f.get("riskLevel").getAsInt(), s(f, "riskLevelDesc"));
            }
        }
        JsonArray table = new JsonArray();
        for (Map.Entry<Integer, String> en : classes.entrySet()) {
            String text = "Risk level " + en.getKey() + ": " + en.getValue() + " volatility.";
            JsonObject o = new JsonObject();
            o.addProperty("fvC_DESC_EN", text);
            o.addProperty("fvC_DESC_CN", text);
            o.addProperty("fvC_DESC_BM", text);
            table.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("table", table);
        c.ok(data);
    }

    /** {cif_ref_no, fund_code, scheme_short_description}: adds the fund to, or removes it from, the user's favourites. */
    private void preference(Call c, boolean insert) throws Exception {
        JsonObject body = c.json();
        String code = Call.str(body, "fund_code");
        JsonObject user = c.user();
        synchronized (store()) {
            if (store().fund(code) == null) {
                c.fail(Store.INVALID_REQUEST);
                return;
            }
            JsonArray fav = watchList(user);
            boolean has = contains(fav, code);
            if (insert && !has) {
                fav.add(code.toUpperCase(Locale.ROOT));
            } else if (!insert) {
                for (int i = fav.size() - 1; i >= 0; i--) {
                    if (fav.get(i).getAsString().equalsIgnoreCase(code)) {
                        fav.remove(i);
                    }
                }
            }
        }
        c.ok(null);
    }

    /** ?fundCode=: fundInfo, fundDetails, fundPrice, fundOverviewAddInfo, fundDocExcl and the user's flags of one fund. */
    private void byFundCode(Call c) throws Exception {
        JsonObject user = c.user();
        JsonObject data = new JsonObject();
        synchronized (store()) {
            JsonObject f = store().fund(c.param("fundCode"));
            if (f == null) {
                c.fail(Store.RECORD_NOT_FOUND);
                return;
            }
            String code = s(f, "code");
            String navDate = s(f, "navDate");
            JsonObject annual = f.getAsJsonObject("annual");
            JsonObject returns = f.getAsJsonObject("returns");

            JsonObject fi = new JsonObject();
            fi.addProperty("schemeCode", code);
            fi.addProperty("schemeDesc", s(f, "name"));
            fi.addProperty("schemeMnemonic", s(f, "mnemonic"));
            fi.addProperty("schemeShortDesc", s(f, "shortDesc"));
            fi.addProperty("fundAbbrDesc", s(f, "abbr"));
            fi.addProperty("pbFundYn", s(f, "pbFundYn"));
            fi.addProperty("fundSeriesDesc", "Y".equals(s(f, "pbFundYn")) ? "PB Series" : "Public Series");
            fi.addProperty("schemeGroup", s(f, "type"));
            fi.addProperty("schemeGroupDesc", schemeType(f));
            fi.addProperty("schcategoryCode", s(f, "categoryCode"));
            fi.addProperty("schcategoryName", s(f, "categoryName"));
            fi.addProperty("otherCategory", "");
            fi.addProperty("fundStatus", s(f, "fundStatus"));
            fi.addProperty("schemeStatus", s(f, "fundStatus"));
            fi.add("svcChargePercent", f.get("salesChargePercent"));
            fi.addProperty("fundStatusII", s(f, "fundStatus"));
            fi.addProperty("fundStatusAI", s(f, "fundStatus"));
            fi.addProperty("onlineFundYn", s(f, "onlineFundYn"));
            fi.addProperty("riskLevel", f.get("riskLevel").getAsInt());
            fi.addProperty("schemeStartDate", s(f, "launchDate"));
            fi.addProperty("islamic", s(f, "islamic"));
            fi.addProperty("islamicDesc", "Y".equals(s(f, "islamic")) ? "Shariah-compliant" : "Conventional");
            fi.addProperty("schemeType", schemeType(f));
            fi.addProperty("localForeign", s(f, "localForeign"));
            fi.addProperty("finalDate", "");
            fi.addProperty("wholesalesFund", s(f, "wholesaleFund"));
            fi.addProperty("fundCategoryDesc", s(f, "categoryName"));
            fi.addProperty("riskLevelDesc", s(f, "riskLevelDesc"));
            data.add("fundInfo", fi);

            String local = s(f, "localForeign");
            JsonObject fd = new JsonObject();
            fd.addProperty("fundCode", code);
            fd.addProperty("benchmark", s(f, "benchmark"));
            fd.addProperty("epf", s(f, "epf"));
            fd.addProperty("commencementDate", s(f, "launchDate"));
            fd.addProperty("benchmarkName", s(f, "benchmark"));
            fd.addProperty("benchmarkDesc", s(f, "benchmark"));
            three(fd, "objective", s(f, "objective"));
            three(fd, "distPolicy", s(f, "distPolicy"));
            fd.addProperty("foreignExposureCode", local);
            three(fd, "foreignExposure", "F".equals(local) ? "Foreign" : "Local");
            fd.add("svrChargeDisplay", f.get("salesChargePercent"));
            fd.addProperty("freeInsurance", "NO");
            fd.addProperty("geoAlloc", geoAlloc(f));
            fd.addProperty("geoAllocDesc", "F".equals(local) ? "Global" : "Malaysia");
            three(fd, "fvc", s(f, "riskLevelDesc"));
            three(fd, "fvcShort", s(f, "riskLevelDesc"));
            fd.add("fvf", JsonNull.INSTANCE);
            fd.addProperty("fvEndDate", navDate);
            fd.addProperty("fvRptDate", navDate);
            fd.add("return1yr", returns.get("1yr"));
            fd.add("return3yr", returns.get("3yr"));
            fd.add("return5yr", returns.get("5yr"));
            fd.add("return10yr", returns.get("10yr"));
            fd.add("returnSi", returns.get("si"));
            fd.add("annual1yr", annual.get("1yr"));
            fd.add("annual3yr", annual.get("3yr"));
            fd.add("annual5yr", annual.get("5yr"));
            fd.add("annual10yr", annual.get("10yr"));
            fd.add("annualSi", annual.get("si"));
            fd.addProperty("returnEnddate", navDate);
            fd.add("returnYtd", returns.get("1yr"));
            fd.addProperty("returnComputeEnddate", navDate);
            fd.add("fundSizeMillion", f.get("fundSizeMillion"));
            fd.addProperty("fundSizeDate", navDate);
            fd.addProperty("thematicCode", s(f, "categoryCode"));
            three(fd, "thematic", s(f, "categoryName"));
            fd.addProperty("currencyExposureCode", currencyCode(f));
            three(fd, "currencyExposure", currencyDesc(currencyCode(f)));
            fd.addProperty("portfolioObjectiveCode", s(f, "distPolicy"));
            three(fd, "portfolioObjective", s(f, "distPolicy") + " distribution");
            fd.addProperty("sinceInception", s(returns, "si"));
            data.add("fundDetails", fd);

            JsonObject price = new JsonObject();
            price.addProperty("fundCode", code);
            price.addProperty("fundDesc", s(f, "name"));
            price.addProperty("schemeMnemonic", s(f, "mnemonic"));
            price.addProperty("fundDate", appDate(navDate));
            price.add("bidChange", f.get("navChange"));
            price.add("bidPrice", f.get("nav"));
            price.add("bidChangePercent", f.get("navChangePercent"));
            data.add("fundPrice", price);

            // The whole fund is in its one asset class and, for a local fund, in one country.
            JsonObject add = new JsonObject();
            JsonArray allocation = new JsonArray();
            JsonObject asset = titled(f, "Asset Allocation");
            three(asset, "asset", s(f, "categoryName"));
            asset.addProperty("percent", "100.00");
            asset.addProperty("orderNo", 1);
            asset.addProperty("footerYn", "N");
            allocation.add(asset);
            add.add("fundAllocation", allocation);
            JsonArray titles = new JsonArray();
            titles.add(titled(f, "Country Exposure"));
            add.add("fundExposureTitle", titles);
            JsonArray country = new JsonArray();
            JsonObject cty = titled(f, "Country Exposure");
            three(cty, "country", "F".equals(local) ? "Foreign markets" : "Malaysia");
            cty.addProperty("percent", "100.00");
            cty.addProperty("orderNo", 1);
            country.add(cty);
            add.add("fundExposureCountry", country);
            add.add("fundExposureSector", new JsonArray());
            add.add("fundExposureHolding", new JsonArray());
            JsonArray calendar = new JsonArray();
            JsonObject year = new JsonObject();
            year.addProperty("fundCode", code);
            year.addProperty("year", String.valueOf(LocalDateTime.parse(navDate).getYear() - 1));
            year.add("return", returns.get("1yr"));
            calendar.add(year);
            add.add("fundPerfByCalendar", calendar);
            data.add("fundOverviewAddInfo", add);

            data.add("fundDocExcl", JsonNull.INSTANCE);
            data.addProperty("rebrandDate", "");
            data.addProperty("inWatchList", contains(watchList(user), code));
            data.addProperty("mfrFundSeriesCode", code);
        }
        c.ok(data);
    }

    private static void three(JsonObject o, String prefix, String text) {
        o.addProperty(prefix + "En", text);
        o.addProperty(prefix + "Cn", text);
        o.addProperty(prefix + "Bm", text);
    }

    private static JsonObject titled(JsonObject f, String title) {
        JsonObject o = new JsonObject();
        o.addProperty("fundCode", s(f, "code"));
        o.addProperty("fundAbbr", s(f, "abbr"));
        three(o, "title", title);
        return o;
    }

    /**
     * ?schemeCode=&years=: the fund's distributions (newest first), as paid into the accounts of every user
     * holding the fund; one row per distribution date.
     */
    private void distributionTable(Call c) throws Exception {
        String code = c.param("schemeCode");
        Map<String, JsonObject> byDate = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
        synchronized (store()) {
            if (store().fund(code) == null) {
                c.fail(Store.RECORD_NOT_FOUND);
                return;
            }
            for (JsonElement ue : store().root().getAsJsonArray("users")) {
                for (JsonElement ae : store().accounts(ue.getAsJsonObject())) {
                    JsonObject a = ae.getAsJsonObject();
                    if (!s(a, "fundCode").equalsIgnoreCase(code) || !a.has("distributions")) {
                        continue;
                    }
                    for (JsonElement de : a.getAsJsonArray("distributions")) {
                        JsonObject d = de.getAsJsonObject();
                        String date = LocalDateTime.parse(s(d, "date")).toLocalDate().toString();
                        if (byDate.containsKey(date)) {
                            continue;
                        }
                        JsonObject o = new JsonObject();
                        o.addProperty("fundCode", code.toUpperCase(Locale.ROOT));
                        o.addProperty("declareDate", date);
                        o.addProperty("distributionDate", date);
                        o.addProperty("distributionType", s(d, "type"));
                        o.add("grossDistributionSen", d.get("grossSen"));
                        o.add("netDistributionSen", d.get("netSen"));
                        o.addProperty("forYearEnd", s(d, "financialYear"));
                        o.addProperty("forYearEndDate", s(d, "financialYear") + "-12-31");
                        byDate.put(date, o);
                    }
                }
            }
        }
        JsonArray out = new JsonArray();
        byDate.values().forEach(out::add);
        c.ok(out);
    }

    /** ?schemeCode=&startDate=&endDate=: highest and lowest of the fund's last two prices (today's and the one before). */
    private void highLowPrice(Call c) throws Exception {
        JsonObject data = new JsonObject();
        synchronized (store()) {
            JsonObject f = store().fund(c.param("schemeCode"));
            if (f == null) {
                c.fail(Store.RECORD_NOT_FOUND);
                return;
            }
            double nav = f.get("nav").getAsDouble();
            double before = nav - f.get("navChange").getAsDouble();
            data.addProperty("fundcode", s(f, "code"));
            data.addProperty("highPrice", String.format(Locale.US, "%.4f", Math.max(nav, before)));
            data.addProperty("lowPrice", String.format(Locale.US, "%.4f", Math.min(nav, before)));
        }
        c.ok(data);
    }

    /** data[]: every fund with its current price, for choosing the fund of a price alert. */
    private void targetPriceFundList(Call c) throws Exception {
        JsonArray out = new JsonArray();
        synchronized (store()) {
            for (JsonElement e : store().funds()) {
                JsonObject f = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("schemeCode", s(f, "code"));
                o.addProperty("schemeShortDesc", s(f, "shortDesc"));
                o.addProperty("fundAbbrDesc", s(f, "abbr"));
                o.addProperty("fundDate", appDate(s(f, "navDate")));
                o.add("bidPrice", f.get("nav"));
                out.add(o);
            }
        }
        c.ok(out);
    }
}
