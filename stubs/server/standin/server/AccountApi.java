// Stand-in of the app's server: the account family of the sales screens (holder, joint holder, dropdowns, banks).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import standin.server.StandInServer.Access;

/**
 * Account/GetFundholderInfo, GetFundholderRegCif, GetOpenAccountDropdownList, GetDataPayAuthModeDDL,
 * GetMGStatus, GetFPXBankDDL, GetFPXDdaServiceCharge, GetFPXBankServiceCharge and Fundholder/GetBankAccount.
 * The holder's bank accounts, ID details and the FPX bank list come from sales-data.json,
 * merged into the users at start.
 */
final class AccountApi {

    private final Store store;

    private AccountApi(StandInServer server) {
        this.store = server.data();
    }

    static void register(StandInServer s) {
        AccountApi api = new AccountApi(s);
        Store st = s.data();
        s.route("Account/GetFundholderInfo", Access.SESSION, withSalesData(st, api::fundholderInfo));
        s.route("Account/GetFundholderRegCif", Access.SESSION, withSalesData(st, api::fundholderRegCif));
        s.route("Account/GetOpenAccountDropdownList", Access.SESSION, withSalesData(st, api::openAccountDropdownList));
        s.route("Account/GetDataPayAuthModeDDL", Access.SESSION, withSalesData(st, api::payAuthModeDdl));
        s.route("Account/GetMGStatus", Access.SESSION, withSalesData(st, api::mgStatus));
        s.route("Account/GetFPXBankDDL", Access.SESSION, withSalesData(st, api::fpxBankDdl));
        s.route("Account/GetFPXDdaServiceCharge", Access.SESSION, withSalesData(st, api::fpxServiceCharge));
        s.route("Account/GetFPXBankServiceCharge", Access.SESSION, withSalesData(st, api::fpxServiceCharge));
        s.route("Fundholder/GetBankAccount", Access.SESSION, withSalesData(st, api::bankAccount));
    }

    /**
     * The handler, run after the data of sales-data.json is in the store: merged on first use and again
     * after Store.reset() reloads data.json.
     */
    static StandInServer.Handler withSalesData(Store store, StandInServer.Handler h) {
        return c -> {
            mergeSalesData(store);
            h.handle(c);
        };
    }

    /**
     * Adds the fields of sales-data.json to the users of data.json (by login id), its status messages and
     * its bank lists; does nothing when they are already there.
     */
    static void mergeSalesData(Store store) {
        synchronized (store) {
            if (store.root().has("fpxBanks")) {
                return;
            }
        }
        Path file = Paths.get(System.getProperty("standin.dir", "stubs/server")).resolve("sales-data.json");
        JsonObject sales;
        try {
            sales = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot load " + file + ": " + e, e);
        }
        synchronized (store) {
            JsonObject root = store.root();
            root.add("fpxBanks", sales.getAsJsonArray("fpxBanks"));
            root.add("fpxServiceCharge", sales.get("fpxServiceCharge"));
            for (Map.Entry<String, JsonElement> m : sales.getAsJsonObject("messages").entrySet()) {
                root.getAsJsonObject("messages").add(m.getKey(), m.getValue());
            }
            for (Map.Entry<String, JsonElement> u : sales.getAsJsonObject("users").entrySet()) {
                JsonObject user = store.user(u.getKey());
                if (user == null) {
                    continue;
                }
                for (Map.Entry<String, JsonElement> f : u.getValue().getAsJsonObject().entrySet()) {
                    if (!user.has(f.getKey())) {
                        user.add(f.getKey(), f.getValue().deepCopy());
                    }
                }
            }
        }
    }

    /** The user's own fund holder reference (the joint-holder list's "NONE" entry points here). */
    static String fhRefNo(JsonObject user) {
        return "FH" + user.get("cifRefNo").getAsString();
    }

    /** data {name, nriC_NEW, nriC_OLD, otheR_ID_TYPE / OTHER_ID_TYPE, pbE_OTHER_ID_TYPE, doB_INCORP_DATE, pinK_STATUS, age}; age in months, as the login age. */
    private void fundholderInfo(Call c) throws Exception {
        JsonObject user = c.user();
        JsonObject data = new JsonObject();
        data.addProperty("name", user.get("name").getAsString());
        data.addProperty("nriC_NEW", user.get("idNo").getAsString());
        data.add("nriC_OLD", JsonNull.INSTANCE);
        data.addProperty("otheR_ID_TYPE", str(user, "otherIdType"));
        data.addProperty("OTHER_ID_TYPE", str(user, "otherIdType"));
        data.addProperty("pbE_OTHER_ID_TYPE", str(user, "otherIdType"));
        data.addProperty("doB_INCORP_DATE", user.get("dateOfBirth").getAsString());
        data.addProperty("pinK_STATUS", str(user, "pinkStatus").isEmpty() ? "N" : str(user, "pinkStatus"));
        data.addProperty("age", String.valueOf(PRSSalesApi.ageInMonths(user)));
        c.ok(data);
    }

