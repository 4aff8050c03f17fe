// Stand-in of the app's server: the dashboard family (Portfolio, Account, Transaction, FinancialGoal, SA calls of Home).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.server.StandInServer.Access;

/** What HomeFragment calls; every value is worked out from the user's accounts. */
final class HomeApi {

    private final Store store;

    private HomeApi(StandInServer server) {
        this.store = server.data();
    }

    static void register(StandInServer s) {
        HomeApi api = new HomeApi(s);
        s.route("Portfolio/GetPortfolioHolding", Access.SESSION, api::portfolioHolding);
        s.route("Portfolio/GetECashTotalValue", Access.SESSION, api::eCashTotalValue);
        s.route("Account/GetMGQPSummary", Access.SESSION, api::mgqpSummary);
        s.route("Transaction/GetPendingTask", Access.SESSION, api::pendingTask);
        s.route("FinancialGoal/GetFinancialGoals", Access.SESSION, api::financialGoals);
        s.route("FinancialGoal/DeleteFinancialGoal", Access.SESSION, api::deleteFinancialGoal);
        s.route("SA/DoNotUpdateAllSAAgeThreshold", Access.SESSION, api::doNotUpdateSaAge);
    }

    /**
     * data {totalPnL, utPnL, epfPnL, prsPnL}: Store.pnl of all accounts and of each scheme (a scheme the
     * user has no account in is left out).
     */
    private void portfolioHolding(Call c) throws Exception {
        JsonObject user = c.user();
        JsonObject data = new JsonObject();
        addPnL(data, "totalPnL", user, null);
        addPnL(data, "utPnL", user, "UT");
        addPnL(data, "epfPnL", user, "EPF");
        addPnL(data, "prsPnL", user, "PRS");
        c.ok(data);
    }

    private void addPnL(JsonObject data, String key, JsonObject user, String scheme) {
        JsonObject o = store.pnl(user, scheme);
        if (o != null) {
            data.add(key, o);
        }
    }

    /** Body ["fundCode", ...] -> data[] {fundCode, unrealisedPnL, totalValue} for each listed fund the user holds. */
    private void eCashTotalValue(Call c) throws Exception {
        JsonObject user = c.user();
        JsonArray out = new JsonArray();
        for (JsonElement code : c.jsonArray()) {
            double value = 0;
            double cost = 0;
            boolean held = false;
            for (JsonElement e : store.accounts(user)) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("fundCode").getAsString().equalsIgnoreCase(code.getAsString())) {
                    value += store.marketValue(a);
                    cost += a.get("investmentCost").getAsDouble();
                    held = true;
                }
            }
            if (held) {
                JsonObject o = new JsonObject();
                o.addProperty("fundCode", code.getAsString());
                o.addProperty("unrealisedPnL", Store.round2(value - cost));
                o.addProperty("totalValue", Store.round2(value));
                out.add(o);
            }
        }
        c.ok(out);
    }

    /** data {totaL_QP}: the user's quality points. */
    private void mgqpSummary(Call c) throws Exception {
        JsonObject data = new JsonObject();
        data.addProperty("totaL_QP", c.user().get("mgqpTotal").getAsDouble());
        c.ok(data);
    }

    /**
     * Empty body -> data {pendingTask[]{task}, floatCount}: task 0 when a UT/EPF transaction is still in
     * process, 1 when a PRS one is, 5 when an EPF consent waits for the user; floatCount counts the
     * transactions in process.
     */
    private void pendingTask(Call c) throws Exception {
        JsonObject user = c.user();
        boolean cash = false;
        boolean prs = false;
        int floatCount = 0;
        for (JsonElement e : store.accounts(user)) {
            JsonObject a = e.getAsJsonObject();
            for (JsonElement t : a.getAsJsonArray("transactions")) {
                if ("PENDING".equals(t.getAsJsonObject().get("status").getAsString())) {
                    floatCount++;
                    if ("PRS".equals(a.get("scheme").getAsString())) {
                        prs = true;
                    } else {
                        cash = true;
                    }
                }
            }
        }
        boolean epf = false;
        for (JsonElement e : user.getAsJsonArray("epfConsents")) {
            epf |= "PENDING".equals(e.getAsJsonObject().get("status").getAsString());
        }
        JsonArray tasks = new JsonArray();
        if (cash) {
            tasks.add(task(0));
        }
        if (prs) {
            tasks.add(task(1));
        }
        if (epf) {
            tasks.add(task(5));
        }
        JsonObject data = new JsonObject();
        data.add("pendingTask", tasks);
        data.addProperty("floatCount", floatCount);
        c.ok(data);
    }

    private static JsonObject task(int n) {
        JsonObject o = new JsonObject();
        o.addProperty("task", n);
        return o;
    }

    /** data[] per goal: ids, category text, objective, linked accounts and their total market value. */
    private void financialGoals(Call c) throws Exception {
        JsonObject user = c.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : user.getAsJsonArray("financialGoals")) {
            out.add(GoalApi.goal(store, user, e.getAsJsonObject()));
        }
        c.ok(out);
    }

    /** GET ?financialGoalID= removes the user's goal; PPMO_RECORD_NOT_FOUND when the user has no such goal. */
    private void deleteFinancialGoal(Call c) throws Exception {
        JsonArray goals = c.user().getAsJsonArray("financialGoals");
        for (int i = 0; i < goals.size(); i++) {
            if (String.valueOf(goals.get(i).getAsJsonObject().get("id").getAsInt()).equals(c.param("financialGoalID"))) {
                goals.remove(i);
                c.ok(null);
                return;
            }
        }
        c.fail(Store.RECORD_NOT_FOUND);
    }

    /** The user declines the servicing-agent age review: "Y", as the app stores it then, so it is not asked again. */
    private void doNotUpdateSaAge(Call c) throws Exception {
        c.user().addProperty("isSaReview", "Y");
        c.ok(null);
    }
}
