// Stand-in of the app's server: the servicing-agent family of the open-account screens (Agent, SA calls).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.LinkedHashSet;
import java.util.Set;
import standin.server.StandInServer.Access;

/**
 * Agent/OpenAccSAInit, Agent/PrepareScreen and SA/GetExecutionSAList. The agents a user
 * may pick are those that service one of the user's accounts; "no consultant" is the management entry
 * (agentName "NONE") under the code the screens take from their label file (AgentManagementCode of
 * open_acc_self_sa_ut.json, in the language files this server hands out).
 */
final class AgentApi {

    /** The code of the management entry: AgentManagementCode of the open-account SA label file. */
    static String managementCode() {
        java.nio.file.Path labels = java.nio.file.Paths.get(System.getProperty("standin.languages", "src/main/languages"),
                "en", "open_acc_self_sa_ut.json");
        try {
            return com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(labels),
                    java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject().get("AgentManagementCode").getAsString();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read AgentManagementCode from " + labels + ": " + e, e);
        }
    }

    private final Store store;

    private AgentApi(StandInServer server) {
        this.store = server.data();
    }

    static void register(StandInServer s) {
        AgentApi api = new AgentApi(s);
        s.route("Agent/OpenAccSAInit", Access.SESSION, AccountApi.withSalesData(s.data(), api::openAccSaInit));
        s.route("Agent/PrepareScreen", Access.SESSION, AccountApi.withSalesData(s.data(), api::prepareScreen));
        s.route("SA/GetExecutionSAList", Access.SESSION, AccountApi.withSalesData(s.data(), api::executionSaList));
    }

    /**
     * ?utOrPrs=UT|PRS&schemeCode= -> data {prepareScreenOutput, agentList/agentDdl/agentPbbDdl} (UT) or
     * {prepareScreenOutput, prS_AgentList/prS_AgentDdl/prS_AgentPbbDdl} (PRS). The user's agents go to the
     * dropdown; the pbFund dropdown stays empty (no fund here is sold through the bank's agents).
     */
    private void openAccSaInit(Call c) throws Exception {
        JsonObject user = c.user();
        JsonObject fund = store.fund(c.param("schemeCode"));
        if (fund == null) {
            c.fail(Store.INVALID_REQUEST);
            return;
        }
        boolean prs = "PRS".equalsIgnoreCase(c.param("utOrPrs"));
        String key = prs ? "agentCode" : "agentServicing";
        JsonArray all = new JsonArray();
        JsonArray ddl = new JsonArray();
        int order = 1;
        for (String code : servicingAgents(user)) {
            JsonObject a = agent(code);
            if (a != null) {
                JsonObject row = agentRow(a, key, order++, user);
                all.add(row);
                ddl.add(row);
            }
        }
        all.add(managementRow(fund, key, order));
        JsonObject data = new JsonObject();
        data.add("prepareScreenOutput", screenOutput(ddl.size() > 0, false));
        data.add(prs ? "prS_AgentList" : "agentList", all);
        data.add(prs ? "prS_AgentDdl" : "agentDdl", ddl);
        data.add(prs ? "prS_AgentPbbDdl" : "agentPbbDdl", new JsonArray());
        c.ok(data);
    }

    /**
     * ?agentType=&riskCategory=&FundRisk=&UtOrPRS=[&defaultOption=] -> data = the screen rules for an agent
     * whose risk category is below the fund's: the higher-risk notice and the execution-only choice.
     */
    private void prepareScreen(Call c) throws Exception {
        int agentRisk = parse(c.param("riskCategory"));
        int fundRisk = parse(c.param("FundRisk"));
        c.ok(screenOutput(true, agentRisk < fundRisk));
    }

    /** ?agentCategory= -> data = the SA number under which execution-only sales of that category are booked. */
    private void executionSaList(Call c) throws Exception {
        String category = c.param("agentCategory");
        if (category.isEmpty() || "null".equals(category)) {
            c.fail(Store.INVALID_REQUEST);
            return;
        }
        c.ok(new com.google.gson.JsonPrimitive("SAEX-" + category));
    }

    /** The agent codes on the user's accounts, in account order, without repeats. */
    private Set<String> servicingAgents(JsonObject user) {
        Set<String> codes = new LinkedHashSet<>();
        for (JsonElement e : store.accounts(user)) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("agentCode") && !managementCode().equals(a.get("agentCode").getAsString())) {
                codes.add(a.get("agentCode").getAsString());
            }
        }
        return codes;
    }

    private JsonObject agent(String code) {
        synchronized (store) {
            for (JsonElement e : store.root().getAsJsonArray("agents")) {
                if (e.getAsJsonObject().get("agentCode").getAsString().equals(code)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The agent's name and code for the done and receipt screens ("NONE" for the management entry). */
    static String agentName(Store store, String code) {
        synchronized (store) {
            for (JsonElement e : store.root().getAsJsonArray("agents")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("agentCode").getAsString().equals(code)) {
                    return a.get("name").getAsString();
                }
            }
        }
        return "NONE";
    }

    private static JsonObject agentRow(JsonObject a, String key, int order, JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty(key, a.get("agentCode").getAsString());
        o.addProperty("agentName", a.get("name").getAsString());
        o.addProperty("agentType", "UTC");
        o.addProperty("pbFundYN", "N");
        o.addProperty("pinkYN", "N");
        o.addProperty("displayOrder", String.valueOf(order));
        o.addProperty("agentCategory", "UTC");
        o.addProperty("riskCategory", a.get("riskLevel").getAsString());
        o.addProperty("saNo", a.get("saNo").getAsString());
        o.addProperty("cifRefNo", user.get("cifRefNo").getAsString());
        o.addProperty("receivedDate", "");
        o.addProperty("utcNricNew", "");
        o.addProperty("utcNricOld", "");
        return o;
    }

    /** "No consultant": the management entry, cleared for every risk level, of the fund's pbFund kind. */
    private static JsonObject managementRow(JsonObject fund, String key, int order) {
        JsonObject o = new JsonObject();
        o.addProperty(key, managementCode());
        o.addProperty("agentName", "NONE");
        o.addProperty("agentType", "MGT");
        o.addProperty("pbFundYN", fund.get("pbFundYn").getAsString());
        o.addProperty("pinkYN", "Y");
        o.addProperty("displayOrder", String.valueOf(order));
        o.addProperty("agentCategory", "MGT");
        o.addProperty("riskCategory", "5");
        o.addProperty("saNo", "SA0000");
        o.addProperty("cifRefNo", "");
        o.addProperty("receivedDate", "");
        o.addProperty("utcNricNew", "");
        o.addProperty("utcNricOld", "");
        return o;
    }

    /**
     * prepareScreenOutput: the servicing question is shown when the user has agents; an agent below the
     * fund's risk brings the higher-risk notice and the execution-only choice.
     */
    private static JsonObject screenOutput(boolean askServicing, boolean higherRisk) {
        JsonObject o = new JsonObject();
        o.addProperty("displayServiceYesNoYN", askServicing ? "Y" : "N");
        o.addProperty("displayExecutionOnlyYN", higherRisk ? "Y" : "N");
        o.addProperty("executionYesLabel", "CheckBoxExecutionY");
        o.addProperty("displayExecutionNoYN", higherRisk ? "Y" : "N");
        o.addProperty("displayHigherRiskYN", higherRisk ? "Y" : "N");
        o.addProperty("enableNextButton", "Y");
        o.addProperty("isExistEmptySANoForServicingAgentYN", "N");
        return o;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