    /**
     * ?fhRefNo= -> the holder behind a joint-holder choice. The user's own reference (the "NONE" choice) has
     * no joint holder: its ids and age are null. An unknown reference is refused.
     */
    private void fundholderRegCif(Call c) throws Exception {
        JsonObject user = c.user();
        String ref = c.param("fhRefNo");
        if (!ref.equals(fhRefNo(user))) {
            c.fail(Store.INVALID_REQUEST);
            return;
        }
        JsonObject data = new JsonObject();
        data.add("age", JsonNull.INSTANCE);
        data.add("nriC_NEW", JsonNull.INSTANCE);
        data.add("nriC_OLD", JsonNull.INSTANCE);
        data.addProperty("fundholdeR_ID", user.get("cifRefNo").getAsString());
        data.addProperty("holdinG_TYPE", "S");
        data.addProperty("fhR_REF_NO", ref);
        data.addProperty("name", "NONE");
        data.addProperty("pbE_OTHER_ID_TYPE", "");
        c.ok(data);
    }

    /**
     * {schemeDistInst} -> data {distList, jointHolderList, unitHolderStaffList}. A fund that only pays out
     * (distribution policy "Payout") offers no reinvestment.
     */
    private void openAccountDropdownList(Call c) throws Exception {
        JsonObject user = c.user();
        String inst = Call.str(c.json(), "schemeDistInst");
        JsonArray dist = new JsonArray();
        if (!"Payout".equalsIgnoreCase(inst)) {
            dist.add(option("Reinvest", "R"));
        }
        dist.add(option("Payout", "P"));
        JsonArray joint = new JsonArray();
        joint.add(option("NONE", fhRefNo(user)));
        JsonArray staff = new JsonArray();
        staff.add(option("Staff", "S"));
        staff.add(option("Family member of staff", "F"));
        JsonObject data = new JsonObject();
        data.add("distList", dist);
        data.add("jointHolderList", joint);
        data.add("unitHolderStaffList", staff);
        c.ok(data);
    }

    /** ?jhAge= -> data {isEnabled, authModeList}: a sole holder (no joint-holder age) signs alone. */
    private void payAuthModeDdl(Call c) throws Exception {
        String jhAge = c.param("jhAge");
        boolean joint = !jhAge.isEmpty() && !"null".equals(jhAge);
        JsonArray modes = new JsonArray();
        if (joint) {
            modes.add(option("Either one to sign", "E"));
            modes.add(option("Both to sign", "B"));
        } else {
            modes.add(option("Sole holder", "S"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("isEnabled", joint ? "Y" : "N");
        data.add("authModeList", modes);
        c.ok(data);
    }

    /** data {servicE_CODE}: the member-get-member service code of the user. */
    private void mgStatus(Call c) throws Exception {
        JsonObject data = new JsonObject();
        data.addProperty("servicE_CODE", c.user().getAsJsonObject("mg").get("serviceCode").getAsString());
        c.ok(data);
    }

    /** data {fpxBankList[]{value, description}}. */
    private void fpxBankDdl(Call c) throws Exception {
        JsonObject data = new JsonObject();
        synchronized (store) {
            data.add("fpxBankList", store.root().getAsJsonArray("fpxBanks").deepCopy());
        }
        c.ok(data);
    }

    /** data = the FPX transaction fee as text. */
    private void fpxServiceCharge(Call c) throws Exception {
        synchronized (store) {
            c.ok(new JsonPrimitive(store.root().get("fpxServiceCharge").getAsString()));
        }
    }

    /** data[] {baRefNo, bankCode, bankDesc, bankAcctNo, bankId[]}: the user's registered bank accounts. */
    private void bankAccount(Call c) throws Exception {
        JsonObject user = c.user();
        c.ok(user.has("bankAccounts") ? user.getAsJsonArray("bankAccounts").deepCopy() : new JsonArray());
    }

    private static JsonObject option(String title, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("value", value);
        return o;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
