// Stand-in of the app's server: financial goals kept per user, and the UT account list the goal screens link.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.server.StandInServer.Access;

/**
 * FinancialGoal/ calls of the goal screens and Portfolio/GetUTAccountList. Goals
 * live in the user's "financialGoals" of data.json, the same list the dashboard reads.
 */
final class GoalApi {

    private final StandInServer server;

    private GoalApi(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer s) {
        GoalApi api = new GoalApi(s);
        s.route("FinancialGoal/GetFinancialGoalByID", Access.SESSION, api::goalById);
        s.route("FinancialGoal/GetFinancialGoalCategory", Access.SESSION, api::categories);
        s.route("FinancialGoal/CreateOrUpdateFinancialGoal", Access.SESSION, api::createOrUpdate);
        s.route("Portfolio/GetUTAccountList", Access.SESSION, api::utAccountList);
    }

    private Store store() {
        return server.data();
    }

    /** ?financialGoalID= -> the goal with its category text, linked accounts and their market value. */
    private void goalById(Call c) throws Exception {
        JsonObject user = c.user();
        JsonObject g = find(user, c.param("financialGoalID"));
        if (g == null) {
            c.fail(Store.RECORD_NOT_FOUND);
            return;
        }
        c.ok(goal(store(), user, g));
    }

    private void categories(Call c) throws Exception {
        c.ok(store().root().getAsJsonArray("financialGoalCategories"));
    }

    /**
     * {financialGoalID, financialGoalCategoryID, objective, accountNos[]}: an id of one of the user's
     * goals changes that goal, any other id adds a new goal with the next free id. The category must
     * exist, the objective must not be blank and every account must be the user's.
     */
    private void createOrUpdate(Call c) throws Exception {
        JsonObject user = c.user();
        JsonObject body = c.json();
        String objective = Call.str(body, "objective").trim();
        JsonArray accountNos = body.has("accountNos") && body.get("accountNos").isJsonArray()
                ? body.getAsJsonArray("accountNos") : new JsonArray();
        int category = body.has("financialGoalCategoryID") && !body.get("financialGoalCategoryID").isJsonNull()
                ? body.get("financialGoalCategoryID").getAsInt() : -1;
        if (objective.isEmpty() || categoryText(store(), category) == null) {
            c.fail(Store.INVALID_REQUEST);
            return;
        }
        JsonArray accounts = new JsonArray();
        for (JsonElement no : accountNos) {
            if (store().account(user, no.getAsString()) == null) {
                c.fail(Store.INVALID_REQUEST);
                return;
            }
            accounts.add(no.getAsString());
        }
        JsonObject g = find(user, Call.str(body, "financialGoalID"));
        JsonArray goals = user.getAsJsonArray("financialGoals");
        if (g == null) {
            int next = 1;
            for (JsonElement e : goals) {
                next = Math.max(next, e.getAsJsonObject().get("id").getAsInt() + 1);
            }
            g = new JsonObject();
            g.addProperty("id", next);
            goals.add(g);
        }
        g.addProperty("categoryId", category);
        g.addProperty("objective", objective);
        g.add("accounts", accounts);
        c.ok(null);
    }

    /**
     * data[] {accountNo, amount, units, fundShortDesc, nav, bidChangePercent, naV_DATE}: the user's UT
     * and EPF (unit trust bought with EPF money) accounts; amount is the market value.
     */
    private void utAccountList(Call c) throws Exception {
        JsonObject user = c.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : store().accounts(user)) {
            JsonObject a = e.getAsJsonObject();
            if ("PRS".equals(a.get("scheme").getAsString())) {
                continue;
            }
            JsonObject f = store().fund(a.get("fundCode").getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("accountNo", a.get("accountNo").getAsString());
            o.addProperty("amount", store().marketValue(a));
            o.addProperty("units", a.get("units").getAsDouble());
            o.addProperty("fundShortDesc", f.get("shortDesc").getAsString());
            o.addProperty("nav", f.get("nav").getAsDouble());
            o.addProperty("bidChangePercent", f.get("navChangePercent").getAsDouble());
            o.addProperty("naV_DATE", f.get("navDate").getAsString());
            out.add(o);
        }
        c.ok(out);
    }

    private static JsonObject find(JsonObject user, String id) {
        for (JsonElement e : user.getAsJsonArray("financialGoals")) {
            if (String.valueOf(e.getAsJsonObject().get("id").getAsInt()).equals(id.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A goal as the goal screens and the dashboard read it: category text, linked accounts and their market value. */
    static JsonObject goal(Store store, JsonObject user, JsonObject g) {
        JsonObject o = new JsonObject();
        int category = g.get("categoryId").getAsInt();
        o.addProperty("financialGoalID", g.get("id").getAsInt());
        o.addProperty("financialGoalCategoryID", category);
        o.addProperty("financialGoalCategoryDesc", categoryText(store, category));
        o.addProperty("objective", g.get("objective").getAsString());
        double total = 0;
        JsonArray accounts = new JsonArray();
        for (JsonElement no : g.getAsJsonArray("accounts")) {
            JsonObject a = store.account(user, no.getAsString());
            if (a != null) {
                total += store.marketValue(a);
            }
            JsonObject ref = new JsonObject();
            ref.addProperty("accountNo", no.getAsString());
            accounts.add(ref);
        }
        o.addProperty("accTotalAmount", Store.round2(total));
        o.add("financialGoalAccounts", accounts);
        return o;
    }

    /** The description of the goal category id, or null for no such category. */
    static String categoryText(Store store, int id) {
        for (JsonElement e : store.root().getAsJsonArray("financialGoalCategories")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject().get("description").getAsString();
            }
        }
        return null;
    }
}
